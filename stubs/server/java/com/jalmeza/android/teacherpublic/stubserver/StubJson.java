// Stand-in for the app's server, which can't be had: JSON reading and writing for StubServer.
package com.jalmeza.android.teacherpublic.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** JSON through Gson: maps, lists, strings, numbers and booleans. */
public final class StubJson {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private StubJson() {
    }

    /** Parses any JSON value; objects come back as maps, arrays as lists, numbers as doubles. */
    public static Object parse(String json) {
        return GSON.fromJson(json, Object.class);
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }
}
