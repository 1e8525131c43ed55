/*
 * Displays the activity_newmainadshow layout and installs its toolbar as the support action bar,
 * so the title and the options menu are drawn on that toolbar. Nothing else is set up.
 */
package com.zallaria.digimob.digi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class newmainadshow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmainadshow);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
