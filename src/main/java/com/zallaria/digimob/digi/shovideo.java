/*
 * Plays a video whose URL arrives in the "videourl" extra, preferring a copy already in the public
 * Downloads folder and streaming from the URL otherwise. The local file name is the URL with a
 * fixed host-and-path prefix removed, and playback, save and share all look for that same name in
 * Downloads. Save and share both enqueue a DownloadManager request when the file is missing and
 * register a receiver for the system download-complete broadcast. The share receiver then scans
 * the file into the media store and opens a share chooser. Receivers still registered are removed
 * in onDestroy.
 */
package com.zallaria.digimob.digi;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class shovideo extends AppCompatActivity {
    VideoView videoview;
    ImageView imgsave, imgshare;
    /**
     * Kept as fields so a new click can unregister the previous receiver and onDestroy can remove
     * whichever are still registered.
     */
    BroadcastReceiver onComplete, onCompleteshare;
    String videourl = "";
    String Videoname = "";
    long file_size = 0;
    long fileSizeInKB = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shovideo);
        videoview = (VideoView) findViewById(R.id.videoview);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgshare = (ImageView) findViewById(R.id.imgshare);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoview);
        videourl = getIntent().getStringExtra("videourl");
        // replace removes every occurrence of the fixed prefix, so a URL made of that prefix
        // followed by "clip.mp4" yields "clip.mp4"; a URL without the prefix is used whole as the
        // name.
        Videoname = videourl.replace("http://download.videohost.example/videos/", "");


        // Same folder that the download requests below write into, so a finished download is found
        // here on the next visit.
        String filepaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(filepaths, Videoname);


        // Play the downloaded copy if present, otherwise stream from the URL
        if (file.exists()) {
            // Any exception while setting up playback shows a toast and leaves the screen.
            try {
                videoview.setMediaController(mediaController);
                videoview.setVideoURI(Uri.parse(file.getAbsolutePath()));
                videoview.requestFocus();
                videoview.start();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again....", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        } else {


            // No local copy, so the remote URL is streamed.
            try {
                videoview.setMediaController(mediaController);
                videoview.setVideoURI(Uri.parse(videourl));
                videoview.requestFocus();
                videoview.start();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again....", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }


        }


        imgsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filepaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                final File file = new File(filepaths, Videoname);

                // An existing file is not downloaded again.
                if (file.exists()) {

                    Toast.makeText(getApplicationContext(), "Video Allready Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri Download_Uri = Uri.parse(videourl);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                    // Wi-Fi or mobile data are both allowed, but not while roaming.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle("Video Downloading");
                    request.setDescription("Downloading " + Videoname);
                    request.setVisibleInDownloadsUi(true);

                    // Saves under the same name and folder that the existence checks use.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Videoname);

                    // The id returned by enqueue is not kept, and the filter below matches the
                    // completion broadcast of any download, not only this one.
                    downloadManager.enqueue(request);
                    if (onComplete != null) {
                        unregisterReceiver(onComplete);
                    }
                    // Unlike the share receiver, this one stays registered after it fires, so
                    // later completions also post the notification and toast.
                    onComplete = new BroadcastReceiver() {
                        public void onReceive(Context ctxt, Intent intent) {
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(shovideo.this)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle("Digimob")
                                            .setContentText("Video Download completed");

                            NotificationManager notificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // Both receivers post with the same id, so a newer completion notice
                            // replaces an older one instead of adding another.
                            notificationManager.notify(455, mBuilder.build());
                            Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                        }
                    };
                    // The receiver is registered on click, replacing any earlier one, and unregistered in onDestroy.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


                }
            }
        });
        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filepaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                final File file = new File(filepaths, Videoname);

                // An existing file is shared at once, with no download.
                if (file.exists()) {
                    shareVideo(Videoname, file.getAbsolutePath());

                } else {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri Download_Uri = Uri.parse(videourl);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle("Video Downloading");
                    request.setDescription("Downloading " + Videoname);
                    request.setVisibleInDownloadsUi(true);

                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Videoname);

                    downloadManager.enqueue(request);
                    // At most one share receiver is kept registered; an earlier one is removed
                    // before replacing it.
                    if (onCompleteshare != null) {
                        unregisterReceiver(onCompleteshare);
                    }
                    onCompleteshare = new BroadcastReceiver() {
                        public void onReceive(Context ctxt, Intent intent) {
                            // Unregisters itself and clears the field on the first broadcast, so
                            // it acts only once and onDestroy skips it.
                            unregisterReceiver(this);
                            onCompleteshare = null;
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(shovideo.this)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle("Digimob")
                                            .setContentText("Video Download completed");

                            NotificationManager notificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(455, mBuilder.build());
                            Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                            String filepaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                            final File file = new File(filepaths, Videoname);
                            // The file is checked again, because the broadcast may belong to
                            // another download or to one that failed.
                            if (file.exists()) {
                                shareVideo(Videoname, file.getAbsolutePath());
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    registerReceiver(onCompleteshare, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                }
            }
        });


    }

    /**
     * Scans the file so the media store returns a content Uri, then builds the share intent inside
     * the scan callback with that Uri as the stream. EXTRA_SUBJECT is set twice and the second put
     * wins, so the subject ends up as the title.
     */
    public void shareVideo(String title, String path) {
        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        String body = "Shared from DigiMob \n";
                        body = body + "Download \"digimob\" the Social & Local App, which having all Social Media and Local Search Engine features. Download Now by using this link.. https://play.google.com/store/apps/details?id=com.zallaria.digimob.digi" + " \n";
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "DIGIMOB");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(Intent.createChooser(shareIntent, "digimob"));
                    }
                });
    }

    /**
     * Each receiver may be null or already unregistered, which unregisterReceiver reports by
     * throwing; the catches ignore that so the second removal still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(onComplete);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(onCompleteshare);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
