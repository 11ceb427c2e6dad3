// Stand-in for the app's server, which can't be had: endpoints of evaluations and teaching statistics.
package com.jalmeza.android.teacherpublic.stubserver;

final class EvaluationRoutes {

    private EvaluationRoutes() {
    }

    static void register(StubServer server) {
    }
}
