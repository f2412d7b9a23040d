/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * AdManagerImpl calls. It shows no ads and contacts no server.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
