package com.zallaria.digimob.digi;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * Plays a gif post stored as a video: the ".mp4" that the post lists name in the "videourl" extra, looping and
 * without controls, as a gif shows.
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
        videoview.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));
    }
}
