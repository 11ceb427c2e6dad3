/*
 * Draws the camera cancel icon at the view's top-left corner and sizes the view to the icon. The
 * two-argument constructor decodes the icon and sets up the paint; if decoding yields null, the
 * view measures as a square of the given size and draws nothing. The one-argument constructor sets
 * neither, so the view measures 0 by 0.
 */
package com.jalmeza.android.teacherpublic.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;

public class ReturnButton extends View {

  private Bitmap cancelBitmap;
  private Paint paint;
  private int size;

  public ReturnButton(Context context){
    super(context);
  }
  public ReturnButton(Context context, int size){
    this(context);
    this.size = size;
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(0xffffffff);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(12);
    cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_camera_cancel);

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (cancelBitmap != null) {
      setMeasuredDimension(cancelBitmap.getWidth(), cancelBitmap.getHeight());
    }else {
      setMeasuredDimension(size, size);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (cancelBitmap != null) {
      canvas.drawBitmap(cancelBitmap, 0, 0, paint);
    }

  }
}
