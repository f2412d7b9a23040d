/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * AdManagerImpl calls. It shows no ads and contacts no server.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
