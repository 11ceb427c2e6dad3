// Stand-in for the app's server, which can't be had: endpoints of children: class lists, profiles, dynamics, growth reports and pickers.
package com.jalmeza.android.teacherpublic.stubserver;

final class ChildRoutes {

    private ChildRoutes() {
    }

    static void register(StubServer server) {
    }
}
