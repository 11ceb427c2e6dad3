// Stand-in for the app's server, which can't be had: endpoints of the teacher's tools: birthdays, school calendar, notices, supper.
package com.jalmeza.android.teacherpublic.stubserver;

final class ToolsRoutes {

    private ToolsRoutes() {
    }

    static void register(StubServer server) {
    }
}
