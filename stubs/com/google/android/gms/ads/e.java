/*
 * Stand-in for the mobile ads SDK's ad size, under the names its callers use: e and g are the
 * two banner sizes the app asks for.
 */
package com.google.android.gms.ads;

public final class e {

    public static final e e = new e();
    public static final e g = new e();

    private e() {
    }
}
