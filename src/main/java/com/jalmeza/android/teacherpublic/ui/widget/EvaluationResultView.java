/*
 * Draws a horizontal row of star images for an evaluation result. The constructor reads the star
 * count, type, result and gap from XML attributes, with defaults 3, TYPE_SMALL, 0 and 0, and
 * builds the stars. setStarNum rebuilds the row for a new count. setResult then turns the first n
 * stars green and the rest gray, capping n at the count.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmeza.android.teacherpublic.R;

/**
 * about：测评结果
 */

public class EvaluationResultView extends LinearLayout {

    public static final int TYPE_BIG = 1;//大站星
    public static final int TYPE_SMALL = 2;//小站星

    private int mCount;//站星数量
    private int mType;//站星尺寸
    private int mResultCount;//经过测评后得出的站星数量
    /**
     * Gap in pixels from getDimension, applied as left padding to every star except the first.
     */
    private float mPaddingLeft;

    public EvaluationResultView(Context context) {
        this(context, null);
    }

    public EvaluationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets the horizontal orientation before the stars are added.
        init();
        // Defaults: count 3, type TYPE_SMALL.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EvaluationResultView);
        mCount = ta.getInt(R.styleable.EvaluationResultView_starCount, 3);
        mType = ta.getInt(R.styleable.EvaluationResultView_starType, TYPE_SMALL);
        mResultCount = ta.getInt(R.styleable.EvaluationResultView_result, 0);
        mPaddingLeft = ta.getDimension(R.styleable.EvaluationResultView_leftPadding, 0);
        ta.recycle();
        setStarNum(mCount, mType);
        // A result of 0 is skipped because the stars were just built gray.
        if (mResultCount != 0)
            setResult(mResultCount);
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 设置总的站星数目
     */
    public void setStarNum(int num, int type) {
        // Rebuilding discards any earlier result colouring, so setResult has to be called again
        // afterwards.
        removeAllViews();
        mCount = num;
        mType = type;
        addView();
    }

    private void addView() {
        // One LayoutParams instance with weight 1 is shared by all stars, so they split the row
        // width equally.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for (int i = 0; i < mCount; i++) {
            ImageView iv = new ImageView(getContext());
            if (i != 0)
                iv.setPadding((int) mPaddingLeft, 0, 0, 0);
            if (mType == TYPE_BIG) {
                iv.setImageResource(R.drawable.icon_gray_big_star);
            } else {
                iv.setImageResource(R.drawable.icon_gray_big_star);
            }
            addView(iv, layoutParams);
        }
    }

    /**
     * With mCount 5, num 3 turns children 0 to 2 green and 3 to 4 gray; num 7 is capped to 5 and
     * every star is green.
     */
    public void setResult(int num) {
        if (num == 0) {
            for (int i = 0; i < mCount; i++) {
                // Expects the child count to equal mCount, which holds while children are added
                // only through setStarNum.
                ImageView iv = (ImageView) getChildAt(i);
                if (mType == TYPE_BIG) {
                    iv.setImageResource(R.drawable.icon_gray_big_star);
                } else {
                    iv.setImageResource(R.drawable.icon_gray_big_star);
                }
            }
        }
        if (num > mCount)
            num = mCount;

        for (int i = 0; i < num; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (mType == TYPE_BIG) {
                iv.setImageResource(R.drawable.icon_green_big_star);
            } else {
                iv.setImageResource(R.drawable.icon_green_big_star);
            }
        }
        for (int i = num; i < mCount; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (mType == TYPE_BIG) {
                iv.setImageResource(R.drawable.icon_gray_big_star);
            } else {
                iv.setImageResource(R.drawable.icon_gray_big_star);
            }
        }
    }

}
