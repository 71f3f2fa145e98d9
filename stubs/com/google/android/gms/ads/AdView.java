package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner view, which no registry serves here: nothing is fetched or
 * drawn. The app only declares a field of this type.
 */
public class AdView {
}
