/*
 * Fills a suggestion list with Recycleclass records, binding each row's buddy id, name, statement
 * and profile image and wiring its buttons. Tapping the name or the image opens buddyprofile with
 * the buddy id as "userid1". The confirm button sends a buddy request or a follow request, chosen
 * by the record's getBuff1 value, through an AsyncTask that posts "myid~buddyid" to
 * WebService.register and reports the outcome with a toast or an alert dialog. Both buttons then
 * forward the click to the parent ListView through performItemClick, so the host's item listener
 * learns the row position and which button view was pressed.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Suggestionadapter extends ArrayAdapter<Recycleclass> {

    private final Context context;
    private Activity parentActivity;
    int layoutResourceId;
    String advertiseid = "";

    public Suggestionadapter(Context context, int layoutResourceId,
                             List<Recycleclass> items) {

        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;

    }

    /**
     * Points at the holder of the row being bound; the holder that stays with each row is the one
     * stored as its view tag.
     */
    ViewHolder holder = null;

    public View getView(final int position, View convertView, final ViewGroup parent) {
        // ArrayAdapter's getItem returns the record at this position from the list passed to the
        // constructor.
        final Recycleclass lists = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.suggetionlist,
                    null);
            holder = new ViewHolder();
            holder.txtbuddyid = (TextView) convertView
                    .findViewById(R.id.txtbuddyid);
            holder.textheading = (TextView) convertView
                    .findViewById(R.id.textheading);

            holder.profile = (ImageView) convertView
                    .findViewById(R.id.logo);

            holder.btnconfirm = (Button) convertView
                    .findViewById(R.id.btmconfirm);

            holder.btndelete = (Button) convertView.findViewById(R.id.btndelete);
            holder.newrelative = (RelativeLayout) convertView.findViewById(R.id.newrelative);
            holder.txtnofriends = (TextView) convertView.findViewById(R.id.txtnofriends);
            holder.txtsenderid = (TextView) convertView.findViewById(R.id.txtsenderid);
            holder.txtstatememnt = (TextView) convertView.findViewById(R.id.txtstatememnt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtbuddyid.setText(lists.getBuddy_id());
        holder.textheading.setText(lists.getName());
        holder.txtstatememnt.setText(lists.getStatement());
        // Any exception thrown while starting the image load is ignored, so a bad profile value
        // still leaves the rest of the row bound.
        try {
            Picasso.with(context).load(Uri.parse(lists.getProfile())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.profile);
        } catch (Exception e) {

        }
        holder.btnconfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // The name and the profile image both open the same buddyprofile screen for this row's
        // buddy.
        holder.textheading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntents = new Intent(context,
                        buddyprofile.class);
                myIntents.putExtra("userid1", lists.getBuddy_id());
                // NEW_TASK lets startActivity run from a context that is not an Activity.
                myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntents);
            }
        });
        holder.profile.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(context,buddyprofile.class);
                myIntents.putExtra("userid1", lists.getBuddy_id());
                myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntents);

            }
        });
        // A getBuff1 value of "1" means a buddy request is offered, anything else means follow;
        // the label is set on every bind so recycled rows match their record.
        if (lists.getBuff1().equals("1")) {
            holder.btnconfirm.setText("Add Buddy");
        } else {
            holder.btnconfirm.setText("Follow");
        }

        // A view holds one click listener, so this one replaces the listener set on btnconfirm
        // earlier in this method.
        holder.btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = context.getSharedPreferences(
                        "login", Context.MODE_PRIVATE);
                // The user id comes from the "login" preferences; with no stored id the default is
                // null, which string concatenation writes as "null".
                String myid = sp.getString("userid", null);
                if(lists.getBuff1().equals("1")){
                    // The payload joins both ids with "~", e.g. my id "12" and buddy "34" give
                    // "12~34".
                    Asyncsendbuddyrequest task = new Asyncsendbuddyrequest(myid+"~"+lists.getBuddy_id());
                    task.execute();
                }else{
                    Asyncfollowrequest task = new Asyncfollowrequest(myid+"~"+lists.getBuddy_id());
                    task.execute();
                }
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        // Only forwards the click; what deleting means is decided by the ListView's item click
        // listener, which can tell the buttons apart by the view it receives.
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Sends one follow request in the background and reports the result on the UI thread.
     */
    private class Asyncfollowrequest extends AsyncTask<String, Void, Void> {
        String senddata="";
        public Asyncfollowrequest(String getdata){
            senddata = getdata;
        }
        ;
        /**
         * Stays empty when the network check fails, and an empty string does not contain
         * "success", so the alert dialog is shown.
         */
        String areadata = "";
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(context)) {
                // The request is sent only when the network check passes.
                areadata = WebService.register(senddata, "followrequest", "1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Any response containing "success" anywhere counts as success; every other response,
            // including none, shows the alert.
            if (areadata.contains("success")) {
                Toast.makeText(context.getApplicationContext(),"following",Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Caches the child views of one suggestion row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView txtbuddyid, textheading;
        ImageView profile;
        Button btnconfirm;
        Button btndelete;
        RelativeLayout newrelative;
        TextView txtsenderid;
        TextView txtnofriends;
        TextView txtstatememnt;

    }

    /**
     * Same flow as the follow task, but posts the "sendbuddyrequest" action and shows a
     * buddy-request toast on success.
     */
    private class Asyncsendbuddyrequest extends AsyncTask<String, Void, Void> {
        String sendata="";
        public Asyncsendbuddyrequest(String data){
            sendata = data;
        }
        ;

        /**
         * Stays empty when the network check fails, which leads onPostExecute to show the alert.
         */
        String areadata = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(context)) {
                areadata = WebService.register(sendata, "sendbuddyrequest", "1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Success is judged by the word "success" appearing anywhere in the server reply.
            if (areadata.contains("success")) {
                Toast.makeText(context.getApplicationContext(),"Buddy Request added Successfully",Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

}
