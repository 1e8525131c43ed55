package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A post's media, opened as showpost and the post lists open them: imageshow, shovideo, gifplay. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends WithServer {

    @Test
    public void imageshowShowsThePictureAndSavesAndSharesAWatermarkedCopy() throws Exception {
        store("INSERT INTO files (path, data) VALUES (?, ?)", "images/beach.png", image("png", 30, 20));
        imageshow screen = Robolectric.buildActivity(imageshow.class, open(imageshow.class)
                .putExtra("photurl", "http://download.app.example/images/beach.png").putExtra("water", "ravi")).setup().get();
        waitUntilPicassoShows(screen.findViewById(R.id.photo_view));

        screen.findViewById(R.id.imgsave).performClick();
        assertEquals("Image saved to Gallley", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Digisuserimg").listFiles().length);

        screen.findViewById(R.id.imgshare).performClick();
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void aSaveThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        // A file stands where the folder of saved pictures goes.
        File folder = new File(Environment.getExternalStorageDirectory(), "Digisuserimg");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        imageshow screen = Robolectric.buildActivity(imageshow.class, open(imageshow.class)
                .putExtra("photurl", "http://download.app.example/images/none.png").putExtra("water", "ravi")).setup().get();
        screen.findViewById(R.id.imgsave).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shovideoPlaysTheVideoDownloadsItAndSharesTheDownloadedCopy() throws Exception {
        String url = "http://download.videohost.example/videos/post7_1.mp4";
        shovideo screen = Robolectric.buildActivity(shovideo.class, open(shovideo.class).putExtra("videourl", url)).setup().get();
        assertEquals(url, shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoURIString());

        screen.findViewById(R.id.imgsave).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "post7_1.mp4");
        assertEquals(Uri.fromFile(copy), shadowOf(request).getDestination());

        // Once downloaded, the copy is what plays, and sharing hands it to the media scanner for the Uri it shares.
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        screen = Robolectric.buildActivity(shovideo.class, open(shovideo.class).putExtra("videourl", url)).setup().get();
        assertEquals(copy.getAbsolutePath(), shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoURIString());
        screen.findViewById(R.id.imgshare).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
    }

    @Test
    public void gifplayShowsAGifsPictureAndLoopsAGifSentAsVideo() throws Exception {
        String asha = person("Asha");
        store("INSERT INTO files (path, data) VALUES (?, ?)", "images/wave.gif", image("gif", 20, 20));
        seedPost(asha, 3, "a gif", "images/wave.gif", "public");
        ListView list = openFeed(asha).findViewById(R.id.lv1);
        ImageView picture = Robolectric.buildActivity(gifplay.class, nextAfter(list.findViewById(R.id.slider))).setup().get()
                .findViewById(R.id.gifview);
        waitUntil(() -> picture.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);

        seedPost(asha, 3, "a gif sent as video", "videos/dance.mp4", "public");
        list = openFeed(asha).findViewById(R.id.lv1);
        gifplay screen = Robolectric.buildActivity(gifplay.class, nextAfter(list.findViewById(R.id.imgvideo))).setup().get();
        VideoView view = screen.findViewById(R.id.videoview);
        assertEquals("http://download.videohost.example/videos/dance.mp4", shadowOf(view).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertTrue(view.isPlaying());
        assertTrue(player.isLooping());
    }

    private static Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
