package com.bridevo.snappguide.CustomClass;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one as they slide away.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    public CustPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Example: at position 0 the scale is 1, at ±0.5 it is 0.925, and at ±1 or beyond it is
        // 0.85, the floor.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Opacity falls by half per page of distance: 1 at 0, 0.75 at ±0.5, and the 0.5 floor from
        // ±1 outward.
        page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) / 2));
    }
}
