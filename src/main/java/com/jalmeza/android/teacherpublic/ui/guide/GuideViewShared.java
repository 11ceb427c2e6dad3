/*
 * Stores per-screen "first visit" flags for guide overlays in the private SharedPreferences file
 * named by SHAREDNAME. Each key is an underscore plus the simple class name of the context or of
 * the given object. guideViewFirstIn reads a flag, and guideViewStateStore sets it to false.
 */
package com.jalmeza.android.teacherpublic.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmeza.android.teacherpublic.utils.GLogger;

public class GuideViewShared {

	public static final String SHAREDNAME = "_guide_view_shared";
	
	public static boolean guideViewFirstIn(Context activity) {
		return guideViewFirstIn(activity, getTagName(activity));
	}

	/**
	 * 存储当前界面不是第一次进入（第一次进入即为显示引导界面）
	 * 
	 * @param activity
	 */
	public static void guideViewStateStore(Context activity) {
		guideViewStateStore(activity, getTagName(activity));
	}

	/**
	 * 该方法实现当前activity为第一次进入或者界面第一次实例化。
	 * 
	 * @param activity
	 *            当前的activity
	 * @param tagName
	 *            activity的标识名/ 使用当前activity的类名
	 * @return true，表示该activity是第一次进入，即activity对应的指定view需要显示；false，表示该activity不是第一次进入
	 *         ，即activity不再显示对应的界面
	 */
	public static boolean guideViewFirstIn(Context activity, String tagName) {
		// The default is true, so a key that was never stored counts as a first entry.
		boolean isFisrtIn = activity.getSharedPreferences(SHAREDNAME,
				Context.MODE_PRIVATE).getBoolean(tagName, true);
		GLogger.dSuper("guideViewFirstIn", "tagName: " + tagName
				+ " guideViewFirstIn : " + isFisrtIn);
		return isFisrtIn;
	}

	public static void guideViewStateStore(Context activity, String tagName) {
		SharedPreferences sp = activity.getSharedPreferences(SHAREDNAME,
				Context.MODE_PRIVATE);
		GLogger.dSuper("guideViewStateStore", "tagName: " + tagName
				+ " guideViewStateStore : " + false);
		// commit writes synchronously, so a read that follows sees false.
		sp.edit().putBoolean(tagName, false).commit();
	}

	public static boolean guideViewFirstIn(Context activity, Object MyObject) {
		return guideViewFirstIn(activity, getTagName(MyObject));
	}

	public static void guideViewStateStore(Context activity, Object MyObject) {
		guideViewStateStore(activity, getTagName(MyObject));
	}

	/**
	 * Only the simple name is used, so a class named MainActivity gives "_MainActivity", and
	 * classes in different packages that share a simple name share one flag.
	 */
	private static String getTagName(Object activity) {
		return "_" + activity.getClass().getSimpleName();
	}
}
