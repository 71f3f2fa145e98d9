package com.bridevo.snappguide;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad manager: the ad service is not rebuilt here, so no ad is fetched or drawn
 * and every call returns at once.
 */
public class PTAManager {

    private static PTAManager instance;

    /**
     * One shared instance, made on the first call. Later calls return it whatever context they
     * pass.
     */
    public static PTAManager getInstance(Context context) {
        if (instance == null) {
            instance = new PTAManager();
        }
        return instance;
    }

    /**
     * Each method returns with no effect, so callers can call them in any order or more than once.
     */
    public void initializePTAAds() {
    }

    public void showPTAManagerBannerAd(ViewGroup bannerLayout) {
    }

    public void showPTAManagerInterstitialAd() {
    }

    public void showPandoraEndSplash() {
    }
}
