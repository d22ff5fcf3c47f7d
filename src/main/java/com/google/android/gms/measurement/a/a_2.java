/*
 * Holds a kc instance given at construction and forwards each instance method to one kc method,
 * returning its result. The two static factories get a kc from a Context, optionally with three
 * strings and a Bundle, and return the a_2 that kc's f() yields.
 */
package com.google.android.gms.measurement.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import b.a.b.a.d.f.kc;

import java.util.List;
import java.util.Map;

public class a_2 {
    private final kc a;

    public a_2(kc delegate) {
        this.a = delegate;
    }

    public static a_2 a(Context context) {
        return kc.a(context).f();
    }

    public static a_2 a(Context context, String str, String str2, String str3, Bundle bundle) {
        return kc.a(context, str, str2, str3, bundle).f();
    }

    public long a() {
        return this.a.a();
    }

    public List<Bundle> a(String str, String str2) {
        return this.a.a(str, str2);
    }

    public Map<String, Object> a(String str, String str2, boolean z) {
        return this.a.a(str, str2, z);
    }

    public void a(Activity activity, String str, String str2) {
        this.a.a(activity, str, str2);
    }

    /**
     * Passes false as the second argument. b(Bundle) makes the same call with true and returns the
     * Bundle it gets back.
     */
    public void a(Bundle bundle) {
        this.a.a(bundle, false);
    }

    public void a(String str) {
        this.a.a(str);
    }

    public void a(String str, String str2, Bundle bundle) {
        this.a.a(str, str2, bundle);
    }

    public void a(String str, String str2, Object obj) {
        this.a.a(str, str2, obj);
    }

    public Bundle b(Bundle bundle) {
        return this.a.a(bundle, true);
    }

    public String b() {
        return this.a.b();
    }

    public void b(String str) {
        this.a.b(str);
    }

    public void b(String str, String str2, Bundle bundle) {
        this.a.b(str, str2, bundle);
    }

    public int c(String str) {
        return this.a.c(str);
    }

    /**
     * Getter names do not match the delegate: c() calls g(), d() calls c(), e() calls d() and f()
     * calls e().
     */
    public String c() {
        return this.a.g();
    }

    public void c(Bundle bundle) {
        this.a.a(bundle);
    }

    public String d() {
        return this.a.c();
    }

    public String e() {
        return this.a.d();
    }

    public String f() {
        return this.a.e();
    }
}
