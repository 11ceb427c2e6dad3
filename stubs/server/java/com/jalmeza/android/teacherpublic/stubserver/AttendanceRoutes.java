// Stand-in for the app's server, which can't be had: endpoints of attendance, leave requests and health reports.
package com.jalmeza.android.teacherpublic.stubserver;

final class AttendanceRoutes {

    private AttendanceRoutes() {
    }

    static void register(StubServer server) {
    }
}
