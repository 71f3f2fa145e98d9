/*
 * Hides the soft keyboard when the view whose id is edtSearch loses focus; focus changes on any
 * other view, and edtSearch gaining focus, are ignored.
 */
package com.bridevo.snappguide.CustomClass;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridevo.snappguide.R;

public class MyFocusChangeListener implements View.OnFocusChangeListener {
    Context mContext;

    public MyFocusChangeListener(Context con) {
        mContext=con;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId()==R.id.edtSearch&& !hasFocus) {
            InputMethodManager imm =  (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
