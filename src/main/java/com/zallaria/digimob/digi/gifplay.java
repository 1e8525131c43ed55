package com.zallaria.digimob.digi;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/**
 * Shows a gif post from the last address of the "videourl" extra, which the post lists hand over alone or as their
 * whole "first,video" content: a ".gif" through Glide, as the rows draw it, or a gif stored as a ".mp4" looping
 * without controls.
 */
public class gifplay extends AppCompatActivity {
    VideoView videoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifplay);
        videoview = (VideoView) findViewById(R.id.videoview);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoview.start();
            }
        });
        String[] urls = getIntent().getStringExtra("videourl").split(",");
        String url = urls[urls.length - 1];
        if (url.endsWith(".gif")) {
            videoview.setVisibility(View.GONE);
            ImageView gifview = (ImageView) findViewById(R.id.gifview);
            gifview.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(gifview);
        } else {
            videoview.setVideoURI(Uri.parse(url));
        }
    }
}
