/*
 * A RecyclerView that leaves horizontal drags to its children but takes over clearly vertical
 * ones. On DOWN it records the touch point and passes the event to its own onTouchEvent without
 * intercepting, and a MOVE intercepts once vertical travel passes the touch slop and outweighs
 * horizontal travel.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class ExcelContentRecyclerView extends RecyclerView {
    private int scaledTouchSlop;
    private int lastX;
    private int lastY;

    public ExcelContentRecyclerView(Context context) {
        super(context);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        boolean intercepted = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Intercepts only when the vertical move since DOWN exceeds the touch slop and is
                // larger than the horizontal one. For example, with a slop of 8, dy 12 and dx 5
                // intercept.
                if (Math.abs(y - lastY) > scaledTouchSlop && Math.abs(y - lastY) > Math.abs(x - lastX)) {
                    intercepted = true;
                }

                break;
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                lastX = x;
                lastY = y;
                // Feeding DOWN to this view's own touch handling means that, once a later MOVE is
                // intercepted, it already holds the gesture start it needs to track the drag.
                onTouchEvent(e);
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            default:
                // Other actions, such as cancel or extra pointers, use the default RecyclerView
                // interception.
                intercepted = super.onInterceptTouchEvent(e);
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return super.onInterceptHoverEvent(event);
    }
}
