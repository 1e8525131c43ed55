package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/** Creating a post: newcreatepost, the upload screens, posttype, then the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePostTest extends WithServer {
    @Test
    public void aTextPostForBuddiesTagsTheBuddyPickedAndKeepsItsHashtags() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), rani = person("Rani");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted'), (?, ?, 'accepted')", asha, ravi, rani, asha);
        newcreatepost start = startPost(asha, "Off to #goa~ with #friends");
        posttype type = Robolectric.buildActivity(posttype.class, release(start, R.id.imgtag, posttype.class)).setup().get();
        ListView buddies = type.findViewById(R.id.lvbuddies);
        waitUntil(() -> buddies.getChildCount() == 2);
        type(type, R.id.editsearch, "rav");
        waitUntil(() -> buddies.getChildCount() == 1);
        buddies.getChildAt(0).findViewById(R.id.btnadd).performClick();
        ((RadioButton) type.findViewById(R.id.rdbuddies)).setChecked(true);
        post(type);

        String id = value("SELECT id FROM posts WHERE userid=?", asha);
        assertEquals("goa,friends", value("SELECT hashtags FROM posts WHERE id=?", id));
        assertEquals("buddies", value("SELECT audience FROM posts WHERE id=?", id));
        assertEquals(ravi, value("SELECT userid FROM posttags WHERE postid=?", id));
        PostClassWithAdvertisment shown = feedPosts(openFeed(ravi)).get(0);
        assertEquals("Off to #goa with #friends", shown.getDescription());
        assertEquals("5,2", shown.getPosttype());
        assertEquals("goa,friends", shown.getPosttitle());
    }

    @Test
    public void aCameraPictureIsCroppedStoredAndShown() throws Exception {
        String asha = person("Asha");
        cameraupload camera = Robolectric.buildActivity(cameraupload.class,
                release(startPost(asha, "Sunset"), R.id.camerass, cameraupload.class)).setup().get();
        // The device's media store answers with the file of the picture taken.
        shadowOf(camera.getContentResolver()).setCursor(new BaseCursor() {
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            public boolean moveToFirst() {
                return true;
            }

            public String getString(int column) {
                return "/sdcard/DCIM/shot.jpg";
            }
        });
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        crop(camera);
        camera.findViewById(R.id.btnsubmit).performClick();
        post(Robolectric.buildActivity(posttype.class, next(posttype.class)).setup().get());

        PostClassWithAdvertisment shown = feedPosts(openFeed(asha)).get(0);
        assertEquals("1,1", shown.getPosttype());
        String path = shown.getContenturl().replace("http://download.app.example/", "");
        assertEquals("http://download.app.example/images/post" + shown.getPostid() + "_1.jpg", shown.getContenturl());
        assertNotNull(value("SELECT data FROM files WHERE path=?", path));
    }

    @Test
    public void galleryPhotosArePostedInTheirSlots() throws Exception {
        String asha = person("Asha");
        newphotoupload photos = Robolectric.buildActivity(newphotoupload.class,
                release(startPost(asha, ""), R.id.imgphoto, newphotoupload.class)).setup().get();
        for (int slot : new int[]{R.id.imgview1, R.id.imgview3}) {
            photos.findViewById(slot).performClick();
            shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture("gallery.jpg"))));
            crop(photos);
        }
        photos.findViewById(R.id.btnsubmit).performClick();
        post(Robolectric.buildActivity(posttype.class, next(posttype.class)).setup().get());

        PostClassWithAdvertisment shown = feedPosts(openFeed(asha)).get(0);
        assertEquals("2,1", shown.getPosttype());
        String base = "http://download.app.example/images/post" + shown.getPostid();
        assertEquals(base + "_1.jpg," + base + "_2.jpg", shown.getContenturl());
    }

    @Test
    public void aVideoIsStoredWithItsThumbnail() throws Exception {
        String asha = person("Asha");
        videoupload video = Robolectric.buildActivity(videoupload.class,
                release(startPost(asha, "Waves"), R.id.imgvideo, videoupload.class)).setup().get();
        File clip = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // What the device's media framework reads of the clip: its size and length, and its middle frame.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        video.findViewById(R.id.btnsubmit).performClick();
        post(Robolectric.buildActivity(posttype.class, next(posttype.class)).setup().get());

        PostClassWithAdvertisment shown = feedPosts(openFeed(asha)).get(0);
        assertEquals("4,1", shown.getPosttype());
        assertEquals("http://download.app.example/images/post" + shown.getPostid() + "_thumb.jpg,"
                + "http://download.videohost.example/videos/post" + shown.getPostid() + "_1.mp4", shown.getContenturl());
        assertEquals(clip.length(), Long.parseLong(value("SELECT OCTET_LENGTH(data) FROM files WHERE path=?",
                "videos/post" + shown.getPostid() + "_1.mp4")));
    }

    @Test
    public void aGifIsPostedAndCancellingTheUploadReturnsWithTheText() throws Exception {
        String asha = person("Asha");
        gifupload gif = Robolectric.buildActivity(gifupload.class, release(startPost(asha, "Dance"), R.id.imggif, gifupload.class)).setup().get();
        shadowOf(gif).receiveResult(shadowOf(gif).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        newcreatepost again = Robolectric.buildActivity(newcreatepost.class, next(newcreatepost.class)).setup().get();
        assertEquals("Dance", ((EditText) again.findViewById(R.id.editpost)).getText().toString());

        gif = Robolectric.buildActivity(gifupload.class, release(again, R.id.imggif, gifupload.class)).setup().get();
        File moving = file("moving.gif", "GIF89a".getBytes());
        shadowOf(gif).receiveResult(shadowOf(gif).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(moving)));
        gif.findViewById(R.id.btnsubmit).performClick();
        post(Robolectric.buildActivity(posttype.class, next(posttype.class)).setup().get());

        PostClassWithAdvertisment shown = feedPosts(openFeed(asha)).get(0);
        assertEquals("3,1", shown.getPosttype());
        assertEquals("http://download.app.example/images/post" + shown.getPostid() + "_1.gif", shown.getContenturl());
    }

    @Test
    public void aPostWithoutTextOrMediaIsRefused() throws Exception {
        String asha = person("Asha");
        newcreatepost start = startPost(asha, "");
        release(start, R.id.imgtag, null);
        assertEquals("Text content is Required", alertMessage());

        // The server refuses one too, should posttype be left nothing to send.
        posttype type = Robolectric.buildActivity(posttype.class).setup().get();
        alertAfter(type.findViewById(R.id.btnpost));
        assertEquals("Something went wrong please try again", alertMessage());
        assertNull(value("SELECT id FROM posts WHERE userid=?", asha));
    }

    /** newcreatepost, as the feed or the bottom bar opens it, for the user signed in, the text typed. */
    private static newcreatepost startPost(String userid, String text) throws Exception {
        signedIn(userid);
        newcreatepost start = Robolectric.buildActivity(newcreatepost.class,
                new Intent(RuntimeEnvironment.getApplication(), newcreatepost.class)).setup().get();
        type(start, R.id.editpost, text);
        return start;
    }

    /** Presses and releases the icon; the screen it starts, which must be of the class given (null: none). */
    private static Intent release(Activity screen, int icon, Class<?> next) {
        View view = screen.findViewById(icon);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent started = started();
        assertEquals(next == null ? null : next.getName(), started == null ? null : started.getComponent().getClassName());
        return started;
    }

    /** The next screen started, of the class given. */
    private static Intent next(Class<?> screen) {
        Intent started = started();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Answers the crop the screen started, as uCrop does: a cropped picture. */
    private static void crop(Activity screen) throws Exception {
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture("cropped.jpg"))));
    }

    /** Presses Post; the feed must open. */
    private static void post(posttype type) throws Exception {
        Intent next = nextAfter(type.findViewById(R.id.btnpost));
        assertEquals(feed.class.getName(), next.getComponent().getClassName());
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File file(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
