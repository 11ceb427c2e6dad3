// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served by any registry): opens
// the app's SQLite database and creates each Model table from its @Table/@Column annotations the
// first time the class is used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class ActiveAndroid {

    public static final String DEFAULT_DB_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<? extends Model>, TableInfo> sTables = new HashMap<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        initialize(context, DEFAULT_DB_NAME);
    }

    public static synchronized void initialize(Context context, String databaseName) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null) {
            if (sContext == appContext) {
                return;
            }
            // A new application (e.g. the next test of a run): start over on its database.
            dispose();
        }
        sContext = appContext;
        sHelper = new SQLiteOpenHelper(sContext, databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Closes the database and forgets the tables (they are created again on next use). */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sContext = null;
        sTables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            // Not initialised by the application: fall back to the running application, as
            // the manifest-configured library would.
            initialize(currentApplication());
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static void execSQL(String sql, Object[] bindArgs) {
        getDatabase().execSQL(sql, bindArgs);
    }

    /** The table of type, created in the database if it is not there yet. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            getDatabase().execSQL(info.createTableSql());
            sTables.put(type, info);
        }
        return info;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception ignored) {
            // handled below
        }
        throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
    }
}
