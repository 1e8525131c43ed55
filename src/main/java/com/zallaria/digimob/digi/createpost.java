package com.zallaria.digimob.digi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class createpost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpost);
    }

    // Id of the resource with this name and type in the package, as newcreatepost uses it for its
    // drawables; 0 when there is none.
    public static int getResourseId(Context context, String pVariableName, String pResourcename, String pPackageName) {
        return context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
    }
}
