/*
 * Draws a pie chart from PieHelper slices, each filled with a color chosen by its course category
 * id, with divider lines from the center to the slice edges, or a centered hint text when there
 * are no slices. addData lays the slices end to end, clockwise from 12 o'clock, through initPies
 * and keeps copies of them. On each draw, onDraw sets the paint sizes, derives the radius from the
 * center that onSizeChanged stored, and paints the slices. startAni drives progressAni from 0 to
 * 360 with a ValueAnimator, and drawData covers the part of the circle not yet reached with a
 * wedge in the animation color, so the chart appears to sweep open clockwise from the top.
 * onMeasure prefers a square size by using the measured width as the preferred height.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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
 * The drawing methods share their state through fields: mPointCenter from onSizeChanged, mRadius
 * from calcRadius, pieHelperList and pieHelperSize from addData and clearData, and progressAni
 * from the animator, so each draw reads whatever the latest of these calls left behind.
 */
public class PieViewNoTxt extends View{
    private int defaultWH = 500;//默认宽高
    private Paint mArcPaint;//圆弧画笔
    private Paint mLinePaint;//连接线画笔
    private TextPaint mTextPaint;//Text画笔
    private int mLienColor;//定点连线颜色
    private float mLineWidth;//线宽
    private int mAniColor;//动画衔接线颜色
    private float mVertexTextOffset = 0;//定点文字与圆弧之间的间距
    private  float mTextSize;
    private static final int Margin = 1;//为区分圆弧间距，圆弧间距
    private List<String> mVertexText;//圆弧旁边的文字
    private Point mPointCenter;//中心点
    private float mRadius;//圆弧半径
    private String mMaxLengthVertexText;//顶点所需文字的最大长度的文字
    private String mEmptyHint = "暂无数据";//没有数据时的提示文字
    /**
     * Holds the view's own copies of the slices; addData replaces the contents and clearData
     * empties it, while the list object itself is created once in init.
     */
    private ArrayList<PieHelper> pieHelperList;
    private int defaultAnimWH;
    private AnimeUtil mAnimeUtil;
    /**
     * Slice count that onDraw reads, where zero selects the empty-hint path; only addData and
     * clearData set it.
     */
    private int pieHelperSize;
    private int deafaultTextOffset = 3;//默认文字与圆弧之间间距的 3 倍
    private int fixWidth = 87;
    private int duration = 1000;//默认动画时长
    private int mViewWidth;//view测量宽度
    private int mViewHeight;//view测量高度
    /**
     * startAni replaces this with a fresh animator on every call, so the update listener's
     * cancel() acts on the newest one.
     */
    private ValueAnimator anime;
    private RectF cirRect;
    /**
     * Gate for startAni; it is reset to false as soon as an animation starts, so later startAni
     * calls do nothing until setAni(true) is called.
     */
    private boolean isAni = true;
    private Context mContext;
    /**
     * Keeps the last randomly picked slice color, which drawPercentText falls back to when an id
     * has no entry in strColors.
     */
    private int colorValue = 0xFF00FF00;
    /**
     * Maps a course category id to its slice color; init fills it with five ids and drawData adds
     * any other id it meets.
     */
    private Map<String,Integer> strColors;

    public void setAni(boolean ani) {
        isAni = ani;
    }

    public PieViewNoTxt(Context context) {
        this(context, null);
    }

    public PieViewNoTxt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieViewNoTxt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No slices (none added yet, cleared, or an empty list), so only the hint is drawn. The
        // text size is set here because initPaint() is skipped on this path. The hint is centered
        // horizontally, with its baseline on the center line.
        if(pieHelperSize == 0){
            mTextPaint.setTextSize(mTextSize);
            float width = mTextPaint.measureText(mEmptyHint);
            canvas.drawText(mEmptyHint, mPointCenter.x - width / 2, mPointCenter.y, mTextPaint);
            return;
        }
        // initPaint must run before calcRadius because, with showText set, calcRadius reads font
        // metrics from the text paint, whose size initPaint applies.
        initPaint();
        calcRadius();
        drawData(canvas);
    }

    /**
     * Starts at 0, so until an animation moves it, drawData draws a cover spanning the full 360
     * degrees; at 360 no cover is drawn.
     */
    private int progressAni = 0;//动画进度变量
    /**
     * A full circle in degrees, used as the animation target and the end angle of the cover wedge.
     */
    private int progress = 360;//圆弧弧度

    /**
     * Paints every slice in list order, then its edge lines, then, while the animation is short of
     * 360, the cover wedge; slice colors are looked up by category id on every draw.
     */
    private void drawData(Canvas canvas) {
        // A square of side 2 * mRadius around the center, e.g. center (150,150) and radius 150
        // give (0,0,300,300).
        cirRect = new RectF(mPointCenter.x - mRadius, mPointCenter.y - mRadius, mPointCenter.x + mRadius, mPointCenter.y + mRadius);
        for (PieHelper pieHelper : pieHelperList) {
            if (strColors.containsKey(pieHelper.getCourse_category_id())) {
                mArcPaint.setColor(strColors.get(pieHelper.getCourse_category_id()));
            } else {
                // For an id with no entry, a color is picked at random from the five registered
                // ones. The map is filled in init() and is never empty, so nextInt always gets a
                // positive bound. The pick is stored under that id, so later draws reuse it.
                Integer[] c = strColors.values().toArray(new Integer[]{});
                colorValue = c[new Random().nextInt(c.length)];
                strColors.put(pieHelper.getCourse_category_id(), colorValue);
                mArcPaint.setColor(colorValue);
            }
            //画圆弧
            canvas.drawArc(cirRect, pieHelper.getStartDegree(), pieHelper.getSweep(), true, mArcPaint);
            //画连接线
            if (pieHelperSize != 1) {
                drawLine(canvas, pieHelper.getStartDegree());
                drawLine(canvas, pieHelper.getEndDegree());
            }
            // The wedge spans path angles progressAni to 360, so it shrinks as the animation
            // advances.
            if(progressAni < progress){
                RectF rect = new RectF();
                // The cover uses the pie's bounding square, cirRect.
                rect.set(cirRect);
                Path p = new Path();
                p.moveTo(rect.centerX(), rect.centerY());
                p.addArc(rect, progressAni, progress - progressAni);
                p.lineTo(rect.centerX(), rect.centerY());
                // Rotating by -90 moves path angle 0 to 12 o'clock, so for example progressAni 180
                // hides the left half and leaves 12 to 6 o'clock revealed; the opposite rotate
                // afterwards restores the canvas for the next slice.
                canvas.rotate(-90, rect.centerX(), rect.centerY());
                // mLinePaint is shared with drawLine, which sets mLienColor on it, so the color is
                // set again on each use; the paint's default fill style fills the wedge.
                mLinePaint.setColor(mAniColor);
                canvas.drawPath(p, mLinePaint);
                canvas.rotate(90, rect.centerX(), rect.centerY());
            }
        }
    }


    /**
     * 画百分比文字
     */
    private void drawPercentText(Canvas canvas, PieHelper pieHelper) {
        //圆弧中点角度
        float midDegree = (pieHelper.getStartDegree() + pieHelper.getEndDegree()) / 2;
        //修正弧度 第三和第四象限y取负值
        float calibrate = midDegree%360;
        // In canvas angles y points down, so angles in (180,360) lie above the center; symbol puts
        // back the sign that Math.abs removes, e.g. midDegree 270 gives calibrate 270, symbol -1
        // and an anchor straight above the center.
        int symbol = 1;
        if (calibrate > 180 && calibrate < 360) {
            symbol = -1;
        }
        // The label takes the slice color when its id is mapped; otherwise it uses colorValue, the
        // last random pick.
        if(strColors.containsKey(pieHelper.getCourse_category_id())){
            mTextPaint.setColor(strColors.get(pieHelper.getCourse_category_id()));
        }else{
            mTextPaint.setColor(colorValue);
        }
        float vertexTextEndX = 0;
        float vertexTextEndY = 0;
        // The anchor lies on a circle of radius mRadius + 2 * mVertexTextOffset; at this point
        // that name still means the field, which is 0 in this class, because the local of the same
        // name is declared below, so the anchor sits on the rim.
        vertexTextEndX = (float) (mPointCenter.x + Math.cos(Math.toRadians(-midDegree)) * (mRadius + mVertexTextOffset * 2));
        vertexTextEndY = (float) (mPointCenter.y + symbol * Math.abs(Math.sin(Math.toRadians(-midDegree))) * (mRadius + mVertexTextOffset * 2));

        // From here these locals shadow the fields: a 2dp horizontal gap between anchor and text,
        // and a 2dp extra vertical shift instead of the paint's text size.
        float mVertexTextOffset = dp2px(2);
        float mTextSize = dp2px(2);
        // Dead band around the two center lines, about sin 3° times the radius, put through dp2px
        // again; e.g. radius 150 at density 2 gives 7.85 * 2 + 0.5, about 16.2 px.
        float hAngle = dp2px((float) (Math.abs(Math.sin(Math.toRadians(3))) * mRadius));

        // Above the band, two lines stack over the anchor: percentStr's baseline is mTextSize
        // above it and colorStr sits one line height v higher.
        if (vertexTextEndY < mPointCenter.y - hAngle) {

            // Left of center, the wider string ends mVertexTextOffset left of the anchor and the
            // narrower one is centered over it, e.g. widths 40 and 20 start them at x-40-off and
            // x-30-off, both centered on x-20-off.
            if (vertexTextEndX < mPointCenter.x - hAngle) {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX - measureText1 - mVertexTextOffset,vertexTextEndY - mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - (measureText+measureText1) / 2 - mVertexTextOffset,vertexTextEndY - v - mTextSize,mTextPaint);
                }else{
                    canvas.drawText(percentStr,vertexTextEndX - (measureText1+measureText) / 2 - mVertexTextOffset,vertexTextEndY - mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText - mVertexTextOffset,vertexTextEndY - v - mTextSize,mTextPaint);
                }
            } else if (vertexTextEndX > mPointCenter.x + hAngle) {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX  + mVertexTextOffset,vertexTextEndY - mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX + (measureText1-measureText) / 2 + mVertexTextOffset,vertexTextEndY - v - mTextSize,mTextPaint);

                }else{

                    canvas.drawText(percentStr,vertexTextEndX + (measureText-measureText1) / 2 + mVertexTextOffset,vertexTextEndY - mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX + mVertexTextOffset,vertexTextEndY - v - mTextSize,mTextPaint);

                }
            } else {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);

                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX - measureText1 / 2,vertexTextEndY - mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText / 2,vertexTextEndY - v - mTextSize,mTextPaint);

                }else{
                    canvas.drawText(percentStr,vertexTextEndX - measureText1 / 2,vertexTextEndY - mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText / 2,vertexTextEndY - v - mTextSize,mTextPaint);

                }

            }
        } else if (vertexTextEndY > mPointCenter.y + hAngle) {

            if (vertexTextEndX < mPointCenter.x - hAngle) {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                Paint.FontMetrics fontMetrics_ = mTextPaint.getFontMetrics();
                float v1 = fontMetrics_.descent - fontMetrics_.ascent;
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX - measureText1 - mVertexTextOffset,vertexTextEndY + v1 + v + mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - (measureText+measureText1) / 2 - mVertexTextOffset,vertexTextEndY  + v + mTextSize,mTextPaint);
                }else{
                    canvas.drawText(percentStr,vertexTextEndX - (measureText1+measureText) / 2 - mVertexTextOffset,vertexTextEndY + v1 + v + mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText - mVertexTextOffset,vertexTextEndY  + v + mTextSize,mTextPaint);
                }
            } else if (vertexTextEndX > mPointCenter.x + hAngle) {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                Paint.FontMetrics fontMetrics_ = mTextPaint.getFontMetrics();
                float v1 = fontMetrics_.descent - fontMetrics_.ascent;
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX  + mVertexTextOffset,vertexTextEndY + v1 + v + mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX + (measureText1-measureText) / 2 + mVertexTextOffset,vertexTextEndY  + v + mTextSize,mTextPaint);
                }else{
                    canvas.drawText(percentStr,vertexTextEndX + (measureText-measureText1) / 2 + mVertexTextOffset,vertexTextEndY + v1 + v + mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX + mVertexTextOffset,vertexTextEndY  + v + mTextSize,mTextPaint);
                }
            } else {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                Paint.FontMetrics fontMetrics_ = mTextPaint.getFontMetrics();
                float v1 = fontMetrics_.descent - fontMetrics_.ascent;
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX-measureText1 / 2,vertexTextEndY + v + v1 + mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText / 2,vertexTextEndY + v + mTextSize,mTextPaint);
                }else{
                    canvas.drawText(percentStr,vertexTextEndX - measureText / 2,vertexTextEndY + v + v1 + mTextSize,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText / 2,vertexTextEndY + v + mTextSize,mTextPaint);
                }
            }
        } else {
            if (vertexTextEndX < mPointCenter.x - hAngle) {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float v = fontMetrics.descent - fontMetrics.ascent;
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                Paint.FontMetrics fontMetrics_ = mTextPaint.getFontMetrics();
                float v1 = fontMetrics_.descent - fontMetrics_.ascent;
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX - measureText1 - mVertexTextOffset,vertexTextEndY + v1,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - (measureText1 + measureText) / 2 - mVertexTextOffset, vertexTextEndY-v,mTextPaint);
                }else{
                    canvas.drawText(percentStr,vertexTextEndX - (measureText1 + measureText) / 2 - mVertexTextOffset,vertexTextEndY + v1,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX - measureText - mVertexTextOffset, vertexTextEndY-v,mTextPaint);
                }
            } else {
                String colorStr = pieHelper.getColorStr();
                float measureText = mTextPaint.measureText(colorStr);
                String percentStr = pieHelper.getPercentStr();
                float measureText1 = mTextPaint.measureText(percentStr);
                Paint.FontMetrics fontMetrics_ = mTextPaint.getFontMetrics();
                float v1 = fontMetrics_.descent - fontMetrics_.ascent;
                if(measureText1 > measureText){
                    canvas.drawText(percentStr,vertexTextEndX  + mVertexTextOffset,vertexTextEndY + v1,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX  + (measureText1 - measureText) / 2 + mVertexTextOffset,vertexTextEndY,mTextPaint);
                }else{
                    canvas.drawText(percentStr,vertexTextEndX + (measureText - measureText1) / 2 + mVertexTextOffset,vertexTextEndY+v1,mTextPaint);
                    canvas.drawText(colorStr,vertexTextEndX  + mVertexTextOffset,vertexTextEndY,mTextPaint);
                }
            }
        }
    }


    /**
     * 画连接线
     */
    private void drawLine(Canvas canvas, float mAngle) {
        // Same rim-point formula as drawPercentText at exactly mRadius; e.g. mAngle 270 gives (cx,
        // cy - r), the 12 o'clock point where the first slice starts, and 360 gives (cx + r, cy).
        int symbol = 1;
        //修正弧度 第三和第四象限y取负值
        float calibrate = mAngle%360;
        if (calibrate> 180 && calibrate < 360) {
            symbol = -1;
        }
        float lineEndX = (float) (mPointCenter.x + Math.cos(Math.toRadians(-mAngle)) * (mRadius));
        float lineEndY = (float) (mPointCenter.y + symbol * Math.abs(Math.sin(Math.toRadians(-mAngle))) * (mRadius));
        mLinePaint.setColor(mLienColor);
        canvas.drawLine(mPointCenter.x, mPointCenter.y, lineEndX, lineEndY, mLinePaint);
    }


    /**
     * 计算饼图半径
     */
    private void calcRadius() {
        // With text, the radius is the center y less two text line heights and 25dp, leaving room
        // for labels above and below.
        if (showText) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float h = fontMetrics.descent - fontMetrics.ascent;
            mRadius = mPointCenter.y - 2 * h - dp2px(25);//半径
        } else {
            // Without text the radius is half the view height and the width is not consulted; with
            // the default square measure, 300x300 gives 150.
            mRadius = mPointCenter.y ;//半径

        }

    }


    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Applies the text size and line width that initAttrs read from XML.
        mTextPaint.setTextSize(mTextSize);
        mLinePaint.setStrokeWidth(mLineWidth);
    }

    /**
     * Runs from the constructor after initAttrs, so mContext is already set for the ContextCompat
     * color lookups below.
     */
    private void init() {
        // The default size is 113dp in pixels. defaultAnimWH is one pixel smaller.
        defaultAnimWH = (defaultWH = Utils.dip2px(getContext(), 113)) - 1;
        mAnimeUtil = new AnimeUtil(this);
        pieHelperList = new ArrayList<>();
        cirRect = new RectF();

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);//抗锯齿
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        // Ids "1", "3", "5", "7" and "0" map to app color resources; drawData adds ids outside
        // this set with a random pick from these five.
        strColors = new HashMap<>();
        strColors.put("1",ContextCompat.getColor(mContext,R.color.pie_attendance_leave));
        strColors.put("3",ContextCompat.getColor(mContext,R.color.pie_things_leave));
        strColors.put("5",ContextCompat.getColor(mContext,R.color.pie_sick_leave));
        strColors.put("7",ContextCompat.getColor(mContext,R.color.pie_general_leave));
        strColors.put("0",ContextCompat.getColor(mContext,R.color.pie_un_attendance_leave));

    }


    private boolean showText = false;

    /**
     * 设置圆弧旁边的文字
     */
    public void setVertexText(List<String> vertexTextArray) {
        // The list is kept by reference, so clearData later empties the caller's list as well.
        this.mVertexText = vertexTextArray;
        invalidate();
    }

    /**
     * Returns the view to the empty state, so onDraw shows mEmptyHint; progressAni and the learned
     * colors are kept.
     */
    public void clearData() {

        if (mVertexText != null) {
            mVertexText.clear();
        }
        if (pieHelperList != null) {
            pieHelperList.clear();
        }
        pieHelperSize = 0;
        invalidate();
    }

    /**
     * initPies writes angles into the caller's PieHelper objects first, then the view stores new
     * PieHelper instances built from those angles; nothing is invalidated here, so the data shows
     * on the next draw, e.g. one triggered by startAni.
     */
    public void addData(ArrayList<PieHelper> pieHelperList) {
        initPies(pieHelperList);
        this.pieHelperList.clear();
        if (!pieHelperList.isEmpty()) {
            for (PieHelper helper : pieHelperList) {
                this.pieHelperList.add(new PieHelper(helper.getStartDegree(), helper.getEndDegree(), helper));
            }
            // pieHelperSize follows the number of copied slices.
            pieHelperSize = this.pieHelperList.size();
        } else {
            this.pieHelperList.clear();
            pieHelperSize = 0;
        }
    }


    public void startAni() {
        // A new animator is built on every call and a new animator is not started yet, so
        // isStarted() is false and isAni alone decides whether it runs for the 1000 ms duration.
        anime = ValueAnimator.ofFloat(0, 1);
        if (!anime.isStarted() && isAni) {
            anime.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // Scales the 0-to-1 value to whole degrees, e.g. 0.25 gives progressAni 90,
                    // revealing 12 to 3 o'clock.
                    progressAni = (int) (value * progress);
                    if (progressAni < progress) {
                        invalidate();
                    } else {
                        // At 360 the animator is cancelled; cancel also delivers onAnimationEnd,
                        // which pins progressAni at 360 and redraws without the cover.
                        anime.cancel();
                    }
                }
            });
            anime.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressAni = progress;
                    invalidate();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Clearing the gate here makes later startAni calls no-ops until setAni(true).
                    isAni = false;
                }
            });
            anime.setDuration(duration).start();
        }
    }

    /**
     * Steps every slice's own animation with update(), reposts itself every 10 ms while any slice
     * is not at rest, and redraws on every step including the last.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean needNewFrame = false;
            for (PieHelper popDelegate : pieHelperList) {
                popDelegate.update();
                if (!popDelegate.isAtRest()) {
                    needNewFrame = true;
                }
            }
            if (needNewFrame) {
                postDelayed(this, 10);
            }
            invalidate();//刷新UI
        }
    };


    /**
     * 初始化圆弧起始角度和结束角度
     */
    private void initPies(ArrayList<PieHelper> pieHelperList) {
        // Slices are laid end to end from 270°, which is 12 o'clock in canvas angles, e.g. sweeps
        // 90 and 180 give 270–360 and 360–540; end angles can pass 360, and the drawing code takes
        // them modulo 360 where the quadrant matters.
        float startAngle = 270;
        for (PieHelper pieHelper : pieHelperList) {
            pieHelper.setDegree(startAngle, startAngle + pieHelper.getSweep());
            startAngle += pieHelper.getSweep();
        }
    }

    /**
     * 初始化圆弧旁边的文字，计算顶点所需文字的最大长度的文字
     */
    private void initVertexText() {
        //计算顶点所需文字的最大长度的文字
        mMaxLengthVertexText = Collections.max(mVertexText, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Compares by character count, so the longest string wins; an empty list makes
                // Collections.max throw NoSuchElementException.
                return o1.length() - o2.length();
            }
        });
    }

    /**
     * 属性初始化
     */
    private void initAttrs(AttributeSet attrs) {
        // Reads the PieView styleable; unset attributes fall back to opaque white colors, 12dp
        // text and a 0.5dp line, and recycle() must follow the last read.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PieView);
        mLienColor = typedArray.getColor(R.styleable.PieView_lineColor, 0xffffffff);//连接线颜色
        mAniColor = typedArray.getColor(R.styleable.PieView_aniColor,0xffffffff);
        mTextSize = typedArray.getDimension(R.styleable.PieView_textSize, dp2px(12));
        mLineWidth = typedArray.getDimension(R.styleable.PieView_lineWidth, dp2px(0.5f));
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves, so a 301x300 view gets center (150,150); both draw paths read this
        // point, which layout sets before the first onDraw.
        mPointCenter = new Point(w / 2, h / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is measured first because measureHeight uses mViewWidth as its preferred size,
        // which makes an unconstrained view square.
        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);
        GLogger.eSuper("me","==mViewWidth=="+mViewWidth);
        GLogger.eSuper("me","==mViewHeight=="+mViewHeight);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * 计算控件宽
     */
    private int measureWidth(int measureSpec) {
        int preferred = defaultWH;
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * 计算控件高
     */
    private int measureHeight(int measureSpec) {
        int preferred = mViewWidth;
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * 根据测量模式获取measure
     */
    private int getMeasurement(int measureSpec, int preferred) {
        // EXACTLY takes the spec size, AT_MOST the smaller of preferred and the limit, and
        // UNSPECIFIED the preferred size, e.g. AT_MOST 200 with preferred 339 gives 200.
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }

    private float dp2px(float value) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Scales by screen density and adds 0.5 but keeps the float, so 12dp at density 2 returns
        // 24.5 rather than a rounded whole pixel.
        return (value * scale + 0.5f);
    }

}
