package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** A post's media, opened as showpost and the post lists open them: imageshow, shovideo, gifplay. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = MediaTest.ShadowGifInfoHandle.class)
public class MediaTest extends WithServer {

    @Test
    public void imageshowShowsThePictureAndSavesAndSharesAWatermarkedCopy() throws Exception {
        store("INSERT INTO files (path, data) VALUES (?, ?)", "images/beach.png", image("png", 30, 20));
        imageshow screen = Robolectric.buildActivity(imageshow.class, open(imageshow.class)
                .putExtra("photurl", "http://download.app.example/images/beach.png").putExtra("water", "ravi")).setup().get();
        ImageView photo = screen.findViewById(R.id.photo_view);
        // Picasso hands its results over in batches, after a delay on the app's clock.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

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
    public void gifplayPlaysTheGifItsCallerNames() throws Exception {
        store("INSERT INTO files (path, data) VALUES (?, ?)", "images/dance.gif", image("gif", 12, 8));
        gifplay screen = Robolectric.buildActivity(gifplay.class, open(gifplay.class)
                .putExtra("videourl", "http://download.app.example/images/dance.gif")).setup().get();
        GifImageView view = screen.findViewById(R.id.gifview);
        waitUntil(() -> view.getDrawable() instanceof GifDrawable);
        assertEquals(12, view.getDrawable().getIntrinsicWidth());
        assertTrue(((GifDrawable) view.getDrawable()).isRunning());
    }

    /**
     * The gif library decodes in native code, which the JVM can't load: Robolectric stubs its native calls (the
     * package instrumented), and this gives the decoder's answers that GifDrawable needs, the size from the header.
     */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        private int width, height;

        @Implementation
        protected void __constructor__(byte[] gif) {
            width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
            height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }
    }

    private static Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
