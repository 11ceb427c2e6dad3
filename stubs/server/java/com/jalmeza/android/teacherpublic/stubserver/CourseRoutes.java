// Stand-in for the app's server, which can't be had: endpoints of lessons, the lesson library and teaching plans.
package com.jalmeza.android.teacherpublic.stubserver;

final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(StubServer server) {
    }
}
