/*
 * Gives each instance inflated from a layout the bold asset font, creating the typeface anew in
 * every constructor call rather than sharing one.
 */
package com.bridevo.snappguide.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn in the app's bold font.
 */
public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iran_yekan_bold.ttf"));
    }
}
