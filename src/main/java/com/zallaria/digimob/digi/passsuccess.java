/*
 * Confirms a completed change. The types extra picks the text: "changede" for a device change,
 * anything else for a password change. The button opens the login screen.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class passsuccess extends AppCompatActivity {
    Button mobilesubmit;
    TextView txtsuccess;
    String changede;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passsuccess);
        txtsuccess =(TextView)findViewById(R.id.txtsuccess);
        changede= getIntent().getStringExtra("types");
        // The caller must pass a types extra; without one this line throws.
        if(changede.toString().equals("changede")){
            txtsuccess.setText("Device Changed Successfully");
        }else{
            txtsuccess.setText("Password Changed Successfully");
        }
        mobilesubmit =(Button)findViewById(R.id.mobilesubmit);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intObj=new Intent(passsuccess.this,login.class);
                startActivity(intObj);
            }
        });

    }
    @Override
    public void onBackPressed(){
        // Back only shows a toast and stays here, so the button is the way out.
        Toast.makeText(getApplicationContext(),"Go to Login",Toast.LENGTH_SHORT).show();
    }
}
