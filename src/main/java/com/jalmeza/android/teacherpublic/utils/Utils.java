package com.jalmeza.android.teacherpublic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Small helpers shared by the screens: list checks, dp conversion, screen size, keyboard and
 * colour dots.
 */
public class Utils {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * dp to pixels with the display metrics of res, e.g. 65 dp gives 195 px at density 3.
     */
    public static float dp2px(Resources res, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Copies a list into a new ArrayList (so it can go into an Intent); null gives an empty list.
     */
    public static <T> ArrayList<T> convertListToArrayList(List<T> list) {
        ArrayList<T> arrayList = new ArrayList<>();
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    /**
     * A filled shape of the given colour whose corner radius is radiusDp; a large radius makes it
     * a circle.
     */
    public static Drawable getColorCircleDrawable(Context context, int radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp2px(context.getResources(), radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or its window).
     */
    public static void hideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes from selected every lesson that also occurs in added (same lesson_plan_id), so that
     * appending added afterwards leaves each lesson once.
     */
    public static void removeRepeat(List<CategoryItem> selected, List<CategoryItem> added) {
        if (selected == null || added == null) {
            return;
        }
        Iterator<CategoryItem> iterator = selected.iterator();
        while (iterator.hasNext()) {
            CategoryItem item = iterator.next();
            for (CategoryItem newItem : added) {
                if (item == newItem || (item != null && newItem != null
                        && !TextUtils.isEmpty(item.getLesson_plan_id())
                        && TextUtils.equals(item.getLesson_plan_id(), newItem.getLesson_plan_id()))) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * True when some activity can handle the intent.
     */
    public static boolean isIntentExisting(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities != null && !activities.isEmpty();
    }
}
