package com.zallaria.digimob.digi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the wallet's deductions (the "minu" list of tabs), the debit twin of
 * Addwalletadapter. Every row is a debit: the minus logo and a "- ₹" amount, on R.layout.walletadds.
 */
public class Minuswalletadapter extends ArrayAdapter<walletadd> {

    int layoutResourceId;
    private final Context context;
    ViewHolder holder = null;

    public Minuswalletadapter(Context context, int layoutResourceId, List<walletadd> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final walletadd lists = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.walletadds, null);
            holder = new ViewHolder();
            holder.Amount = (TextView) convertView.findViewById(R.id.amt);
            holder.dates1 = (TextView) convertView.findViewById(R.id.dates);
            holder.logos = (ImageView) convertView.findViewById(R.id.logo);
            holder.narration = (TextView) convertView.findViewById(R.id.narration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.narration.setText(lists.getNarration());
        holder.dates1.setText(lists.getDate());
        holder.logos.setImageResource(R.drawable.wminu);
        holder.Amount.setText("- ₹ " + lists.getAmount());

        return convertView;
    }

    private class ViewHolder {
        ImageView logos;
        TextView Amount, dates1, narration;
    }
}
