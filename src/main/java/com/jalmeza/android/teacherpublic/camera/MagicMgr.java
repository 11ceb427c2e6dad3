/*
 * Holds the intent extra keys and values for the camera and gallery screens, and starts either
 * screen through a lazily created single instance. openCamera and openGallery put the same three
 * extras into their intent. GalleryActivity reads them back and uses MAGICMGR_OPEN_TYPE_CAMERA,
 * MAGICMGR_OPT_TYPE_SET and MAGICMGR_OPT_FLAG_DEFAULT for any that is missing.
 */
package com.jalmeza.android.teacherpublic.camera;

import android.content.Context;
import android.content.Intent;

public class MagicMgr {

    public static final String MAGICMGR_OPEN_TYPE = "MAGICMGR_OPEN_TYPE";
    public static final String MAGICMGR_OPT_TYPE = "MAGICMGR_OPT_TYPE";
    public static final String MAGICMGR_OPT_FLAG = "MAGICMGR_OPT_FLAG";
    public static final String MAGICMGR_IMG_LIST = "MAGICMGR_IMG_LIST";



    public final static int MAGICMGR_OPEN_TYPE_CAMERA = 2;
    public final static int MAGICMGR_OPEN_TYPE_GALLERY = 1;


    public final static int MAGICMGR_OPT_TYPE_ADD = 10;
    public final static int MAGICMGR_OPT_TYPE_SET = 20;


    public final static int MAGICMGR_OPT_FLAG_DEFAULT = 0;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object. The
     * second null check inside the lock stops two threads that both passed the first check from
     * creating two instances.
     */
    private volatile static MagicMgr magicMgr;

    private MagicMgr() {

    }

    public static MagicMgr getInstance() {

        if (magicMgr == null) {

            synchronized (MagicMgr.class) {
                if (magicMgr == null) {
                    magicMgr = new MagicMgr();
                }
            }
        }

        return magicMgr;
    }


    public void openCamera(Context context, int openType, int optType, int optFlag) {

        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(MAGICMGR_OPEN_TYPE, openType);
        intent.putExtra(MAGICMGR_OPT_TYPE, optType);
        intent.putExtra(MAGICMGR_OPT_FLAG, optFlag);
        context.startActivity(intent);

    }

    public void openGallery(Context context, int openType, int optType, int optFlag) {

        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(MAGICMGR_OPEN_TYPE, openType);
        intent.putExtra(MAGICMGR_OPT_TYPE, optType);
        intent.putExtra(MAGICMGR_OPT_FLAG, optFlag);
        context.startActivity(intent);


    }


}
