// Stand-in for the app's server, which can't be had: endpoints of registration, joining or creating a garden, the teacher profile and class creation.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Most sign-up endpoints are in AccountRoutes; the garden-code check is here.
 */
final class RegisterRoutes {

    private final StubStore store;

    private RegisterRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        RegisterRoutes r = new RegisterRoutes(server);
        // RegisterCreateGardenActivity reads op_result (1 = the code is valid, 0 = it isn't) and,
        // when valid, the garden (garden_id, name) it hands to the teacher-profile screen.
        server.openRoute("GET", "v1/register/checkgardencode", r::checkGardenCode);
    }

    /** v1/register/checkgardencode?code: {op_result, garden_id, name, ...} of the garden with that invite code. */
    private Object checkGardenCode(StubRequest req) {
        String code = req.need("code").trim().toUpperCase(Locale.ROOT);
        Map<String, Object> garden = store.first("garden", "invite_code", code);
        Map<String, Object> out = new LinkedHashMap<>();
        if (garden == null) {
            out.put("op_result", 0);
            return out;
        }
        for (String key : new String[]{"garden_id", "name", "invite_code", "address", "province", "city",
                "country", "company_id", "type", "status"}) {
            if (garden.get(key) != null && !(garden.get(key) instanceof Map)) {
                out.put(key, garden.get(key));
            }
        }
        out.put("class_num", store.find("class", "garden_id", garden.get("garden_id")).size());
        out.put("op_result", 1);
        return out;
    }
}
