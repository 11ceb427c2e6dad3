/*
 * Waits half a second after each start command, then launches the entry activity of the package
 * com.jalmeza.android.teacherpublic and stops itself; binding is not supported, since onBind
 * returns null.
 */
package com.jalmeza.android.teacherpublic.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    /**
     * Created on the main thread along with the service, so the delayed run also happens on that
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getPackageManager();
                Intent aIntent = pm.getLaunchIntentForPackage("com.jalmeza.android.teacherpublic");
                startActivity(aIntent);
                stopSelf();
            }
        },500);
        return super.onStartCommand(intent, flags, startId);
    }
}
