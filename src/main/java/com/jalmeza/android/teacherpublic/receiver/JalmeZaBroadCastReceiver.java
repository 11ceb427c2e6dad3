/*
 * Receives broadcasts and fans them out to listeners kept in static fields. A connectivity change
 * calls onNetChange on every registered EventHandler. The login and logout actions call
 * onLogStatusChange with true or false on every LogStatusEventHandler, and plain login and logout
 * also notify the single mMainAtyHookListener. The shutdown and update-check actions are only
 * logged. The receiver never adds or removes listeners; that happens through the public static
 * fields.
 */
package com.jalmeza.android.teacherpublic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.HashSet;
import java.util.Set;

public class JalmeZaBroadCastReceiver extends BroadcastReceiver {

    public static final String LOGOUT_COMPLETED_ACTION = "com.jalmeza.action.LOGOUT_COMPLETED";

    public static final String LOGIN_COMPLETED_ACTION = "com.jalmeza.action.LOGIN_COMPLETED";

    public static final String LOGIN_COMPLETED_ACTION_AND_SYNCNOTE = "com.jalmeza.action.LOGIN_COMPLETED_AND_SYNCNOTE";

    public static final String CHECK_UPDATE_ACTION = "com.jalmeza.action.CHECK_UPDATE_ACTION";

    /**
     * Static, so every receiver instance shares the same listeners; because these are HashSets,
     * adding the same handler twice still calls it only once per broadcast.
     */
    public static Set<EventHandler> mListeners = new HashSet<>();

    public static Set<LogStatusEventHandler> mLogStatusListeners = new HashSet<>();

    /**
     * A single extra listener kept apart from the set; it may be null, which is why each use
     * checks it first.
     */
    public static LogStatusEventHandler mMainAtyHookListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        GLogger.vSuper(getClass().getSimpleName(), "action = " + action);
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            for (EventHandler mListener : mListeners) {
                mListener.onNetChange();
            }

        } else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            GLogger.dSuper(getClass().getSimpleName(), "System shutdown, stopping service.");

        } else if(intent.getAction().equals(LOGIN_COMPLETED_ACTION)){
            GLogger.dSuper(getClass().getSimpleName(), "login complete, start service.");
            for (LogStatusEventHandler mListener : mLogStatusListeners) {
                mListener.onLogStatusChange(true);
            }
            if(mMainAtyHookListener !=null) {
                mMainAtyHookListener.onLogStatusChange(true);
            }
        }  else if(intent.getAction().equals(LOGIN_COMPLETED_ACTION_AND_SYNCNOTE)){
            // Unlike LOGIN_COMPLETED_ACTION, this action notifies only the set and not
            // mMainAtyHookListener.
            GLogger.dSuper(getClass().getSimpleName(), "login complete, start service. and sync note");
            for (LogStatusEventHandler mListener : mLogStatusListeners) {
                mListener.onLogStatusChange(true);
            }
        } else if(intent.getAction().equals(LOGOUT_COMPLETED_ACTION)){
            GLogger.dSuper(getClass().getSimpleName(), "logout complete, stop service.");
            for (LogStatusEventHandler mListener : mLogStatusListeners) {
                mListener.onLogStatusChange(false);
            }
            if(mMainAtyHookListener !=null) {
                mMainAtyHookListener.onLogStatusChange(false);
            }
        }else if (intent.getAction().equals(CHECK_UPDATE_ACTION)){
            GLogger.eSuper("update==");

        }

    }

    public interface EventHandler{
        void onNetChange();
    }

    public interface LogStatusEventHandler {
        void onLogStatusChange(boolean isLoggedIn);
    }

}
