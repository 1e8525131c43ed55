/*
 * Shows the result of an advertisement payment from the code, msg, amt and txnid extras. Codes
 * "01" and "5" show the done image, play the raw "register" sound and post a waiting-for-approval
 * notification. "01" replaces the text with a fixed success line, while "5" keeps the message
 * passed in. Any other code shows the error image beside that message. The button opens
 * pendingadv, and back only shows a toast.
 */
package com.zallaria.digimob.digi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class paymentsuccess extends AppCompatActivity {
   ImageView imgid;
    TextView txtid,txtsuccess,transaction;
    Button mobilesubmit;
    String amt="";
    String msg="";
    String code="";
    String transactions="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentsuccess);
        // The extras are read without defaults; code must be present, since the branches below
        // call equals on it.
        code= getIntent().getStringExtra("code");
        msg= getIntent().getStringExtra("msg");
        amt= getIntent().getStringExtra("amt");
        transactions= getIntent().getStringExtra("txnid");
        imgid =(ImageView)findViewById(R.id.imgid);
        txtid =(TextView)findViewById(R.id.txtid);
        txtsuccess =(TextView)findViewById(R.id.txtsuccess);
        transaction =(TextView)findViewById(R.id.transaction);
        mobilesubmit =(Button)findViewById(R.id.mobilesubmit);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(paymentsuccess.this,pendingadv.class);
                startActivity(myIntent);
            }
        });
        // The amount is drawn in the asset font fonts/rupee.ttf, prefixed by the rs string and a
        // space.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/rupee.ttf");
        txtid.setTypeface(font);
        txtid.setText(getResources().getString(R.string.rs) + " " +amt);
        transaction.setText("Transaction ID \n" + transactions);
        // msg is shown by default; the code branches below may replace it.
        txtsuccess.setText(msg);

        if(code.equals("01")){
            imgid.setImageResource(R.drawable.done);
            txtsuccess.setText("Transaction Successful");
            // The sound starts before notification(), so if anything before it throws, no
            // notification is posted and the exception message is toasted instead.
            try{
                AudioManager aManagers = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // The raw resource is looked up by name at run time rather than through R.
                int resID = getResources().getIdentifier("register", "raw", getPackageName());
                MediaPlayer mpR = MediaPlayer.create(paymentsuccess.this, resID);
                mpR.start();
                check.releaseWhenDone(mpR);
                notification();
            }catch(Exception e){
                Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
        else if(code.equals("5")){
            imgid.setImageResource(R.drawable.done);
            txtsuccess.setText(msg);
            try{
                AudioManager aManagers = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int resID = getResources().getIdentifier("register", "raw", getPackageName());
                MediaPlayer mpR = MediaPlayer.create(paymentsuccess.this, resID);
                mpR.start();
                check.releaseWhenDone(mpR);
                notification();
            }catch(Exception e){
                Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // For other codes only the image changes; the text keeps msg as set above.
            imgid.setImageResource(R.drawable.errors);
        }
    }
    /**
     * Posts notification id 13 and then vibrates for 500 ms. Calling it again replaces the earlier
     * notification with the same id instead of adding a second one.
     */
    public void notification(){
        Bitmap icon1 = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
        // Auto-cancel is off, so tapping the notification does not remove it.
        NotificationCompat.Builder mBuilder =  new NotificationCompat.Builder(getApplicationContext())
        .setAutoCancel(false).setContentTitle("Waiting for approval").setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(icon1)
        .setContentText("Adverisment Payment is successful, Advertisement is send to approval from admin.");
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText("Adverisment Payment is successful, Waiting for approval from admin.It may takes upto 12 hours for approval");
        bigText.setBigContentTitle("Waiting for approval");
        mBuilder.setStyle(bigText);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setVibrate(new long[0]);
        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent( getApplicationContext(), MainActivity.class);
        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(pendingadv.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(notifyIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // update it instead of creating another.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int id = Integer.parseInt("13");
        mNotificationManager.notify(id, mBuilder.build());
        // This vibration is triggered directly, apart from anything the notification itself does.
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    @Override
    public void onBackPressed(){
        // Back stays on this screen; only the button leaves it.
        Toast.makeText(getApplicationContext(),"Go to Pending Advertise",Toast.LENGTH_SHORT).show();
    }
}
