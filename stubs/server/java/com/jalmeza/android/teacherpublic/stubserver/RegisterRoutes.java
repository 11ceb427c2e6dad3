// Stand-in for the app's server, which can't be had: endpoints of registration, joining or creating a garden, the teacher profile and class creation.
package com.jalmeza.android.teacherpublic.stubserver;

final class RegisterRoutes {

    private RegisterRoutes() {
    }

    static void register(StubServer server) {
    }
}
