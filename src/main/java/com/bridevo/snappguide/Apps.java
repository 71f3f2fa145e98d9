package com.bridevo.snappguide;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: loads once the typeface that the screens' own texts use.
 */
public class Apps extends Application {

    /**
     * Null until onCreate has run. The Application is created before any activity.
     */
    public static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        // The path is relative to the app's assets folder.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_yekan.ttf");
    }
}
