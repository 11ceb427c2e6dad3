/*
 * Draws a pie chart of PieHelper slices, or a centred hint text when no slices are loaded. addData
 * lays the slices end to end clockwise from 12 o'clock (initPies), copies them into pieHelperList
 * and sets pieHelperSize. onDraw then picks either the hint or the chart, and for the chart
 * refreshes the paints, computes the radius and draws each wedge with its divider lines. Colours
 * come from strColors, keyed by category id, which grows with random picks for ids it does not yet
 * hold. startAni moves progressAni from 0 to 360 with a ValueAnimator, and drawData covers the
 * part not yet reached, so the pie is revealed clockwise.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.ui.widget.charts.util.AnimeUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 饼状图自定义view
 * 动画加载
 */
public class PieView extends View {

    /**
     * Used for resources and styled attributes, so the constructor assigns it before initAttrs and
     * init run.
     */
    private Context mContext;
    /**
     * Square box around the pie, rebuilt on every drawData call from mPointCenter and mRadius.
     */
    private RectF cirRect;
    private Paint mLinePaint;
    private TextPaint mTextPaint;
    private Paint mArcPaint;
    private int mViewHeight;
    private int mViewWidth;
    /**
     * Centre of the view in pixels, set only in onSizeChanged; onDraw reads it on both the empty
     * and the chart path.
     */
    private Point mPointCenter;
    /**
     * Added twice to mRadius to get the distance from the centre at which percent labels are
     * anchored.
     */
    private float mVertexTextOffset;
    /**
     * Recomputed by calcRadius on each chart draw.
     */
    private float mRadius;
    private float mTextSize;
    private float mLineWidth;
    private List<String> mVertexText;
    private String mMaxLengthVertexText;
    /**
     * Drawn by onDraw, centred horizontally with its baseline on the centre line, whenever
     * pieHelperSize is zero.
     */
    private String mEmptyHint = "暂无数据";
    /**
     * Mirrors the size of pieHelperList; onDraw tests this field, not the list, to decide between
     * the hint and the chart.
     */
    private int pieHelperSize;
    /**
     * Holds copies made in addData; it is the list drawData and the animator runnable walk.
     */
    private ArrayList<PieHelper> pieHelperList;
    /**
     * Maps a category id string to an ARGB colour. It starts with nine fixed entries and gains one
     * random entry for each new id drawData meets.
     */
    private Map<String, Integer> strColors;
    private int deafaultTextOffset = 3;
    private int fixWidth = 87;
    /**
     * Animation length in milliseconds, passed to the ValueAnimator in startAni.
     */
    private int duration = 1000;
    /**
     * Gate for startAni. It is cleared as soon as an animation starts, so only setAni(true) allows
     * another run.
     */
    private boolean isAni = true;
    /**
     * Divider line colour from the linecolor attribute, white by default; drawLine sets it on
     * mLinePaint before each line.
     */
    private int mLienColor;
    /**
     * Fill colour of the reveal mask, from the anicolor attribute, white by default.
     */
    private int mAniColor;
    /**
     * Last colour picked at random in drawData; drawPercentText falls back to it when an id has no
     * entry.
     */
    private int colorValue = Color.GREEN;
    /**
     * Chooses between the two radius formulas in calcRadius; while false the pie fills the full
     * height.
     */
    private boolean showText = false;

    /**
     * Steps every PieHelper through update() and reposts itself every 10 ms while any helper
     * reports it is not at rest. It invalidates on every run, including the last one.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean needNewFrame = false;
                for (PieHelper pieHelper : pieHelperList) {
                    pieHelper.update();
                    if (!pieHelper.isAtRest()) {
                        needNewFrame = true;
                    }
                }

            if (needNewFrame) {
                postDelayed(this, 10);
            }
            invalidate();
        }
    };

    /**
     * Replaced by a new instance on each startAni call.
     */
    private ValueAnimator anime;
    /**
     * Current reveal angle in degrees, from 0 to progress; drawData masks the sector from this
     * angle up to progress.
     */
    private int progressAni = 360;
    /**
     * Full sweep of the reveal; once progressAni equals it, no mask is drawn.
     */
    private int progress = 360;
    /**
     * Preferred width used by measureWidth; init overwrites the initial value.
     */
    private int defaultWH = 500;
    private int defaultAnimWH;

    /**
     * startAni clears this flag when an animation starts, so call setAni(true) before each extra
     * startAni that should animate.
     */
    public void setAni(boolean ani) {
        isAni = ani;
    }

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext must be set first, because initAttrs and init both use it, and dp2px depends on it
     * as well.
     */
    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
        init();
    }

    /**
     * Chooses the empty hint or the chart from pieHelperSize alone, so addData or clearData must
     * run before the next draw for a change to show.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(pieHelperSize == 0) {
            mTextPaint.setTextSize( mTextSize);
            // Subtracting half the measured width centres the hint: with a width of 96 px and a
            // centre x of 150, drawing starts at x 102.
            float emptyHintWidth = mTextPaint.measureText( mEmptyHint);
            // 设置空数据时画文字的位置
            canvas.drawText( mEmptyHint, mPointCenter.x - emptyHintWidth / 2, mPointCenter.y, mTextPaint);
        } else {
            // initPaint has to run before calcRadius, because the showText branch of calcRadius
            // reads font metrics that depend on the text size initPaint sets.
            initPaint();
            calcRadius();
            drawData(canvas);
        }
    }

    private void drawData(Canvas canvas) {
        // With a centre of (150, 150) and a radius of 150, the box is (0, 0, 300, 300).
        cirRect = new RectF(mPointCenter.x - mRadius, mPointCenter.y - mRadius, mPointCenter.x + mRadius, mPointCenter.y + mRadius);
        for (PieHelper pieHelper : pieHelperList) {
            // The colour is looked up by category id, so slices with the same id share one colour.
            if (strColors.containsKey(pieHelper.getCourse_category_id())) {
                mArcPaint.setColor(strColors.get(pieHelper.getCourse_category_id()));
            } else {
                // A category id without a fixed colour gets a random colour from the table, stored
                // under that id so later draws reuse it. strColors always holds the nine entries
                // from init, so values is never empty. colorValue keeps the last pick for the
                // percent text.
                Integer[] values = strColors.values().toArray(new Integer[0]);
                colorValue = values[new Random().nextInt(values.length)];
                strColors.put(pieHelper.getCourse_category_id(), colorValue);
                mArcPaint.setColor(colorValue);
            }
            // With useCenter true, drawArc fills a wedge to the centre. Android angles start at 3
            // o'clock and grow clockwise, so the start of 270 set by initPies is 12 o'clock.
            canvas.drawArc(cirRect, pieHelper.getStartDegree(), pieHelper.getSweep(), true, mArcPaint);
            // 一个以上时绘制分割线
            if (pieHelperSize != 1) {
                // 画分割线
                drawLine(canvas, pieHelper.getStartDegree());
                // Each slice draws both of its edges, so the line between two neighbours is drawn
                // twice, once by each.
                drawLine(canvas, pieHelper.getEndDegree());

            }
            // While progressAni is below progress (360), a sector from progressAni to 360 degrees
            // is painted in mAniColor over the pie, so the pie is revealed clockwise as startAni
            // advances. startAni resets progressAni to 0, so the whole pie stays covered until the
            // animation has run; without an animation progressAni stays at progress. The mask box
            // is cirRect.
            if(progressAni < progress){
                // 动画遮罩扇形
                RectF arcRectF = new RectF();
                arcRectF.set(cirRect);
                Path path = new Path();
                path.moveTo(arcRectF.centerX(), arcRectF.centerY());
                path.addArc(arcRectF, progressAni, progress - progressAni);
                path.lineTo(arcRectF.centerX(), arcRectF.centerY());
                // Rotating by -90 about the centre makes path angle 0 point to 12 o'clock. With
                // progressAni at 90, the mask covers path angles 90 to 360, which after rotation
                // runs from 3 o'clock clockwise back to 12, leaving the top-right quarter visible.
                canvas.rotate(-90, arcRectF.centerX(), arcRectF.centerY());
                // This changes mLinePaint's colour, but drawLine sets mLienColor again before each
                // divider, so the mask colour does not reach the lines.
                mLinePaint.setColor(mAniColor);
                canvas.drawPath(path, mLinePaint);
                // Undoes the rotation, so the next slice and its dividers are drawn in normal
                // coordinates.
                canvas.rotate(90, arcRectF.centerX(), arcRectF.centerY());
            }
        }
    }

    /**
     * 画百分比文字
     * @param canvas 画布
     * @param pieHelper pie
     */
    private void drawPercentText(Canvas canvas, PieHelper pieHelper) {

        // 计算偏移量要使用的
        float centerDegree = (pieHelper.getStartDegree() + pieHelper.getEndDegree()) / 2;
        // Sets the sign of the y offset: for angles in (180, 360) the point lies above the centre.
        // Combined with the absolute sine below, this gives y = cy + r·sin θ. For θ = 270: x = cx
        // and y = cy − r, the top of the circle.
        float otherCenterDegree = centerDegree % 360;
        int off_set = 1;
        if (otherCenterDegree > 180 && otherCenterDegree < 360) {
            off_set = -1;
        }
        // lengthX and lengthY are the label anchor on a circle of radius mRadius plus twice
        // mVertexTextOffset, at the slice's middle angle.
        float lengthX = 0, lengthY = 0;

        if (strColors.containsKey(pieHelper.getCourse_category_id())) {
            mTextPaint.setColor(strColors.get(pieHelper.getCourse_category_id()));
        } else {
            mTextPaint.setColor(colorValue);

        }
        // x的长度
        lengthX = (float) (mPointCenter.x + (mRadius + mVertexTextOffset * 2) * Math.cos(Math.toRadians(-centerDegree)));
        // y的长度
        lengthY = (float) (mPointCenter.y + off_set * (mRadius + mVertexTextOffset * 2) * Math.abs(Math.sin(Math.toRadians(-centerDegree))));
        // 偏移量
        float textOffset = dp2px(2);

        // 偏移量
        float textOffset1 = dp2px(2);

        // 根据在不同的象限,调整百分比文字的位置
        float textPoint = dp2px((float) (mRadius * Math.abs(Math.sin(Math.toRadians(3)))));
        // The branches split the anchor into top, bottom, left and right bands, using a dead zone
        // of textPoint around the centre. With a radius of 200 px and a density of 2, textPoint is
        // about 200·0.0523·2 + 0.5 ≈ 21.4.
        if (lengthY < mPointCenter.y - textPoint) {
            //1
            if (lengthX < mPointCenter.x - textPoint) {
                // Top-left: both rows sit above the anchor and end at lengthX minus textOffset1.
                // The longer string is right-aligned, and the shorter one is centred over it,
                // since (L+P)/2 places its centre at lengthX − P/2.
                String lable_text = pieHelper.getColorStr();
                float lable_text_length = mTextPaint.measureText(lable_text);
                Paint.FontMetrics fontMetrics1 = mTextPaint.getFontMetrics();

                String percent_text = pieHelper.getPercentStr();
                float percent_text_length = mTextPaint.measureText(percent_text);
                Paint.FontMetrics fontMetrics2 = mTextPaint.getFontMetrics();
                // Despite its name, this holds the line height, descent minus the negative ascent.
                // The label baseline sits one line above the percent baseline.
                float ascent = fontMetrics2.descent - fontMetrics2.ascent;
                if(percent_text_length > lable_text_length){
                    canvas.drawText(percent_text, lengthX - percent_text_length - textOffset1, lengthY - textOffset, mTextPaint);
                    canvas.drawText(lable_text, lengthX - (lable_text_length + percent_text_length) / 2 - textOffset1, lengthY - textOffset - ascent, mTextPaint);
                }else {
                    canvas.drawText(percent_text, lengthX - (lable_text_length + percent_text_length) / 2 - textOffset1, lengthY - textOffset, mTextPaint);
                    canvas.drawText(lable_text, lengthX  - lable_text_length - textOffset1, lengthY - textOffset - ascent, mTextPaint);
                }

            } else if (lengthX > mPointCenter.x + textPoint) {
                //4
                String lable_text = pieHelper.getColorStr();
                float lable_text_length = mTextPaint.measureText(lable_text);
                Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();

                String percent_text = pieHelper.getPercentStr();
                float percent_text_length = mTextPaint.measureText(percent_text);
                Paint.FontMetrics fontMetrics4 = mTextPaint.getFontMetrics();
                float ascent = fontMetrics4.descent - fontMetrics4.ascent;
                if(percent_text_length > lable_text_length){
                    canvas.drawText(percent_text, lengthX + textOffset1, lengthY - textOffset, mTextPaint);
                    canvas.drawText(lable_text, lengthX + (percent_text_length - lable_text_length) / 2 + textOffset1, lengthY - textOffset - ascent, mTextPaint);
                }else {
                    canvas.drawText(percent_text, lengthX + (lable_text_length - percent_text_length) / 2 + textOffset1, lengthY - textOffset, mTextPaint);
                    canvas.drawText(lable_text, lengthX + (lable_text_length - lable_text_length) + textOffset1, lengthY - textOffset - ascent, mTextPaint);
                }

            } else {
                //1,4之间
                String lable_text = pieHelper.getColorStr();
                // Top, within the dead zone horizontally: both rows are centred on lengthX, with
                // the label one line above the percent.
                float lable_text_length = mTextPaint.measureText(lable_text);
                Paint.FontMetrics fontMetrics2 = mTextPaint.getFontMetrics();

                String percent_text = pieHelper.getPercentStr();
                float percent_text_length = mTextPaint.measureText(percent_text);
                Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();
                float ascent = fontMetrics3.descent - fontMetrics3.ascent;
                if(percent_text_length > lable_text_length){
                    canvas.drawText(percent_text, lengthX - percent_text_length / 2, lengthY - textOffset, mTextPaint);
                    canvas.drawText(lable_text, lengthX - lable_text_length / 2, lengthY - textOffset - ascent, mTextPaint);
                }else {
                    // 居中
                    canvas.drawText(percent_text, lengthX - percent_text_length / 2, lengthY - textOffset, mTextPaint);
                    // 居中
                    canvas.drawText(lable_text, lengthX - lable_text_length / 2, lengthY - textOffset - ascent, mTextPaint);
                }
            }
        } else if (lengthY > mPointCenter.y + textPoint) {
            // 2
            if (lengthX < mPointCenter.x - textPoint) {
                //2
                String lable_text = pieHelper.getColorStr();
                // Bottom-left: the rows hang below the anchor, the label one line down and the
                // percent two lines down, both right-aligned toward lengthX minus textOffset1.
                float lable_text_length = mTextPaint.measureText(lable_text);
                Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();
                float ascent2 = fontMetrics3.descent - fontMetrics3.ascent;

                String percent_text = pieHelper.getPercentStr();
                float percent_text_length = mTextPaint.measureText(percent_text);
                Paint.FontMetrics fontMetrics1 = mTextPaint.getFontMetrics();
                float ascent1 = fontMetrics1.descent - fontMetrics1.ascent;
                if(percent_text_length > lable_text_length){
                    //手机屏幕的左边
                    canvas.drawText(percent_text, lengthX - percent_text_length - textOffset1, lengthY + textOffset + ascent1 + ascent2, mTextPaint);
                    canvas.drawText(lable_text, lengthX - (lable_text_length + percent_text_length) / 2 - textOffset1, lengthY + textOffset + ascent2, mTextPaint);
                }else {
                    //手机屏幕的左边
                    canvas.drawText(percent_text, lengthX - (lable_text_length + percent_text_length) / 2 - textOffset1, lengthY + textOffset + ascent1 + ascent2, mTextPaint);
                    canvas.drawText(lable_text, lengthX - lable_text_length  - textOffset1, lengthY + textOffset + ascent2, mTextPaint);
                }
            } else if (lengthX > mPointCenter.x + textPoint) {
                //3
                String lable_text = pieHelper.getColorStr();
                // Bottom-right: the same two rows below the anchor as on the left, but starting at
                // lengthX plus textOffset1, with the shorter string centred on the longer.
                float lable_text_length = mTextPaint.measureText(lable_text);
                Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();
                float ascent2 = fontMetrics3.descent - fontMetrics3.ascent;

                String percent_text = pieHelper.getPercentStr();
                float percent_text_length = mTextPaint.measureText(percent_text);
                Paint.FontMetrics fontMetrics1 = mTextPaint.getFontMetrics();
                float ascent1 = fontMetrics1.descent - fontMetrics1.ascent;
                if(percent_text_length > lable_text_length){
                    canvas.drawText(percent_text, lengthX + textOffset1, lengthY + textOffset + ascent2 + ascent1, mTextPaint);
                    canvas.drawText(lable_text, lengthX + (percent_text_length - lable_text_length) / 2 + textOffset1, lengthY + textOffset + ascent2, mTextPaint);
                }else {
                    canvas.drawText(percent_text, lengthX + (lable_text_length - percent_text_length) / 2 + textOffset1, lengthY + textOffset + ascent2 + ascent1, mTextPaint);
                    canvas.drawText(lable_text, lengthX + textOffset1, lengthY + textOffset + ascent2, mTextPaint);
                }
            } else {
                //2，3之间
                String lable_text = pieHelper.getColorStr();
                // Bottom, within the dead zone horizontally: both rows are centred on lengthX, the
                // label one line below the anchor and the percent one line lower.
                float lable_text_length = mTextPaint.measureText(lable_text);
                Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();
                float ascent2 = fontMetrics3.descent - fontMetrics3.ascent;

                String percent_text = pieHelper.getPercentStr();
                float percent_text_length = mTextPaint.measureText(percent_text);
                Paint.FontMetrics fontMetrics1 = mTextPaint.getFontMetrics();
                float ascent1 = fontMetrics1.descent - fontMetrics1.ascent;
                if(percent_text_length > lable_text_length){
                    canvas.drawText(percent_text, lengthX - percent_text_length / 2, lengthY + textOffset + ascent2 + ascent1, mTextPaint);
                    canvas.drawText(lable_text, lengthX - lable_text_length / 2, lengthY + textOffset + ascent2, mTextPaint);
                }else {
                    canvas.drawText(percent_text, lengthX - percent_text_length / 2, lengthY + textOffset + ascent2 + ascent1, mTextPaint);
                    canvas.drawText(lable_text, lengthX - lable_text_length / 2, lengthY + textOffset + ascent2, mTextPaint);
                }
            }
        } else if (lengthX < mPointCenter.x - textPoint) {
            // 将字符串放在图形的左边
            //1,2之间
            String lable_text = pieHelper.getColorStr();
            // Left band: the label baseline is one line above lengthY and the percent baseline one
            // line below it, right-aligned toward lengthX minus textOffset1.
            float lable_text_length = mTextPaint.measureText(lable_text);
            Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();
            float ascent2 = fontMetrics3.descent - fontMetrics3.ascent;

            String percent_text = pieHelper.getPercentStr();
            float percent_text_length = mTextPaint.measureText(percent_text);
            Paint.FontMetrics fontMetrics1 = mTextPaint.getFontMetrics();
            float ascent1 = fontMetrics1.descent - fontMetrics1.ascent;

            if(percent_text_length > lable_text_length){
                canvas.drawText(percent_text,  lengthX - percent_text_length - textOffset1, lengthY + ascent1, mTextPaint);
                canvas.drawText(lable_text, lengthX - (lable_text_length + percent_text_length) / 2 - textOffset1, lengthY - ascent2, mTextPaint);
            }else {
                canvas.drawText(percent_text, lengthX - (lable_text_length + percent_text_length) / 2 - textOffset1, lengthY + ascent1, mTextPaint);
                canvas.drawText(lable_text, lengthX - lable_text_length - textOffset1, lengthY - ascent2, mTextPaint);
            }

        } else {
            //3,4之间
            String lable_text = pieHelper.getColorStr();
            // Right band: the label baseline sits on lengthY and the percent one line below it,
            // starting at lengthX plus textOffset1.
            float lable_text_length = mTextPaint.measureText(lable_text);
            Paint.FontMetrics fontMetrics3 = mTextPaint.getFontMetrics();
            float ascent2 = fontMetrics3.descent - fontMetrics3.ascent;

            String percent_text = pieHelper.getPercentStr();
            float percent_text_length = mTextPaint.measureText(percent_text);
            Paint.FontMetrics fontMetrics1 = mTextPaint.getFontMetrics();
            float ascent1 = fontMetrics1.descent - fontMetrics1.ascent;
            if(percent_text_length > lable_text_length){
                // 将字符串放在图形的右边
                canvas.drawText(percent_text, lengthX + textOffset1, lengthY + ascent1, mTextPaint);
                canvas.drawText(lable_text, lengthX + (percent_text_length - lable_text_length) / 2 + textOffset1, lengthY, mTextPaint);
            }else {
                // 将字符串放在图形的右边---百分比
                canvas.drawText(percent_text, lengthX + (lable_text_length - percent_text_length) / 2 + textOffset1, lengthY + ascent1, mTextPaint);
                //label文字
                canvas.drawText(lable_text, lengthX + textOffset1, lengthY, mTextPaint);
            }
        }
    }

    /**
     * 画饼的线
     * @param canvas canvas
     * @param degree 度数
     */
    private void drawLine(Canvas canvas, float degree) {
        // End degrees can pass 360 because layout starts at 270, and % 360 keeps the sign test
        // right. At 630 the remainder is 270, off_set is -1, and the line ends at (cx, cy − r),
        // the top.
        float otherCenterDegree = degree % 360;
        int off_set = 1;
        if (otherCenterDegree > 180 && otherCenterDegree < 360) {
            off_set = -1;
        }
        // 饼图弧形边上的x值
        float lineLongX = (float) (mPointCenter.x + mRadius * Math.cos(Math.toRadians(-degree)));
        float lineLongY = (float) (mPointCenter.y + off_set * mRadius * Math.abs(Math.sin(Math.toRadians(-degree))));

        mLinePaint.setColor(mLienColor);
        canvas.drawLine(mPointCenter.x, mPointCenter.y, lineLongX, lineLongY, mLinePaint);
    }

    /**
     * While showText is false the radius is half the view height. Otherwise it shrinks by two line
     * heights plus 25 dp: with a centre y of 150, a line height of 20 and a density of 2, the
     * radius is 150 − 40 − 50.5 = 59.5.
     */
    private void calcRadius() {
        if (showText) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float ascent = fontMetrics.descent - fontMetrics.ascent;
            mRadius = mPointCenter.y - ascent * 2 - dp2px(25);
        } else {
            mRadius = mPointCenter.y;
        }
    }

    /**
     * Applied on every chart draw, so text size and line width always match the values read in
     * initAttrs.
     */
    private void initPaint() {
        // 数值文字的画笔
        mTextPaint.setTextSize(mTextSize);
        // 画线的画笔
        mLinePaint.setStrokeWidth(mLineWidth);
    }

    private void init() {
        // The preferred width comes from Utils.dip2px with 113, converted using this view's
        // context.
        defaultWH = Utils.dip2px(getContext(), 113);
        // defaultAnimWH is defaultWH minus Margin pixels.
        defaultAnimWH = defaultWH - Margin;
        // Created with this view as its argument; nothing else in the class reads it.
        mAnimeUtil = new AnimeUtil(this);
        pieHelperList = new ArrayList<>();
        cirRect = new RectF();
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        // Keys are category id strings as returned by PieHelper.getCourse_category_id. drawData
        // adds ids it finds missing, with a random colour taken from these values.
        strColors = new HashMap<>();
        // 课程分类id对应的颜色
        strColors.put("1", ContextCompat.getColor(mContext, R.color.pie_life_new));
        strColors.put("8", ContextCompat.getColor(mContext, R.color.pie_math_new));
        strColors.put("17", ContextCompat.getColor(mContext, R.color.pie_sense_new));
        strColors.put("33", ContextCompat.getColor(mContext, R.color.pie_general_new));
        strColors.put("49", ContextCompat.getColor(mContext, R.color.pie_art_new));
        strColors.put("54", ContextCompat.getColor(mContext, R.color.pie_music_new));
        strColors.put("59", ContextCompat.getColor(mContext, R.color.pie_language_new));
        strColors.put("80", ContextCompat.getColor(mContext, R.color.common_card_purple_a8a4d3_bg_n));
        strColors.put("85", ContextCompat.getColor(mContext, R.color.common_card_purple_d76384_bg_n));

    }

    /**
     * The list reference itself is kept, so clearData later empties the caller's list as well.
     */
    public void setVertexText(List<String> text) {
        this.mVertexText = text;
        invalidate();
    }

    /**
     * Sets pieHelperSize to zero so the next onDraw shows the empty hint. strColors keeps any
     * random colours assigned so far.
     */
    public void clearData(){
        if(mVertexText != null)
        mVertexText.clear();
        if(pieHelperList != null)
        pieHelperList.clear();
        pieHelperSize = 0;
        invalidate();
    }

    /**
     * initPies writes the degrees into the caller's PieHelper objects through setDegree before
     * they are copied. This method does not call invalidate; a redraw comes from startAni or
     * another invalidate.
     */
    public void addData(ArrayList<PieHelper> pieHelpers) {
        if (pieHelpers != null)
        initPies(pieHelpers);

        // The clear comes after degree layout, so new data replaces the old slices instead of
        // being added to them.
        pieHelperList.clear();
        if (pieHelpers != null && !pieHelpers.isEmpty()) {
            for (PieHelper pieHelper : pieHelpers) {
                pieHelperList.add(new PieHelper(pieHelper.getStartDegree(), pieHelper.getEndDegree(), pieHelper));
            }

            // pieHelperSize follows the list size and is zero for an empty list. The empty-data
            // hint in onDraw depends on it being zero.
            pieHelperSize = pieHelperList.size();
        } else {
            pieHelperList.clear();
            pieHelperSize = 0;
        }
    }

    /**
     * A newly created ValueAnimator has not started, so isAni alone decides whether anything runs.
     */
    public void startAni() {
        anime = ValueAnimator.ofFloat(0, 1);
        if (!anime.isStarted() && isAni) {
            // Starting at 0 before the animator starts means the next draw masks the whole pie.
            progressAni = 0;
            anime.addUpdateListener(animation -> {
                Float value = (Float) animation.getAnimatedValue();
                // The animated value scales the full sweep: a value of 0.25 gives (int)(360·0.25)
                // = 90 degrees revealed.
                progressAni = (int) (progress * value);
                if (progressAni < progress) {
                    invalidate();
                } else {
                    // Cancelling makes the animator report its end, and onAnimationEnd then sets
                    // the final state.
                    anime.cancel();
                }
            });
            anime.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Forcing progressAni to progress removes the mask for good, even if the last
                    // update landed below 360.
                    progressAni = progress;
                    invalidate();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Clearing the flag makes later startAni calls do nothing until setAni(true)
                    // is called.
                    isAni = false;
                }
            });
            anime.setDuration(duration).start();
        }
    }

    /**
     * Lays the slices end to end from 270 degrees, 12 o'clock on Android. Sweeps of 90, 180 and 90
     * give 270–360, 360–540 and 540–630.
     */
    private void initPies(ArrayList<PieHelper> pieHelpers) {
        float curStartDegree = 270;

        for (PieHelper pieHelper : pieHelpers) {
            pieHelper.setDegree(curStartDegree, curStartDegree + pieHelper.getSweep());
            curStartDegree += pieHelper.getSweep();
        }
    }

    /**
     * Picks the longest string by character count. Collections.max throws on an empty list, and
     * this code also fails if mVertexText is null.
     */
    private void initVertexText() {
        mMaxLengthVertexText = Collections.max(mVertexText, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.length() - o2.length();
            }
        });
    }


    /**
     * Reads four styled attributes with the defaults white, white, 12 dp and 0.5 dp, then recycles
     * the TypedArray.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.PieView);
        mLienColor = array.getColor(R.styleable.PieView_linecolor, Color.WHITE);
        mAniColor = array.getColor(R.styleable.PieView_anicolor, Color.WHITE);
        mTextSize = array.getDimension(R.styleable.PieView_textsize, dp2px(12));
        mLineWidth = array.getDimension(R.styleable.PieView_lineWidth, dp2px(0.5f));
        array.recycle();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves of the new size: a view 301 by 300 px has its centre at (150, 150).
        mPointCenter = new Point(w / 2, h / 2);
    }

    /**
     * The preferred height is the width already measured, so onMeasure must measure the width
     * first. When the parent allows it, the view comes out square.
     */
    private int measureHeight(int measureSpec) {
        return getMeasurement(measureSpec, mViewWidth);
    }

    /**
     * Prefers defaultWH, which init sets from 113 dp.
     */
    private int measureWidth(int measureSpec) {
        return getMeasurement(measureSpec, defaultWH);
    }

    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        // Under UNSPECIFIED, handled by the default branch, the preferred size is used. Under
        // AT_MOST with a spec of 400 and a preference of 339, the result is 339.
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                // we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fills in a size first, and setMeasuredDimension below replaces it with
        // the computed one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);
        GLogger.eSuper("me", "==mViewWidth==" + mViewWidth);
        GLogger.eSuper("me", "==mViewHeight==" + mViewHeight);

        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * Returns dp times density plus 0.5, without truncating: 25 dp at a density of 2 gives 50.5.
     */
    private float dp2px(float dp) {
        return dp * mContext.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Pixel amount init subtracts from defaultWH to get defaultAnimWH.
     */
    private static final int Margin = 100;
    private AnimeUtil mAnimeUtil;

}
