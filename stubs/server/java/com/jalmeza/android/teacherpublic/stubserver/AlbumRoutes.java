// Stand-in for the app's server, which can't be had: endpoints of the class circle, family notes and class albums.
package com.jalmeza.android.teacherpublic.stubserver;

final class AlbumRoutes {

    private AlbumRoutes() {
    }

    static void register(StubServer server) {
    }
}
