/*
 * Sets one text size on the tab titles of a TabLayout. It walks the view tree of each tab present
 * at the time of the call and resizes every TextView found in it; tabs added later keep their own
 * size.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout helpers.
 */
public class TabUtils {

    /**
     * Sets the text size, in sp, of every tab title already added to the layout.
     */
    public static void setTabTextSize(TabLayout tabLayout, int textSizeSp) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // tab.view is the tab's own view group, so its title TextView is reached through the
            // recursive walk below.
            setTextSize(tab.view, textSizeSp);
        }
    }

    private static void setTextSize(View view, int textSizeSp) {
        // The size is in sp, so it still follows the user's font scale; a tab with a custom view
        // has every TextView inside it resized as well.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), textSizeSp);
            }
        }
    }
}
