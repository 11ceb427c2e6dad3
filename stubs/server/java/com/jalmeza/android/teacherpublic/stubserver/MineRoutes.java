// Stand-in for the app's server, which can't be had: endpoints of the user centre: account, complaint, settings.
package com.jalmeza.android.teacherpublic.stubserver;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer server) {
    }
}
