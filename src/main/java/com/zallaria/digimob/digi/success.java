/*
 * Shows a full-screen message without a title bar in a bundled bold font, with a button that opens
 * the login screen. The back key does not leave this screen; it only shows a toast.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class success extends AppCompatActivity {
    TextView txtsuccess;
    Button mobilesubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and fullscreen flag are requested before setContentView, which is when
        // the window decor is created.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_success);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/regular.otf");
        Typeface custom_fonts = Typeface.createFromAsset(getAssets(), "fonts/bold.otf");
        txtsuccess = (TextView) findViewById(R.id.txtsuccess);
        mobilesubmit = (Button) findViewById(R.id.mobilesubmit);
        txtsuccess.setTypeface(custom_fonts);
        mobilesubmit.setTypeface(custom_fonts);

        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intObj = new Intent(success.this, login.class);
                startActivity(intObj);
            }
        });
    }
    /**
     * super is not called, so back does not finish the activity. The user can only leave through
     * the button.
     */
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(),"Go to Login",Toast.LENGTH_SHORT).show();
    }
}
