// Stand-in for the yzq zxing fork's CaptureActivity (com.yzq.zxinglibrary, not served by any
// registry). The camera preview is device work and is not shown: the screen only says it is
// scanning. A picture can be decoded with zxing core through decodeBitmap(); a decoded code goes to
// handleDecodeImpl(Result), whose default returns it to the caller under Constant.CODED_CONTENT.
// resumeCamera() makes the screen ready to scan again.
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CaptureActivity extends AppCompatActivity {

    protected ZxingConfig config;
    private TextView statusView;
    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent() == null ? null : getIntent().getSerializableExtra(Constant.INTENT_ZXING_CONFIG);
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        statusView = new TextView(this);
        statusView.setTextColor(Color.WHITE);
        root.addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        resumeCamera();
    }

    /** Ready to scan again after a result was handled. */
    public void resumeCamera() {
        scanning = true;
        if (statusView != null) {
            statusView.setText("将二维码放入框内，即可自动扫描");
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Decodes a code in bitmap; a found code goes to handleDecodeImpl. Returns whether one was found. */
    public boolean decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        if (config == null || config.isDecodeBarCode()) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.EAN_13);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            handleDecode(result);
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }

    /** A code was decoded: scanning pauses until resumeCamera(). */
    public void handleDecode(Result rawResult) {
        scanning = false;
        handleDecodeImpl(rawResult);
    }

    /** Default: returns the code to the caller and closes. */
    public void handleDecodeImpl(Result rawResult) {
        Intent intent = getIntent() == null ? new Intent() : new Intent(getIntent());
        intent.putExtra(Constant.CODED_CONTENT, rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
