// Stand-in for douglasjunior's android-simple-tooltip SimpleTooltip, written from the app's calls
// (not the library's source): shows the text in a PopupWindow beside the anchor view (below it
// for Gravity.BOTTOM, above for Gravity.TOP), over a dimmed screen unless the overlay is
// transparent. A touch outside, or dismiss(), closes it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private final PopupWindow popup;
    private final PopupWindow overlay;
    private final View anchor;
    private final int gravity;

    private SimpleTooltip(Builder b) {
        anchor = b.anchorView;
        gravity = b.gravity;
        float d = b.context.getResources().getDisplayMetrics().density;

        TextView text = new TextView(b.context);
        text.setText(b.text);
        text.setTextColor(b.textColor);
        text.setBackgroundColor(Color.rgb(0x3f, 0x3f, 0x3f));
        int pad = (int) (8 * d);
        text.setPadding(pad, pad, pad, pad);
        text.setMaxWidth(b.context.getResources().getDisplayMetrics().widthPixels - 2 * pad);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (overlay != null) {
                    overlay.dismiss();
                }
            }
        });

        if (b.transparentOverlay) {
            overlay = null;
        } else {
            View dim = new View(b.context);
            dim.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
            overlay = new PopupWindow(dim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show() {
        if (overlay != null) {
            overlay.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        }
        if (gravity == Gravity.TOP) {
            popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int h = popup.getContentView().getMeasuredHeight();
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - h);
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private int textColor = Color.WHITE;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        // The tooltip is never animated here; the app asks for none.
        public Builder animated(boolean animated) {
            return this;
        }

        // A color value (ARGB), as the library takes it.
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
