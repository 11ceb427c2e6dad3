// Stand-in for the app's server, which can't be had: endpoints of teaching records, notes and observations.
package com.jalmeza.android.teacherpublic.stubserver;

final class RecordRoutes {

    private RecordRoutes() {
    }

    static void register(StubServer server) {
    }
}
