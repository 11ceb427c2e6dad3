package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.content.Intent;

import com.jalmeza.android.teacherpublic.service.KillSelfService;

/**
 * Restarts the app: KillSelfService opens the launch screen again after a short delay, and this
 * process ends.
 */
public class ReStartAppTool {

    public static void restartAPP(Context context) {
        Intent intent = new Intent(context, KillSelfService.class);
        context.startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
