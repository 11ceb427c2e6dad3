// Stand-in for the app's server, which can't be had: endpoints of month and week plans, theme courses and plan matrices.
package com.jalmeza.android.teacherpublic.stubserver;

final class PlanRoutes {

    private PlanRoutes() {
    }

    static void register(StubServer server) {
    }
}
