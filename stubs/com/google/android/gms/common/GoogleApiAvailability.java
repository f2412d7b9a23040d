/*
 * Stand-in for Google Play services, which no registry here serves: only the members that
 * AdManagerImpl calls.
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * The stand-in services are always there.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
