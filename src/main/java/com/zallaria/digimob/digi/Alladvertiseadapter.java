/*
 * Binds a list of advertisement records to rows that show id, title, description, logo, a Premium
 * or Standard tag and a status line chosen from the payment and expiry values, and gives each row
 * a popup menu. The menu items open the edit or renewal screens with the advertisement id and type
 * as extras. Other items first show a confirmation dialog, then copy the id into the shared
 * advertiseid field and start one of two background tasks. Those tasks read advertiseid, post one
 * web-service action, and report the reply with a toast or an error dialog; a successful delete
 * also opens the demo screen. Row child views are cached in a ViewHolder stored as the view's tag.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Alladvertiseadapter extends ArrayAdapter<Alladvertiseclass>{
	/**
	 * Rebuilt on every menu tap, so it only ever holds the most recently opened popup.
	 */
	PopupMenu popup;
	/**
	 * Used to inflate rows, resolve colors and start the edit and renewal activities; those starts
	 * add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context
	 * that is not an Activity.
	 */
	private final Context context;
	int layoutResourceId;
	/**
	 * Used for the confirmation, progress and error dialogs, which need an Activity window, and to
	 * start the demo screen after a delete.
	 */
	private Activity parentActivity;
	/**
	 * Shared by all rows: a confirm button writes the chosen advertisement id here just before
	 * starting a task, and that task's doInBackground reads it back from this field.
	 */
	String advertiseid="";
	 /**
	  * Overwritten by every getView call, so it only refers to the row currently being bound.
	  */
	 ViewHolder holder = null;
	 /**
	  * layoutResourceId is stored and passed to the superclass, but getView inflates
	  * R.layout.showadvertise directly.
	  */
	 public Alladvertiseadapter(Context context, int layoutResourceId, List<Alladvertiseclass> items,Activity parentActivity) {
	        super(context, layoutResourceId, items);
	        this.layoutResourceId = layoutResourceId;		
	        this.context = context;
	
	        this.parentActivity=parentActivity;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	 // Final so the menu listeners created below can still read this row's record when
	    	 // they are tapped later.
	    	 final Alladvertiseclass lists = getItem(position);
	        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // A new row inflates its layout once and caches its child views in a ViewHolder tag; a
	        // passed-in view reuses that tag instead of searching its view tree again.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.showadvertise, null);
	            holder = new ViewHolder();
	            
	          holder.txtadv=(TextView)convertView.findViewById(R.id.txtadv);
	            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
	            holder.name = (TextView) convertView.findViewById(R.id.textheading);
	            holder.desc=(TextView)convertView.findViewById(R.id.txtdesc);
	            holder.menu=(ImageView)convertView.findViewById(R.id.menu);
	            holder.txtnologo = (TextView) convertView.findViewById(R.id.txtnologo);
	            holder.txtfree=(TextView)convertView.findViewById(R.id.txtfree);
	            holder.txtexpiry=(TextView)convertView.findViewById(R.id.txtexpiry);
	            holder.txtdays=(TextView)convertView.findViewById(R.id.txttotaldays);
	            convertView.setTag(holder);
	        } 
	        else {
	            holder = (ViewHolder) convertView.getTag();
	        }

	        holder.txtadv.setText(lists.getAdvid());
	       
	        holder.name.setText(lists.getTitle());
	        holder.desc.setText(lists.getDesc());
	           
	         	
		      	
	        // Premium and Standard rows use the same status rules and differ in the label text and
	        // color. Rejected shows a red Rejected, and NEW shows a red Pay. Otherwise a
	        // successful payment shows the expiry text in green with the days remaining, and any
	        // other payment shows Expired with Renew now. For example Premium with success and NEW
	        // gives a red Pay.
	        if(lists.getFree().equals("Premium"))
            {
                holder.txtfree.setText("Premium");
                holder.txtfree.setTextColor(context.getResources().getColor(R.color.orange));
        if(lists.getPayment().equals("success"))
        {
        	if(lists.getExpiry().toString().equals("Rejected"))
            {
            	
            	holder.txtexpiry.setText(lists.getExpiry().toString());
            	holder.txtexpiry.setVisibility(View.VISIBLE);
            	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
            	holder.txtdays.setVisibility(View.GONE);
            	
            }
            else if(lists.getExpiry().toString().equals("NEW"))
            {
            	holder.txtexpiry.setText("Pay");
            	holder.txtexpiry.setVisibility(View.VISIBLE);
            	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
            	
            }
            else
            {
            holder.txtexpiry.setText(lists.getExpiry().toString());
            holder.txtexpiry.setVisibility(View.VISIBLE);
            holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Green));
            holder.txtdays.setVisibility(View.VISIBLE);
            // getDays() is printed as it is, so a value of 12 shows "12 Days Remaining".
            holder.txtdays.setText(lists.getDays().toString()+" Days Remaining");
            holder.txtdays.setTextColor(context.getResources().getColor(R.color.textcolor));
            }
        }
        else //not success
        {
        	// When payment did not succeed, any expiry value other than Rejected or NEW is shown
        	// as Expired, whatever its text.
        	if(lists.getExpiry().toString().equals("Rejected"))
            {
            	
        		holder.txtexpiry.setText(lists.getExpiry().toString());
            	holder.txtexpiry.setVisibility(View.VISIBLE);
            	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));//Rejected means show by red color
            	
            	
            }
            else if(lists.getExpiry().toString().equals("NEW"))
            {
            	holder.txtexpiry.setText("Pay");
            	holder.txtexpiry.setVisibility(View.VISIBLE);
            	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
            	
            }
        	else
        	{
        	
            holder.txtexpiry.setVisibility(View.VISIBLE);
            holder.txtexpiry.setText("Expired");
           holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
            holder.txtdays.setVisibility(View.VISIBLE);
            holder.txtdays.setText("Renew now");
            holder.txtdays.setTextColor(context.getResources().getColor(R.color.textcolor));
        	}
        	
        }
            }
            else
            {
            
            	 // Hidden first, so a Standard row shows no expiry text unless a branch below
            	 // makes it visible again.
            	 holder.txtexpiry.setVisibility(View.INVISIBLE);
            	 holder.txtfree.setText("Standard");
                 holder.txtfree.setTextColor(context.getResources().getColor(R.color.textcolor));
                 if(lists.getPayment().equals("success"))
                 {
                 	if(lists.getExpiry().toString().equals("Rejected"))
                     {
                     	
                     	holder.txtexpiry.setText(lists.getExpiry().toString());
                     	holder.txtexpiry.setVisibility(View.VISIBLE);
                     	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
                     	holder.txtdays.setVisibility(View.GONE);
                     	
                     }
                     else if(lists.getExpiry().toString().equals("NEW"))
                     {
                     	holder.txtexpiry.setText("Pay");
                     	holder.txtexpiry.setVisibility(View.VISIBLE);
                     	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
                     	
                     }
                     else
                     {
                     holder.txtexpiry.setText(lists.getExpiry().toString());
                     holder.txtexpiry.setVisibility(View.VISIBLE);
                     holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Green));
                     holder.txtdays.setVisibility(View.VISIBLE);
                     holder.txtdays.setText(lists.getDays().toString()+" Days Remaining");
                     holder.txtdays.setTextColor(context.getResources().getColor(R.color.textcolor));
                     }
                 }
                 else //not success
                 {
                 	if(lists.getExpiry().toString().equals("Rejected"))
                     {
                         holder.txtexpiry.setText(lists.getExpiry().toString());
                     	holder.txtexpiry.setVisibility(View.VISIBLE);
                     	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));//Rejected means show by red color
                     	
                     	
                     }
                     else if(lists.getExpiry().toString().equals("NEW"))
                     {
                     	holder.txtexpiry.setText("Pay");
                     	holder.txtexpiry.setVisibility(View.VISIBLE);
                     	holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
                     	
                     }
                 	else
                 	{
                 	
                     holder.txtexpiry.setVisibility(View.VISIBLE);
                     holder.txtexpiry.setText("Expired");
                    holder.txtexpiry.setTextColor(context.getResources().getColor(R.color.Red));
                     holder.txtdays.setVisibility(View.VISIBLE);
                     holder.txtdays.setText("Renew now");
                     holder.txtdays.setTextColor(context.getResources().getColor(R.color.textcolor));
                 	}
                 	
                 }
            }
	        String urls=lists.getLogo();
	        
	        
	        // The literal "nf" marks a record without a logo; the no-logo text is shown instead
	        // and no image is loaded.
	        if(urls.equals("nf"))
	        {
	        	 holder.logo=null;
	        	 holder.txtnologo.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	 // Picasso loads the URL asynchronously, scaled to fill the ImageView and cropped
	        	 // to its center. It shows loadlogo while loading and logoerror if the load fails.
	        	 Picasso.with(context).load(Uri.parse(urls)).fit()
	   	          .centerCrop()
	  	         .placeholder(R.drawable.loadlogo)
	  	         .error(R.drawable.logoerror).into(holder.logo);
	  	         holder.logo.setAdjustViewBounds(true);
	  	         holder.txtnologo.setVisibility(View.GONE);
	        }
	        
	        
	        // The try covers attaching the listener; exceptions thrown later inside the click
	        // handlers are raised outside it.
	        try
	        {
	       holder.menu.setOnClickListener(new View.OnClickListener() {
	        public void onClick(final View v) {
	                switch (v.getId()) {
	                case R.id.menu:
	                	 popup = new PopupMenu(context,v);
	                 	popup.getMenuInflater().inflate(R.menu.popupmenu,  
	                 			popup.getMenu());
	                 	// The title shows 3 minus the count already sent, so a count of 1 gives
	                 	// "Send Notification (2)". getNotcount() must hold a decimal integer or
	                 	// parseInt throws.
	                 	int ncounts=3-Integer.parseInt(lists.getNotcount().toString());
	                 	if(lists.getFree().toString().equals("Premium"))
			              {
	                 	popup.getMenu().findItem(R.id.send).setVisible(true);
	                 	popup.getMenu().findItem(R.id.send).setTitle("Send Notification ("+ncounts+")");
			        
			              }
	                 	else
	                 	{
	                 		popup.getMenu().findItem(R.id.send).setVisible(false);
	                 	}
	                 	if(lists.getPayment().toString().equals("nf"))
    	                {
    	                 	popup.getMenu().findItem(R.id.install).setVisible(false);
    	                 	
    	                }
	                 	else
	                 	{
	                 		popup.getMenu().findItem(R.id.install).setVisible(true);
	                 	}
	                 	// These checks run in order, and later ones override earlier ones. An
	                 	// Expired record hides Send even when it is Premium and shows the renewal
	                 	// item. Rejected or NEW make the edit item visible even when payment is
	                 	// "nf".
	                 	if(lists.getExpiry().toString().equals("Expired"))
			            {
			              popup.getMenu().findItem(R.id.addtowishlist).setVisible(true);
			              popup.getMenu().findItem(R.id.send).setVisible(false);
			            }
	                 	else
	                 	{
	                 		popup.getMenu().findItem(R.id.addtowishlist).setVisible(false);
	                 	}
		            
		           
	                 	if(lists.getExpiry().toString().equals("Rejected"))
	                 	{
	                 		popup.getMenu().findItem(R.id.install).setVisible(true);
	                 	}
	                 	if(lists.getExpiry().toString().equals("NEW"))
	                 	{
	                 		popup.getMenu().findItem(R.id.install).setVisible(true);
	                 	}
	                 	// The item listener is attached after show(); it only has to be in place
	                 	// before the user picks an item.
	                 	popup.show();
			 
			
	                              popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	                                      @Override
	                                      public boolean onMenuItemClick(MenuItem item) {
	                                            switch (item.getItemId()) {
	                                            // Opens the edit screen with the advertisement id
	                                            // and type; a failure to start it is shown as a long
	                                            // toast.
	                                            case R.id.install:	                                               
	                                            	try
	                                            	{
	                                                       Intent myIntent = new Intent(context, editadv.class);
	                                                       myIntent.putExtra("advid", lists.getAdvid().toString());
	                                                       myIntent.putExtra("addtype", lists.getFree().toString());
	                                                       myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                                                       context.startActivity(myIntent);
	                                            	}
	                                            	catch(Exception S)
	                                            	{
	                                            		Toast.makeText(context, S.getMessage().toString(), Toast.LENGTH_LONG).show();
	                                            	}
	                                            	break;

	                                            // Opens the renewal screen with the same two extras,
	                                            // without the toast handling used for the edit
	                                            // screen.
	                                            case R.id.addtowishlist:	                                               
	                                                       Intent myIntents = new Intent(context, renewrefer.class);
	                                                       myIntents.putExtra("advid", lists.getAdvid().toString());
	                                                       myIntents.putExtra("addtype", lists.getFree().toString());
	                                                       myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                                                       context.startActivity(myIntents);
	                                                       break;
	                                                       
	                                            // Nothing is deleted until the user confirms; No
	                                            // only closes the dialog.
	                                            case R.id.delete:
	                                                	
	                                                	 AlertDialog.Builder builder1 = new AlertDialog.Builder(parentActivity,R.style.MyDialogTheme);
	                                                     builder1.setTitle("Warning");
	                                                     builder1.setMessage("Do you really want to delete?");
	                                                     builder1.setPositiveButton("Yes",  
	                                                                 new DialogInterface.OnClickListener() {  
	                                                                     public void onClick(DialogInterface dialog, int which) {  
	                                                                    	 // The id is stored in the shared field because the
	                                                                    	 // task reads it from there rather than from
	                                                                    	 // execute() arguments.
	                                                                    	 advertiseid=lists.getAdvid().toString();
	                                                                    	 deleteadvert tsk=new deleteadvert();
	                                                                    	 tsk.execute();
	                                                                        
	                                                                     }  
	                                                                 });  
	                                                                 builder1.setNegativeButton("No",  
	                                                                 new DialogInterface.OnClickListener() {  
	                                                                     public void onClick(DialogInterface dialog, int which) {  
	                                                                          
	                                                                     }  
	                                                                 });  
	                                                                 AlertDialog dialog1 = builder1.create(); 
	                                                                 dialog1.show();
	                                                                 break; 
	                                                                 
	                                            case R.id.send:
	                                            	
	                                            	// Computed the same way as the menu title, so the
	                                            	// prompt shows the same remaining count.
	                                            	int ncounts=3-Integer.parseInt(lists.getNotcount().toString());
	                                            	
	                                            	
	                                            	AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity,R.style.MyDialogTheme);
                                                    builder.setTitle("Warning");
                                                    builder.setMessage("You have "+String.valueOf(ncounts)+" Notification Remaining Do you want to Continue?");
                                                    builder.setPositiveButton("Yes",  
                                                                new DialogInterface.OnClickListener() {  
                                                                    public void onClick(DialogInterface dialog, int which) {  
                                                                   	 advertiseid=lists.getAdvid().toString();
                                                                   	 sendnotification tsk=new sendnotification();
                                                                   	 tsk.execute();
                                                                       
                                                                    }  
                                                                });  
                                                                builder.setNegativeButton("No",  
                                                                new DialogInterface.OnClickListener() {  
                                                                    public void onClick(DialogInterface dialog, int which) {  
                                                                         
                                                                    }  
                                                                });  
                                                                AlertDialog dialog = builder.create(); 
                                                                dialog.show();                                     
                                                                break;
	                                        
	                          	
	                                            default:
	                                                  break;
	                                            }
	                                            // Returns true for every item, unknown ones
	                                            // included, so each click is reported as handled.
	                                            return true;
	                                      }

	                                });

	                }
	        }});
	       
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
		       
		    return convertView;
	    }
	    // return all type
	    @Override
		public int getViewTypeCount() {
			// Every position is marked as ignored for recycling, so each row gets its own view and
			// is never reused for another position.
			return 1;
		}
	 
		@Override
		public int getItemViewType(int position) {
		
			return IGNORE_ITEM_VIEW_TYPE;
		}
	    /**
	     * Cached child views of one row, stored as the row's tag so that rebinding skips
	     * findViewById.
	     */
	    private class ViewHolder {
	       
	    	
	        TextView txtadv;
	        ImageView logo;
	        TextView name;
	        TextView desc;
	        ImageView menu;
	        TextView txtnologo;
	        TextView txtfree;
	        TextView txtexpiry;
	        TextView txtdays;
	       
	    }

		/**
		 * Deletes the advertisement whose id is in advertiseid. onPreExecute shows a
		 * non-cancelable progress dialog, and doInBackground posts the deleteadv action only when
		 * the network is available. onPostExecute then dismisses the dialog and checks the reply.
		 * With no network the reply stays empty, so the error dialog appears.
		 */
		private class deleteadvert extends  AsyncTask<String, Void, Void>
		{		  
			String delimages="";
	     /**
	      * Built together with the task object, using the adapter's parentActivity for its window.
	      */
	     ProgressDialog progress=new ProgressDialog(parentActivity,R.style.MyAlertDialogStyle);
		   @Override
		   protected Void doInBackground(
		     String... params) {
		    if(check.isNetworkAvailable(context))
		    {
		  delimages=WebService.register(advertiseid,"deleteadv","");
		    }
		    return null;
		   }

		   @Override
		   protected void onPostExecute(Void result) {
			   progress.dismiss();
			   try
			   {
				    // Only the exact reply "success" counts; it opens the demo screen in a new
				    // task and confirms with a toast. Anything else, including the empty reply,
				    // shows the error dialog, and exceptions here are discarded.
				    if(delimages.equals("success"))
				    	{
				    	   Intent myIntents = new Intent(parentActivity , demo.class);
                           myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           parentActivity.startActivity(myIntents); 
				    	Toast.makeText(parentActivity, "Advertisement deleted successfully", Toast.LENGTH_SHORT).show();
				    	
				    	}
				    else
				    {
				    	
				    	AlertDialog alertDialog = new AlertDialog.Builder(parentActivity,R.style.MyDialogTheme).create();
				    	alertDialog.setTitle("Error");
				    	alertDialog.setMessage("Something Went Wrong Please try again!!");
				    	alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int which) {
				    	        dialog.dismiss();
				    	}
				    	});
				    	alertDialog.show();
				    }
			   }
		    catch(Exception e)
		    {
		    	
		    }
		  
		   }

		   @Override
		   protected void onPreExecute() {
			   progress.setMessage("Removing...., please wait.");
		    	progress.setCancelable(false);
		    	progress.show();
		   }

		   @Override
		   protected void onProgressUpdate(Void... values) {
		  
		   }

		}
		
	/**
	 * Same flow as deleteadvert, but it posts the sendnotscount action for the id in advertiseid
	 * and on success only shows a toast, with no screen change.
	 */
	private class sendnotification extends  AsyncTask<String, Void, Void>
		{		  
			String delimages="";
	     ProgressDialog progress=new ProgressDialog(parentActivity,R.style.MyAlertDialogStyle);
		   @Override
		   protected Void doInBackground(
		     String... params) {
		    if(check.isNetworkAvailable(context))
		    {
		  delimages=WebService.register(advertiseid,"sendnotscount","");
		    }
		    return null;
		   }

		   @Override
		   protected void onPostExecute(Void result) {
			   progress.dismiss();
			   try
			   {
				    // Any reply other than "success", including the empty one left when offline,
				    // shows the error dialog.
				    if(delimages.equals("success"))
				    	{
				    	
				    	Toast.makeText(parentActivity, "Notification sent successfully", Toast.LENGTH_SHORT).show();
				    	
				    	}
				    else
				    {
				    	
				    	AlertDialog alertDialog = new AlertDialog.Builder(parentActivity,R.style.MyDialogTheme).create();
				    	alertDialog.setTitle("Error");
				    	alertDialog.setMessage("There is not Publisher in your Location or  Something Went Wrong Please try again!!");
				    	alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int which) {
				    	        dialog.dismiss();
				    	}
				    	});
				    	alertDialog.show();
				    }
			   }
		    catch(Exception e)
		    {
		    	
		    }
		  
		   }

		   @Override
		   protected void onPreExecute() {
			   progress.setMessage("Sending...., please wait.");
		    	progress.setCancelable(false);
		    	progress.show();
		   }

		   @Override
		   protected void onProgressUpdate(Void... values) {
		  
		   }

		}
		 

}
