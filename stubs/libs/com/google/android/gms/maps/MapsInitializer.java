/*
 * Part of a plain stand-in for Google Maps (play-services-maps is not served here). The stand-in
 * needs no set-up; initialize only answers success (0), as the real one does when it is ready.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
