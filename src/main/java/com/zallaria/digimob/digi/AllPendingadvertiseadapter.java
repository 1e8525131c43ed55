package com.zallaria.digimob.digi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Adapter for advertisements waiting for approval. Each row has a popup menu. Dialogs and the
 * follow-up screen are opened on parentActivity.
 */
public class AllPendingadvertiseadapter extends ArrayAdapter<Alladvertiseclass>{

    int layoutResourceId;
	private Activity parentActivity;
	String advertiseid="";
	
 private final Context context;
     ViewHolder holder=null;
   
    
    public AllPendingadvertiseadapter(Context context, int layoutResourceId, List<Alladvertiseclass> items,Activity parentActivity){
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
       this.parentActivity=parentActivity;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	final Alladvertiseclass lists = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

             if(convertView ==  null) {
                 convertView = mInflater.inflate(R.layout.showadvertise, null);
                 holder = new ViewHolder();
				 holder.txtadv=(TextView)convertView.findViewById(R.id.txtadv);
                 holder.logo=(ImageView)convertView.findViewById(R.id.logo);
                  holder.name=(TextView)convertView.findViewById(R.id.textheading);
                 holder.desc=(TextView)convertView.findViewById(R.id.txtdesc);
                 holder.menu=(ImageView)convertView.findViewById(R.id.menu);
                 holder.txtnologo=(TextView)convertView.findViewById(R.id.txtnologo);
                 holder.txtfree=(TextView)convertView.findViewById(R.id.txtfree);
				 holder.txtexpiry=(TextView)convertView.findViewById(R.id.txtexpiry);
                 convertView .setTag(holder);
				
             } else {
                 holder = (ViewHolder)convertView.getTag();
             }
         
            holder.txtadv.setText(lists.getAdvid());
             holder.name.setText(lists.getTitle());
             holder.desc.setText(lists.getDesc());
			 // Only the exact value "Premium" gets the orange label. Every other value is shown as
			 // "Freemium". getFree() and getPayment() must not return null.
			 if(lists.getFree().equals("Premium")) {
				 holder.txtfree.setText("Premium");
				 holder.txtfree.setTextColor(context.getResources().getColor(R.color.orange));
				 if(lists.getPayment().equals("success")){
					 holder.txtexpiry.setText(lists.getExpiry().toString());
					 holder.txtexpiry.setVisibility(View.VISIBLE);
				 }else{
					 holder.txtexpiry.setVisibility(View.VISIBLE);
					 holder.txtexpiry.setText("Payment Pending");
				 }
			 }else {
				 holder.txtexpiry.setVisibility(View.INVISIBLE);
				 holder.txtfree.setText("Freemium");
				 holder.txtfree.setTextColor(context.getResources().getColor(R.color.textcolor));
				 if(lists.getPayment().equals("success")){
					 holder.txtexpiry.setText(lists.getExpiry().toString());
					 holder.txtexpiry.setVisibility(View.VISIBLE);
				 }else{
					 holder.txtexpiry.setVisibility(View.VISIBLE);
					 holder.txtexpiry.setText("Payment Pending");
				 }

			 }
		 holder.txtexpiry.setText("Waiting to Approve by Admin");

			 // "nf" means the ad has no image URL. In that case the logo view is left as it was.
			 if(!lists.getUrl().equals("nf")){
                   // The cache file name is the URL with the image host prefix removed. A URL from
                   // any other host keeps its whole text, slashes included, as a path under the
                   // cache folder.
                   String imagename=lists.getUrl().replace("http://download.appvendor.example/images/","");
                   String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                  File imgDir = new File(extStorageDirectory+"/digimob");
                  File imgFile  = new File(extStorageDirectory+"/digimob/"+imagename);
                  // The canonical-path check stops a name containing ".." from resolving outside
                  // the digimob folder. A file outside that folder is never read or written as
                  // cache.
                  final boolean inImgDir = isInsideFolder(imgDir, imgFile);
                  if(inImgDir && imgFile.exists()){
                      Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                      holder.logo.setImageBitmap(myBitmap);
                      holder.logo.setAdjustViewBounds(true);
                      holder.txtnologo.setVisibility(View.GONE);
                  }else{
                      String base64=lists.getLogo();
                      // An empty base64 logo falls through to the "no logo" label.
                      if(!base64.equals("")){
                          // decode the logo and cache it on external storage for later views
                          byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                          Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                          FileOutputStream fos = null;
                          try {
                              // The file is written only when it resolves inside the cache folder.
                              // The decoded bitmap is still shown either way. JPEG quality 50
                              // keeps the cached files small.
                              if (inImgDir) {
                                  fos = new FileOutputStream(imgFile);
                                  decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                              }

                          } catch (Exception e) {
                              e.printStackTrace();

                          } finally {
                              // The stream is closed in finally, so a failed compress does not
                              // leave the file handle open.
                              try {
                                  if (fos != null) {
                                      fos.close();
                                  }
                              } catch (IOException e) {
                                  e.printStackTrace();
                              }
                          }

                          holder.txtnologo.setVisibility(View.GONE);
                          holder.logo.setImageBitmap(decodedByte);
                          holder.logo.setAdjustViewBounds(true);
                      }else{
                          holder.logo.setImageDrawable(null);
                          holder.txtnologo.setVisibility(View.VISIBLE);
                      }
                  }

	          }
			 try {
				 // The listener is set again on every bind so the menu acts on this row's item,
				 // not on the item a recycled view showed before.
				 holder.menu.setOnClickListener(new View.OnClickListener() {

					 @Override
					 public void onClick(final View v) {
						 switch (v.getId()) {

							 case R.id.menu:

								 PopupMenu popup = new PopupMenu(context, v);
								 popup.getMenuInflater().inflate(R.menu.popupmenu, popup.getMenu());
								 popup.show();
								 // Install, wishlist and send are hidden, so the remaining menu
								 // items are what a pending ad offers.
								 popup.getMenu().findItem(R.id.install).setVisible(false);
								 popup.getMenu().findItem(R.id.addtowishlist).setVisible(false);
								 popup.getMenu().findItem(R.id.send).setVisible(false);
								 popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
									 @Override
									 public boolean onMenuItemClick(MenuItem item) {
										 switch (item.getItemId()) {
											 case R.id.install:
												 try {

													 Intent myIntent = new Intent(context, editadv.class);
													 myIntent.putExtra("advid", lists.getAdvid().toString());
													 myIntent.putExtra("addtype", lists.getFree().toString());
													 // NEW_TASK is set because context may not be an
													 // Activity, and starting an activity from another
													 // context requires this flag.
													 myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													 context.startActivity(myIntent);
												 } catch (Exception s) {

													 Toast.makeText(context, s.getMessage().toString(), Toast.LENGTH_LONG).show();

												 }
												 break;
											 case R.id.delete:

												 android.support.v7.app.AlertDialog.Builder builder =
														 new android.support.v7.app.AlertDialog.Builder(parentActivity,
																 R.style.MyDialogTheme);

												 builder.setTitle("Warning");
												 builder.setMessage("Do you really want to delete?");
												 builder.setPositiveButton("Yes",
														 new DialogInterface.OnClickListener() {
															 public void onClick(DialogInterface dialog, int which) {
																 // advertiseid is a field shared by the whole
																 // adapter. It is set just before execute so the task
																 // reads the row that was confirmed.
																 advertiseid = lists.getAdvid().toString();
																 deleteadvert tsk = new deleteadvert();
																 tsk.execute();
															 }

														 });

												 builder.setNegativeButton("No",
														 new DialogInterface.OnClickListener() {
															 public void onClick(DialogInterface dialog, int which) {

															 }
														 });
												 android.support.v7.app.AlertDialog dialog = builder.create();
												 dialog.show();
												 break;


											 default:
												 break;
										 }
										 return true;
									 }
								 });
								 break;
						 }
					 }
				 });
			 }catch (Exception c){
				 c.printStackTrace();
			 }

		 return convertView;
    }


	private class ViewHolder{
		ImageView logo,menu;
		TextView desc,name,txtnologo,txtfree,txtexpiry,txtadv;
	}

	/**
	 * The separator is appended so a sibling such as "digimob2" does not pass a prefix test for
	 * "digimob". A path that cannot be resolved counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes an ad through the web service in the background. delimages stays "" when there is no
	 * network, which leads to the error dialog.
	 */
	private class deleteadvert extends AsyncTask<String, Void, Void> {
		String  delimages="";
		ProgressDialog progress;
		deleteadvert(){
			progress = new ProgressDialog(parentActivity , R.style.MyAlertDialogStyle);
		}

		@Override
		protected Void doInBackground(String... params) {
			if (check.isNetworkAvailable(context)){
				delimages= WebService.register(advertiseid,"deleteadv","");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			progress.dismiss();

			try {
				// Only the exact reply "success" counts. The demo screen is then started so the
				// list shows the deletion.
				if(delimages.equals("success")){
					Intent myIntents=new Intent(parentActivity,demo.class);
					parentActivity.startActivity(myIntents);
					Toast.makeText(parentActivity, "Advertisement deleted successfully", Toast.LENGTH_SHORT).show();
				}
				else {
					AlertDialog alertDialog = new AlertDialog.Builder(
							parentActivity, R.style.MyDialogTheme).create();
					alertDialog.setTitle("Error");

					alertDialog.setMessage("Something Went Wrong Please try again!!");

					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {

									dialog.dismiss();

								}
							});

					alertDialog.show();

				}
			}catch (Exception h){

			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			progress.setMessage("Removing...., please wait.");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return IGNORE_ITEM_VIEW_TYPE;
    }


}
