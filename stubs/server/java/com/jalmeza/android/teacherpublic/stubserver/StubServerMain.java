// Stand-in for the app's server, which can't be had: starts StubServer on its own and prints its
// base URL (for the README start command).
package com.jalmeza.android.teacherpublic.stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Starts the stand-in, prints "STUB_SERVER_BASE_URL=http://127.0.0.1:PORT/" and serves until the
 * process is stopped. An optional argument names a JSON file {collection: [rows]} to seed first.
 */
public class StubServerMain {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        if (args.length > 0) {
            String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
            Map<String, Object> seeds = (Map<String, Object>) StubJson.parse(json);
            for (Map.Entry<String, Object> e : seeds.entrySet()) {
                for (Object row : (List<Object>) e.getValue()) {
                    server.seed(e.getKey(), (Map<String, Object>) row);
                }
            }
        }
        server.start();
        System.out.println("STUB_SERVER_BASE_URL=" + server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
