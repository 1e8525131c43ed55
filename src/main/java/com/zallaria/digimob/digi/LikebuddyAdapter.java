package com.zallaria.digimob.digi;

import android.content.Context;

import java.util.List;

/**
 * Rows of people lists (who liked a post, who is tagged in it, blocked people). The row and its
 * behaviour are those of SearchbuddyAdapter: R.layout.searchbuddy, the Add Buddy / Confirm /
 * Request Sent labels, and taps on the name, picture and buttons sent to the ListView's item
 * click handler with the tapped view.
 */
public class LikebuddyAdapter extends SearchbuddyAdapter {

    public LikebuddyAdapter(Context context, int layoutResourceId, List<SearchbuddyClass> items) {
        super(context, layoutResourceId, items);
    }
}
