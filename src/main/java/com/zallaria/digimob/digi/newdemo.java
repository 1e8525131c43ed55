/*
 * Displays the activity_newdemo layout and does nothing else: no views are looked up, and no
 * listeners are set.
 */
package com.zallaria.digimob.digi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class newdemo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdemo);
    }
}
