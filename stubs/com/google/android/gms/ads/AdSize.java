/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * AdManagerImpl calls. It shows no ads and contacts no server.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
