package io.minovo.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical section with a header text above its children. The header text comes from the
 * layout's android:text and can be changed with setText; an empty text hides the header.
 */
public class CardComponentWithHeader extends LinearLayout {

    public static final int[] ATTRS = {android.R.attr.text};

    public TextView header;

    public CardComponentWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        header = new CustomTextView(context);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setText(a.getText(0));
        a.recycle();
    }

    public void setText(CharSequence text) {
        header.setText(text);
        header.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
