/*
 * Text block that folds text longer than five lines and shows a link for switching between folded
 * and full text. setText and clicks on the link set mRelayout and request a layout. The next
 * onMeasure measures the text with no line limit, and only if that takes more than five lines does
 * it show the link and, while collapsed, cap the text at five lines with an ending ellipsis.
 * Measures with no pending relayout reuse the settings from the last pass. An optional
 * SparseBooleanArray keyed by list position keeps the folded state when list rows are reused for
 * other items.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本:超过最大行数时显示“全文”,点击后展开,再点“收起”折叠。
 * 在列表中使用时传入 SparseBooleanArray 和位置,记住每一行的折叠状态(true 为收起)。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 5;
    private static final String TEXT_EXPAND = "全文";
    private static final String TEXT_COLLAPSE = "收起";

    private TextView mContentTv;
    private TextView mToggleTv;

    /**
     * True means folded; new views start folded.
     */
    private boolean mCollapsed = true;
    private boolean mRelayout;
    /**
     * Array from the caller, written on every toggle so the state survives row reuse; may be null.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(Color.parseColor("#333333"));
        mContentTv.setLineSpacing(0, 1.2f);
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv = new TextView(context);
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleTv.setTextColor(Color.parseColor("#4A90E2"));
        mToggleTv.setText(TEXT_EXPAND);
        mToggleTv.setVisibility(GONE);
        mToggleTv.setOnClickListener(this);
        LayoutParams toggleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleLp.topMargin = Utils.dip2px(context, 4);
        addView(mToggleTv, toggleLp);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the link is hidden, which is whenever the text fits in five
        // lines.
        if (mToggleTv.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        mToggleTv.setText(mCollapsed ? TEXT_EXPAND : TEXT_COLLAPSE);
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a pending relayout reruns the two-pass measure; otherwise the line limit and link
        // visibility from the last pass stay as they are.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;

        // 先按全部行数测量,判断是否需要折叠
        mToggleTv.setVisibility(GONE);
        // With no line limit, getLineCount after the next measure gives the full line count.
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Five lines or fewer: the link stays GONE and the text is left without a limit.
        if (mContentTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mContentTv.setMaxLines(MAX_COLLAPSED_LINES);
            mContentTv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Expanded: the limit removed above stays in place, so all lines show.
            mContentTv.setEllipsize(null);
        }
        mToggleTv.setText(mCollapsed ? TEXT_EXPAND : TEXT_COLLAPSE);
        mToggleTv.setVisibility(VISIBLE);
        // Measures again so the height reflects the capped text and the now visible link.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        mContentTv.setText(text);
        // Empty or null text hides the whole widget; mRelayout stays set, so the check runs once
        // it is visible again.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        requestLayout();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A null array, or a position with no entry, counts as folded; for example get(3, true)
        // returns true until position 3 has been toggled.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        mToggleTv.setText(mCollapsed ? TEXT_EXPAND : TEXT_COLLAPSE);
        setText(text);
    }

    public CharSequence getText() {
        return mContentTv.getText();
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }
}
