// Stand-in for the app's server, which can't be had: endpoints of the activity library, classroom areas, QR scans and the CRM login.
package com.jalmeza.android.teacherpublic.stubserver;

final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(StubServer server) {
    }
}
