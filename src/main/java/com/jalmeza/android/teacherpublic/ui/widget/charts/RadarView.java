/*
 * Draws a radar chart from a copied list of titled values. Axis i sits at angle 2πi/count,
 * measured clockwise from straight up, so every point uses x = cx + r·sin and y = cy − r·cos.
 * onDraw first sizes the radius to leave room for the widest title. It then draws five grid rings,
 * the spokes with their titles, and finally the data polygon scaled by value / maxValue. Both
 * setters trigger a redraw, and the paints are configured once and reused on every draw.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图:每个 RadarViewData 一条轴,从正上方开始顺时针均分;
 * 画 5 层网格、各轴标题,以及按 value / maxValue 连成的数据区域。
 */
public class RadarView extends View {

    /**
     * Ring k has radius radius·k/5, so a 100 px radius gives rings at 20, 40, 60, 80 and 100 px.
     */
    private static final int LAYERS = 5;
    private static final int GRID_COLOR = Color.parseColor("#DDDDDD");
    private static final int AREA_COLOR = Color.parseColor("#6652B1F0");
    private static final int LINE_COLOR = Color.parseColor("#52B1F0");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final List<RadarViewData> dataList = new ArrayList<>();
    private float maxValue = 100f;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between the outer ring and a title, 6 dp (12 px at density 2); it is also reserved when
     * sizing the radius.
     */
    private final float textGap;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        areaPaint.setColor(AREA_COLOR);
        areaPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        textGap = 6 * density;
    }

    /**
     * Copies the entries into the view's own list, so later edits to the caller's list are not
     * drawn; null clears the chart.
     */
    public void setDataList(List<RadarViewData> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        invalidate();
    }

    /**
     * Returns the live internal list; changing it does not itself trigger a redraw.
     */
    public List<RadarViewData> getDataList() {
        return dataList;
    }

    /**
     * 轴的最大值(最外层网格对应的分值)
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dataList.size();
        if (count < 3) {
            // 少于 3 个维度无法构成多边形,只画标题
            if (count == 0) {
                // Returning on an empty list also keeps the 2π / count step below from dividing by
                // zero.
                return;
            }
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float maxTextWidth = 0;
        for (RadarViewData data : dataList) {
            if (data.getTitle() != null) {
                maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(data.getTitle()));
            }
        }
        // Leaves room for the widest title plus the gap beside the ring, and one text line plus
        // the gap above and below it. For example, a 300×300 view with no padding, 48 px titles,
        // 32 px text height and a 12 px gap gives min(150−48−12, 150−32−12) = 90.
        float radius = Math.min(cx - getPaddingLeft() - maxTextWidth - textGap,
                cy - getPaddingTop() - textHeight - textGap);
        // When titles or padding leave no room, the formula gives zero or less, so a third of the
        // smaller side is used instead.
        if (radius <= 0) {
            radius = Math.min(getWidth(), getHeight()) / 3f;
        }
        double angle = 2 * Math.PI / count;

        // 网格
        for (int layer = 1; layer <= LAYERS; layer++) {
            float r = radius * layer / LAYERS;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float x = (float) (cx + r * Math.sin(angle * i));
                float y = (float) (cy - r * Math.cos(angle * i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, gridPaint);
        }
        // 轴线与标题
        for (int i = 0; i < count; i++) {
            float x = (float) (cx + radius * Math.sin(angle * i));
            float y = (float) (cy - radius * Math.cos(angle * i));
            canvas.drawLine(cx, cy, x, y, gridPaint);
            String title = dataList.get(i).getTitle();
            if (title == null) {
                continue;
            }
            double sin = Math.sin(angle * i);
            double cos = Math.cos(angle * i);
            float tx = (float) (cx + (radius + textGap) * sin);
            float ty = (float) (cy - (radius + textGap) * cos);
            // Text is pushed away from the centre: right-half titles are left-aligned and
            // left-half ones right-aligned. Titles within ±0.01 of straight up or down are
            // centred, since sin(π) is not exactly zero in floating point.
            if (sin > 0.01) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (sin < -0.01) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            float baseline;
            // On upper axes the text bottom sits on the anchor. On lower axes its top does,
            // because ascent is negative and ty − ascent lies below ty. Side axes are centred
            // vertically on the anchor.
            if (cos > 0.01) {
                baseline = ty - fm.descent;
            } else if (cos < -0.01) {
                baseline = ty - fm.ascent;
            } else {
                baseline = ty - (fm.ascent + fm.descent) / 2;
            }
            canvas.drawText(title, tx, baseline, textPaint);
        }
        // textPaint is reused by later draws, so the centred alignment from the constructor is
        // restored.
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 数据区域
        if (maxValue <= 0) {
            return;
        }
        Path area = new Path();
        for (int i = 0; i < count; i++) {
            // Clamped to 0..1 of the radius: 80 with maxValue 100 puts the vertex at 0.8·radius,
            // and 130 stops at the outer ring.
            float percent = Math.max(0f, Math.min(1f, dataList.get(i).getValue() / maxValue));
            float x = (float) (cx + radius * percent * Math.sin(angle * i));
            float y = (float) (cy - radius * percent * Math.cos(angle * i));
            if (i == 0) {
                area.moveTo(x, y);
            } else {
                area.lineTo(x, y);
            }
        }
        area.close();
        // The same path is filled translucently and then stroked, so the outline lies over the
        // fill.
        canvas.drawPath(area, areaPaint);
        canvas.drawPath(area, linePaint);
    }
}
