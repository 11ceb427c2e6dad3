// Stand-in for XRecyclerView's LoadingMoreFooter (not served by any registry): the footer row
// that shows the loading text while a page loads and the no-more text at the end of the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final TextView mText;
    private final ProgressBar mProgressBar;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private int mState = STATE_COMPLETE;
    private int mProgressStyle = ProgressStyle.SysProgress;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        addView(mText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setProgressStyle(int style) {
        // The style is only stored, and the platform ProgressBar is always drawn, whereas
        // XRecyclerView swaps in the animated indicator matching the style.
        mProgressStyle = style;
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        if (mState == STATE_LOADING) {
            mText.setText(hint);
        }
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        if (mState == STATE_NOMORE) {
            mText.setText(hint);
        }
    }

    public int getState() {
        return mState;
    }

    public String getText() {
        return mText.getText().toString();
    }

    /** Sets the state and shows the row only when shown is true and there is something to say. */
    void applyState(int state, boolean shown) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mText.setText(loadingHint);
                setVisibility(shown ? VISIBLE : GONE);
                break;
            case STATE_NOMORE:
                mProgressBar.setVisibility(GONE);
                mText.setText(noMoreHint);
                setVisibility(shown ? VISIBLE : GONE);
                break;
            default:
                mText.setText(loadingHint);
                setVisibility(GONE);
                break;
        }
    }
}
