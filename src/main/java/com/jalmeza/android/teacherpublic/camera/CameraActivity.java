package com.jalmeza.android.teacherpublic.camera;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Camera screen opened by MagicMgr.openCamera with the open type, operation and flag extras. The
 * camera preview is device work and is not shown here: the screen says the camera is not available
 * and the return button closes it without a result.
 */
public class CameraActivity extends AppCompatActivity {

    private int openType;
    private int optType;
    private int optFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same defaults as GalleryActivity: camera, SET operation, default flag.
        openType = getIntent().getIntExtra(MagicMgr.MAGICMGR_OPEN_TYPE, MagicMgr.MAGICMGR_OPEN_TYPE_CAMERA);
        optType = getIntent().getIntExtra(MagicMgr.MAGICMGR_OPT_TYPE, MagicMgr.MAGICMGR_OPT_TYPE_SET);
        optFlag = getIntent().getIntExtra(MagicMgr.MAGICMGR_OPT_FLAG, MagicMgr.MAGICMGR_OPT_FLAG_DEFAULT);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        TextView tip = new TextView(this);
        tip.setTextColor(Color.WHITE);
        tip.setText("相机不可用");
        root.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int size = (int) (60 * getResources().getDisplayMetrics().density);
        ReturnButton returnButton = new ReturnButton(this, size);
        returnButton.setOnClickListener(v -> finish());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        lp.setMargins(size, 0, 0, size);
        root.addView(returnButton, lp);

        setContentView(root);
    }
}
