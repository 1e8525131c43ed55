/*
 * Shows a screen with a half-transparent toolbar whose back arrow starts MainActivity as a new
 * activity instead of returning to the previous screen.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

public class showadd extends AppCompatActivity {
TabHost host;
ImageView dp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showadd);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setTitle("");

        toolbar.setAlpha((float) 0.5);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
               startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });

        dp=(ImageView)findViewById(R.id.dp);
        // Raised above its sibling views so the image stays visible over the rest of the layout.
        dp.bringToFront();

    }
}
