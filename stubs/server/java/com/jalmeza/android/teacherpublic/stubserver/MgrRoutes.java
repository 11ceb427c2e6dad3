// Stand-in for the app's server, which can't be had: endpoints of garden administration: company, gardens, classes, teachers and children.
package com.jalmeza.android.teacherpublic.stubserver;

final class MgrRoutes {

    private MgrRoutes() {
    }

    static void register(StubServer server) {
    }
}
