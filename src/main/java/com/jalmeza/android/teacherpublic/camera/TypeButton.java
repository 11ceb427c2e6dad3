/*
 * Draws a round button in code, sized to button_size on both axes. TYPE_RETAKE paints a
 * translucent white disc with grey centred text, and TYPE_CONFIRM paints an opaque white disc with
 * the OK icon centred. Any other type, including the one-argument constructor's 0, draws nothing.
 * setreTakeText swaps the label and redraws.
 */
package com.jalmeza.android.teacherpublic.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;

public class TypeButton extends View {

    private int button_type;
    private int button_size;
    private float button_radius;
    private float center_X;
    private float center_Y;
    private Paint mPaint;
    private TextPaint mTxtPaint;
    public final static int TYPE_RETAKE = 1;
    public final static int TYPE_CONFIRM = 2;
    private String text;

    private Bitmap okbitmap;


    /**
     * This initializer runs after super(context) but before the constructor body, so getResources
     * works. DEFAULT_TEXT_SIZE is a compile-time constant, so 18 is used even though it is
     * declared below.
     */
    protected int mTextSize = sp2px(DEFAULT_TEXT_SIZE);

    private static final int DEFAULT_TEXT_SIZE = 18; // sp


    public TypeButton(Context context) {
        super(context);
    }

    public TypeButton(Context context, int type, int button_size) {
        super(context);
        this.button_type = type;
        this.button_size = button_size;
        // The centre sits at the radius on both axes, so the circle touches all four edges of the
        // square.
        button_radius = button_size / 2.0f;
        center_X = button_radius;
        center_Y = center_X;
        mPaint = new Paint();
        mTxtPaint = new TextPaint();
        okbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_camera_ok);

        text = "重拍";

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured and ignores the parent's constraints.
        setMeasuredDimension(button_size, button_size);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (button_type == TYPE_RETAKE) {

            mPaint.setAntiAlias(true);
            mPaint.setColor(0xCCFFFFFF);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center_X, center_Y, button_radius, mPaint);


            mTxtPaint.setAntiAlias(true);
            mTxtPaint.setColor(0xff555555);
            mTxtPaint.setStyle(Paint.Style.STROKE);
            mTxtPaint.setTextSize(mTextSize);


            float measureW = mTxtPaint.measureText(text);
            Paint.FontMetrics fm = mTxtPaint.getFontMetrics();
            // ascent is negative, so the sum is roughly minus the text height, and half its
            // absolute value moves the baseline down to centre the text. Ascent -40, descent 10
            // and leading 0 put the baseline 15px below the centre.
            float measureH = fm.ascent + fm.descent + fm.leading;

            canvas.drawText(text, (button_size - measureW) / 2, center_Y + Math.abs(measureH)/2, mTxtPaint);


        }

        if (button_type == TYPE_CONFIRM) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(0xffffffff);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center_X, center_Y, button_radius, mPaint);
            if (okbitmap != null) {
                int okW = okbitmap.getWidth();
                int okH = okbitmap.getHeight();
                // Integer division centres the icon, dropping any odd pixel to the left and top.
                canvas.drawBitmap(okbitmap, (button_size - okW) / 2, (button_size - okH) / 2, mPaint);
            }

        }


    }

    public void setreTakeText(String txt) {
        text = txt;
        invalidate();
    }

    protected int sp2px(int spVal) {
        // The cast truncates the pixel value: 18sp at scale 2.625 gives 47.25, stored as 47.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }

    protected int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }


}
