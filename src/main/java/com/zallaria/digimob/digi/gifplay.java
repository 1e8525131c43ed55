package com.zallaria.digimob.digi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Plays the gif named by the "videourl" extra, which the post lists send: it is downloaded and shown, looping, in
 * a GifImageView. A file that can't be had or decoded closes the screen with a message.
 */
public class gifplay extends AppCompatActivity {
    GifImageView gifview;
    String videourl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifplay);
        gifview = (GifImageView) findViewById(R.id.gifview);
        videourl = getIntent().getStringExtra("videourl");
        Asyncgetgif task = new Asyncgetgif();
        task.execute();
    }

    private class Asyncgetgif extends AsyncTask<String, Void, Void> {
        byte[] gif;

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(gifplay.this)) {
                try {
                    InputStream in = new URL(videourl).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    gif = out.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                gifview.setImageDrawable(new GifDrawable(gif));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again....", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }
}
