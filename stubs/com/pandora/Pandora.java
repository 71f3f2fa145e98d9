package com.pandora;

/**
 * Stand-in for the ad SDK's remote switches: the service is not rebuilt here, so it says that no
 * app-list interstitial and no end splash are ready.
 */
public class Pandora {

    private static final Pandora instance = new Pandora();

    public static Pandora get() {
        return instance;
    }

    public boolean get_ApplistStatus() {
        return false;
    }

    public boolean is_Splash_Code_Ready() {
        return false;
    }
}
