/*
 * Stand-in for the mobile ads SDK's ad size: e and g are the two banner sizes the app asks for,
 * under the names its callers use.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize e = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
