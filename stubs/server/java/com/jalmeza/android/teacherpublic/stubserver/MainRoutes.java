// Stand-in for the app's server, which can't be had: endpoints of the main screen, the class home feed, the info center and messages.
package com.jalmeza.android.teacherpublic.stubserver;

final class MainRoutes {

    private MainRoutes() {
    }

    static void register(StubServer server) {
    }
}
