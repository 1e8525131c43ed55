package com.zallaria.digimob.digi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class setlogo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setlogo);
    }
}
