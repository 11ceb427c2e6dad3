// Stand-in for the app's server, which can't be had: endpoints of the day's teaching plans on the teaching tab.
package com.jalmeza.android.teacherpublic.stubserver;

final class TeachRoutes {

    private TeachRoutes() {
    }

    static void register(StubServer server) {
    }
}
