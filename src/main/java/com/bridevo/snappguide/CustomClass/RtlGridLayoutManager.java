package com.bridevo.snappguide.CustomClass;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid laid out from right to left, as Persian is read.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        // Forced regardless of the view's layout direction, so the first span sits on the right.
        return true;
    }
}
