/*
 * Blank screen that only inflates its layout in onCreate, with no content or behaviour set from
 * code.
 */
package com.zallaria.digimob.digi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class reasearch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reasearch);
    }
}
