/*
 * Shows toasts through one shared Toast built on the application context, so a new message
 * replaces the one on screen instead of queuing behind it.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalmeza.android.teacherpublic.base.BaseApplication;

public class ToastUtils {
  private static Toast mToast ;


  /**
   * 以短时长弹出Toast
   * @param charSequence
   */
  public static void showToast(final CharSequence charSequence) {
    showToast(charSequence, Toast.LENGTH_SHORT);
  }

  /**
   * 吐司是否显示多长时间的逻辑在这里面,
   * @param message
   * @param showTime
   */
  public static void showToast(CharSequence message, int showTime) {

    // Null or empty messages are dropped without touching the current toast.
    if (TextUtils.isEmpty(message)) return;
    if(mToast==null){
      mToast = Toast.makeText(BaseApplication.getInstance(), message, showTime);
    }else{
      mToast.setText(message);
      mToast.setDuration(showTime);
    }
    mToast.show();

  }

  /**
   * 吐司显示的时候传入 resId
   * @param resId
   */
  public static final void showToast( int resId ){
    // Resolves the text from the application resources and shows it with the short duration.
    showToast(BaseApplication.getInstance().getText(resId));
  }


  /**
   * 取消当前展示的toast
   */
  public static void cancelToast() {
    if(mToast!=null){
      mToast.cancel();
    }
  }

}
