/*
 * Binds SearchbuddyClass items to rows inflated from R.layout.tag, showing user id, name, request
 * id and a profile image loaded with Picasso. Rows are recycled through a ViewHolder stored as the
 * view's tag. Taps on the add button, the image or the name are passed to the hosting ListView as
 * item clicks for that row.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class tagbuddyAdapter extends ArrayAdapter<SearchbuddyClass> implements Filterable {

	private Activity parentActivity;
	private final Context context;
	int layoutResourceId;

	
	/**
	 * The holder of the row bound last; getView reassigns it on every call, so it only holds for
	 * the row currently being bound.
	 */
	ViewHolder holder = null;
	String advertiseid = "";

	public tagbuddyAdapter(Context contextValue, int textViewResourceId,
			List<SearchbuddyClass> objects) {
		super(contextValue, textViewResourceId, objects);
		// The layout id is stored, but getView always inflates R.layout.tag.
		this.layoutResourceId = textViewResourceId;
		this.context = contextValue;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		final SearchbuddyClass lists = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only new rows are inflated and their child views looked up; recycled rows take their
		// holder back from the tag.
		if (convertView == null) {
		
			convertView = mInflater.inflate(R.layout.tag, null);
				holder = new ViewHolder();
				holder.userid = (TextView) convertView.findViewById(R.id.txtbuddyid);
				holder.name = (TextView) convertView.findViewById(R.id.textheading);
				holder.profile = (ImageView) convertView.findViewById(R.id.logo);
				holder.btnadd = (Button) convertView.findViewById(R.id.btnadd);
				holder.txtbuddyrequestid = (TextView) convertView.findViewById(R.id.txtbuddyrequestid);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.userid.setText(lists.getUserid());
		holder.name.setText(lists.getName());
		holder.txtbuddyrequestid.setText(lists.getBuddyrequestid());

		// The button, image and name each call performItemClick with the tapped view, the row
		// position and id 0, so one list item listener handles all three and can tell them apart
		// by the view. The cast requires the parent to be a ListView.
		holder.btnadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((ListView) parent).performItemClick(view, position, 0);

			}
		});
		holder.profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((ListView) parent).performItemClick(view, position, 0);

			}
		});
		holder.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((ListView) parent).performItemClick(view, position, 0);

			}
		});
		// Any exception from parsing or loading the image URL resets the image to the placeholder,
		// so the row still shows its text fields.
		try {
			Picasso.with(context).load(Uri.parse(lists.getImageurl()))
					.fit().centerCrop().placeholder(R.drawable.loadlogo)
					.error(R.drawable.logoerror).into(holder.profile);
		}
		catch(Exception e)
		{
			Picasso.with(context).cancelRequest(holder.profile);
			holder.profile.setImageResource(R.drawable.loadlogo);
		}
		return convertView;
	}
	
	
	private class ViewHolder {
		TextView name;
		TextView userid,txtbuddyrequestid;
		ImageView profile;
		Button btnadd;
	}
	/**
	 * With a single view type, every recycled view has the R.layout.tag structure that the holder
	 * expects.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public int getItemViewType(int position) {

		return 0;
	}

}
