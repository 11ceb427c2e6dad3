package com.jalmeza.android.teacherpublic.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.event.ShareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares text, links and pictures through the system share sheet (no messenger SDK is part of
 * the build). scene 0 means a chat and 1 the moments feed; the system sheet lets the user pick
 * the target, so it is not used. After each hand-off a ShareEvent is posted: success when the
 * share sheet was started, failure when nothing could take the share.
 */
public class ShareTools {

    private static ShareTools instance;
    private Context mContext;

    private ShareTools(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShareTools getInstance(Context context) {
        if (instance == null) {
            instance = new ShareTools(context);
        }
        return instance;
    }

    /**
     * Shares plain text.
     */
    public void sendTxt(int scene, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        start(intent);
    }

    /**
     * Shares a web page as its title, description and url. The thumbnail has no place in a
     * plain text share and is left out.
     */
    public void sendWebPager(int scene, String url, String title, String description, Bitmap thumb) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(description).append('\n');
        }
        if (url != null) {
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(intent);
    }

    /**
     * Shares a picture; it is first put into the media store so the receiving app can read it.
     */
    public void sendImg(int scene, Bitmap bitmap) {
        String uri = null;
        if (bitmap != null) {
            try {
                uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap,
                        "share_" + System.currentTimeMillis(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (uri == null) {
            EventBus.getDefault().post(new ShareEvent(false));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    private void start(Intent intent) {
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean success;
        try {
            mContext.startActivity(chooser);
            success = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            success = false;
        }
        EventBus.getDefault().post(new ShareEvent(success));
    }
}
