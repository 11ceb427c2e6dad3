// Stand-in for iknow's BaseUtils (iknow.android, not served by any registry): keeps the
// application context for the other helpers.
package iknow.android.utils;

import android.content.Context;

public class BaseUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("BaseUtils.init(Context) has not been called");
        }
        return context;
    }
}
