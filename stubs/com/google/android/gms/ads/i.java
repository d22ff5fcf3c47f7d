/*
 * Stand-in for the mobile ads SDK's entry point: i.a(Context) starts the SDK, which has nothing
 * to start here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class i {

    private i() {
    }

    public static void a(Context context) {
    }
}
