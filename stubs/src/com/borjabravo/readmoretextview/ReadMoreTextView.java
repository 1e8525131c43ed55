// Stand-in for borjabravo's ReadMoreTextView, written from the app's calls (not the library's
// source): a TextView that shows a long text cut to its first 240 characters followed by
// "... Read more"; a tap shows the whole text with "Read less", and another tap cuts it again.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ReadMoreTextView extends TextView {
    private static final int TRIM_LENGTH = 240;

    // No initializers: TextView's constructor calls setText before they would run.
    private CharSequence fullText;
    private BufferType bufferType;
    private boolean expanded;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullText != null && fullText.length() > TRIM_LENGTH) {
                    expanded = !expanded;
                    ReadMoreTextView.super.setText(shown(), bufferType);
                }
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        expanded = false;
        super.setText(shown(), type);
    }

    private CharSequence shown() {
        if (fullText == null || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (expanded) {
            sb.append(fullText).append(" Read less");
        } else {
            sb.append(fullText, 0, TRIM_LENGTH).append("... Read more");
        }
        return sb;
    }
}
