/*
 * Shows buddy rows (user id, name, request id, profile picture and an add button) from a list of
 * SearchbuddyClass entries, and filters them by name. Two lists are kept: mStringFilterList is the
 * full source, and _Contacts is what the list currently shows. The filter builds matching copies
 * on a worker thread, and publishResults swaps _Contacts and redraws. Taps on the button, picture
 * or name are passed to the parent ListView as item clicks for that row, so the hosting screen
 * handles them in its item click listener and gets the tapped view.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class tagbuddyAdapter1 extends BaseAdapter implements Filterable{
	private Activity context;
	private ArrayList<SearchbuddyClass> _Contacts;
	private LayoutInflater inflater;
	private ValueFilter valueFilter;
	/**
	 * The full list that filtering always reads from, so widening a query after narrowing it still
	 * finds every entry.
	 */
	private ArrayList<SearchbuddyClass> mStringFilterList ;
	public tagbuddyAdapter1(Activity context, ArrayList<SearchbuddyClass> _Contacts) {
		this.context = context;
		this._Contacts = _Contacts;
		// Both fields start as the same list object, so the adapter shows the whole input until a
		// filter runs.
		mStringFilterList = _Contacts;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Creates the filter up front; the returned instance is not needed here.
		getFilter();
	}
	@Override
	public int getCount() {
		// Counts the currently shown list, which may be filtered, not the full source.
		return _Contacts.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the name String rather than the SearchbuddyClass entry, so getItemAtPosition
		// callers receive a String.
		return _Contacts.get(position).getName();

	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, which matches the id passed by the forwarded clicks.
		return 0;

	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new row is inflated and its child views are cached in the tag once; a recycled row
		// reuses the cached views.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tag, null);
			mViewHolder.userid = (TextView) convertView.findViewById(R.id.txtbuddyid);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.textheading);
			mViewHolder.profile = (ImageView) convertView.findViewById(R.id.logo);
			mViewHolder.btnadd = (Button) convertView.findViewById(R.id.btnadd);
			mViewHolder.txtbuddyrequestid = (TextView) convertView.findViewById(R.id.txtbuddyrequestid);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Texts are set on every bind because a recycled row still holds the values of the
		// position it showed before.
		mViewHolder.userid.setText(_Contacts.get(position).getUserid());
		mViewHolder.name.setText(_Contacts.get(position).getName());
		mViewHolder.txtbuddyrequestid.setText(_Contacts.get(position).getBuddyrequestid());
		// Listeners are rebuilt on each bind so the captured position matches this row. Passing v,
		// not the row, lets the item click listener tell which child was tapped.
		mViewHolder.btnadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}
		});
mViewHolder.profile.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		((ListView) parent).performItemClick(v, position, 0);
	}
});
mViewHolder.name.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		((ListView) parent).performItemClick(v, position, 0);
	}
});
// Picasso shows loadlogo while loading and logoerror if the load fails. Any exception thrown while
// building the request, such as one from parsing the URL, is ignored, and the row is still
// returned.
try {
	Picasso.with(context).load(Uri.parse(_Contacts.get(position).getImageurl())).fit().centerCrop().placeholder(R.drawable.loadlogo)
			.error(R.drawable.logoerror)
			.into(mViewHolder.profile);
} catch (Exception e) {

}
return convertView;

	}
	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder
	{
		TextView userid,txtbuddyrequestid;

		TextView name;
		ImageView profile;
		Button btnadd;
	}
	@Override
	public Filter getFilter() {
		// Lazily creates one filter, and every later call returns that same instance.
		if(valueFilter==null) {

			valueFilter=new ValueFilter();
		}

		return valueFilter;
	}

	/**
	 * Keeps entries whose name contains the constraint, ignoring case.
	 */
	private class ValueFilter extends Filter {

		//Invoked in a worker thread to filter the data according to the constraint.
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results=new FilterResults();
			// A null or empty constraint returns the source list object itself, which restores the
			// unfiltered view.
			if(constraint!=null&&constraint.length()>0)
			{
				ArrayList<SearchbuddyClass> filterList=new ArrayList<SearchbuddyClass>();
				for(int i=0;i<mStringFilterList.size();i++) {
					// Both sides are upper-cased, so "an" matches "Daniel" and "ANNA".
					if ((mStringFilterList.get(i).getName().toUpperCase())
							.contains(constraint.toString().toUpperCase())) {
						// Each match becomes a new SearchbuddyClass built from the source fields,
						// and the setters below assign the same values again. The filtered list
						// therefore holds new objects rather than the source entries.
						SearchbuddyClass contacts = new SearchbuddyClass(mStringFilterList.get(i).getUserid(), mStringFilterList.get(i).getName(),
								mStringFilterList.get(i).getImageurl(),
								mStringFilterList.get(i).getCheckbuddy(),
								mStringFilterList.get(i).getConfirm(),mStringFilterList.get(i).getBuddyrequestid());
						contacts.setUserid(mStringFilterList.get(i).getUserid());
						contacts.setName(mStringFilterList.get(i).getName());
						contacts.setImageurl(mStringFilterList.get(i).getImageurl());
						contacts.setCheckbuddy(mStringFilterList.get(i).getCheckbuddy());
						contacts.setConfirm(mStringFilterList.get(i).getConfirm());
						contacts.setBuddyrequestid(mStringFilterList.get(i).getBuddyrequestid());
						filterList.add(contacts);

					}
				}
				// count is filled in, but publishResults reads only values.
				results.count=filterList.size();
				results.values=filterList;
			}else{
				results.count=mStringFilterList.size();
				results.values=mStringFilterList;
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread and replaces the shown list, so getCount and getView follow
			// the filter result after the redraw.
			_Contacts = (ArrayList<SearchbuddyClass>) results.values;
			notifyDataSetChanged();
		}
	}
}
