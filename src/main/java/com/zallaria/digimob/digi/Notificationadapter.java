package com.zallaria.digimob.digi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the notifications screen, inflated from R.layout.notifications. Each row shows the
 * note's message and date, and keeps its type and typeid in the hidden txttype and txttypeid
 * views, which notifications reads from the tapped row to choose the screen to open.
 */
public class Notificationadapter extends ArrayAdapter<Note> {

    int layoutResourceId;
    private final Context context;
    ViewHolder holder = null;

    public Notificationadapter(Context context, int layoutResourceId, List<Note> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Note lists = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.notifications, null);
            holder = new ViewHolder();
            holder.message = (TextView) convertView.findViewById(R.id.txtdesc);
            holder.date = (TextView) convertView.findViewById(R.id.txtdate);
            holder.type = (TextView) convertView.findViewById(R.id.txttype);
            holder.typeid = (TextView) convertView.findViewById(R.id.txttypeid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.message.setText(lists.getMessage());
        holder.date.setText(lists.getDate());
        holder.type.setText(lists.getType());
        holder.typeid.setText(lists.getTypeid());

        return convertView;
    }

    private class ViewHolder {
        TextView message, date, type, typeid;
    }
}
