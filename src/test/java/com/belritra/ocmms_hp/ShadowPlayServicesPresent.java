package com.belritra.ocmms_hp;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: a device on which Google Play services is present, which Robolectric lacks.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowPlayServicesPresent {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
