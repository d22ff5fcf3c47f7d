/*
 * Stand-in for the mobile ads SDK's entry point: initialize(Context) starts the SDK, which has
 * nothing to start here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
