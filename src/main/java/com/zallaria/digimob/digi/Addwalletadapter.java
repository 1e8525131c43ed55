package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for wallet entries. Each row is inflated from R.layout.walletadds and reused through a
 * ViewHolder kept in the view's tag.
 */
public class Addwalletadapter extends ArrayAdapter<walletadd>  {

    int layoutResourceId;
	private Activity parentActivity;
	String advertiseid="";
	
 private final Context context;
     ViewHolder holder=null;

   
    
    public Addwalletadapter(Context context, int layoutResourceId, List<walletadd> items){
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
       
    }
    
    @Override
   
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    
    	final walletadd lists = getItem(position);
       
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

             // A recycled row already carries its ViewHolder from setTag, so findViewById runs
             // only once for each inflated row.
             if(convertView ==  null) {
                 convertView = mInflater.inflate(R.layout.walletadds, null);
                 holder = new ViewHolder();
                 holder.Amount=(TextView)convertView.findViewById(R.id.amt);
                 holder.dates1=(TextView)convertView.findViewById(R.id.dates);
                 holder.logos=(ImageView)convertView.findViewById(R.id.logo);
                 holder.narration=(TextView)convertView.findViewById(R.id.narration);
				
				convertView .setTag(holder);
             } else {
                 holder = (ViewHolder)convertView.getTag();
             }
         
            
     
        holder.narration.setText(lists.getNarration());
        holder.dates1.setText(lists.getDate());
        
       
        // Status "5" is shown as a debit, with the minus logo and a "- ₹" prefix. Any other status
        // string is shown as a credit. getStatus() must not return null.
        if(lists.getStatus().toString().equals("5")){
        	 holder.logos.setImageResource(R.drawable.wminu);
        	 holder.Amount.setText("- ₹ "+lists.getAmount());
        }else{
        	 holder.logos.setImageResource(R.drawable.wadd);
        	 holder.Amount.setText("+ ₹ "+lists.getAmount());
        }
       

        return convertView;
    }



	private class ViewHolder{
		ImageView logos;
		TextView Amount,dates1,narration;
		
	}
	 @Override
	    public int getViewTypeCount() {
	        return 1;
	    }

	    @Override
	    public int getItemViewType(int position) {

	        return 0;
	    }
}
