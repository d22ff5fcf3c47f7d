/*
 * Stand-in for the mobile ads SDK's ad listener: onAdClosed() is heard when a full-screen ad closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
