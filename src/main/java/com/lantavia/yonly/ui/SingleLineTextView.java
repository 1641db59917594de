/*
 * Each constructor first lets AppCompatTextView apply the attributes and style, then calls
 * keepToOneLine.
 */
package com.lantavia.yonly.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that keeps its text to one line: text that does not fit is cut with an ellipsis at
 * the end instead of wrapping.
 */
public class SingleLineTextView extends AppCompatTextView {

    public SingleLineTextView(Context context) {
        super(context);
        keepToOneLine();
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepToOneLine();
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keepToOneLine();
    }

    /**
     * Because this runs after super, a maxLines or ellipsize given in XML or a style is overruled;
     * later calls to setMaxLines or setEllipsize still change them.
     */
    private void keepToOneLine() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
