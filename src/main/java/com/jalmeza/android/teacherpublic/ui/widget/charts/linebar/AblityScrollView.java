/*
 * Shows a horizontally scrolling grouped bar chart with a norm line. The scroll view holds one
 * inner ChartView whose width grows with the number of groups. The setters copy data into the
 * outer lists, which ChartView reads directly when measuring and drawing. The data setters request
 * a layout because the group count sets the width, while setMaxScoreVal only needs a redraw.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts.linebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.model.AblityBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力柱状折线图(可横向滚动):每个能力一组柱子,每组中按 setDataSet 的顺序画各组分数的柱子,
 * setBaseDataList 的分数(常模)连成折线,底部为能力名称。纵轴最大值由 setMaxScoreVal 设定。
 */
public class AblityScrollView extends HorizontalScrollView {

    /**
     * Bar colours by series index, cycled with s % 3, so a fourth series reuses the first colour.
     */
    private static final int[] BAR_COLORS = {Color.parseColor("#B3D9F7"), Color.parseColor("#52B1F0"),
            Color.parseColor("#F5A623")};
    private static final int LINE_COLOR = Color.parseColor("#FF7E79");
    private static final int AXIS_COLOR = Color.parseColor("#DDDDDD");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final List<AblityBaseBean> baseDataList = new ArrayList<>();
    private final List<List<AblityBaseBean>> dataSet = new ArrayList<>();
    private float maxScoreVal = 100f;

    private final ChartView chartView;
    private final float density;

    public AblityScrollView(Context context) {
        this(context, null);
    }

    public AblityScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AblityScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        chartView = new ChartView(context);
        addView(chartView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 横轴的能力及其常模分数(折线)
     */
    public void setBaseDataList(List<AblityBaseBean> baseDataList) {
        this.baseDataList.clear();
        if (baseDataList != null) {
            this.baseDataList.addAll(baseDataList);
        }
        chartView.requestLayout();
        chartView.invalidate();
    }

    /**
     * 每个列表是一组柱子的分数,顺序与横轴一致
     */
    public void setDataSet(List<List<AblityBaseBean>> dataSet) {
        this.dataSet.clear();
        if (dataSet != null) {
            this.dataSet.addAll(dataSet);
        }
        chartView.requestLayout();
        chartView.invalidate();
    }

    public void setMaxScoreVal(float maxScoreVal) {
        this.maxScoreVal = maxScoreVal;
        chartView.invalidate();
    }

    public float getMaxScoreVal() {
        return maxScoreVal;
    }

    /**
     * Takes the longest of the base list and every non-null series, so a series longer than the
     * axis still gets bars, but without a name or norm point.
     */
    private int getGroupCount() {
        int count = baseDataList.size();
        for (List<AblityBaseBean> series : dataSet) {
            if (series != null) {
                count = Math.max(count, series.size());
            }
        }
        return count;
    }

    private class ChartView extends View {

        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float groupWidth = 72 * density;
        private final float barWidth = 12 * density;
        private final float barGap = 4 * density;
        private final float sidePadding = 16 * density;

        ChartView(Context context) {
            super(context);
            linePaint.setColor(LINE_COLOR);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(1.5f * density);
            axisPaint.setColor(AXIS_COLOR);
            axisPaint.setStrokeWidth(density);
            textPaint.setColor(TEXT_COLOR);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is groups × 72 dp plus 16 dp on each side; for example, 5 groups at density 2
            // give 5·144 + 64 = 784 px. It never drops below the scroll view's measured width, so
            // short charts span the viewport and longer ones scroll.
            int width = (int) (getGroupCount() * groupWidth + 2 * sidePadding);
            int parentWidth = AblityScrollView.this.getMeasuredWidth();
            width = Math.max(width, parentWidth);
            setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int groups = getGroupCount();
            if (groups == 0) {
                return;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // The bottom leaves room for one label line plus 6 dp. Bars and the norm line share
            // the span from top down to this axis, floored at 1 px so a very short view never
            // gives a negative height.
            float bottom = getHeight() - textHeight - 6 * density;
            float top = 10 * density;
            float chartHeight = Math.max(1f, bottom - top);
            // A non-positive maximum falls back to 1, so the value / max ratios below stay finite.
            float max = maxScoreVal > 0 ? maxScoreVal : 1f;
            canvas.drawLine(0, bottom, getWidth(), bottom, axisPaint);

            int seriesCount = dataSet.size();
            // Total width of one group's bars, centred on the group centre. For example, 3 series
            // at density 2 give 3·24 + 2·8 = 88 px, so group 0 (centre 32 + 72 = 104) has bars
            // starting at 60, 92 and 124.
            float barsWidth = seriesCount * barWidth + Math.max(0, seriesCount - 1) * barGap;
            for (int g = 0; g < groups; g++) {
                float centerX = sidePadding + g * groupWidth + groupWidth / 2f;
                float left = centerX - barsWidth / 2f;
                for (int s = 0; s < seriesCount; s++) {
                    List<AblityBaseBean> series = dataSet.get(s);
                    // A null series, a series shorter than the group count, or a null entry leaves
                    // an empty slot; the other bars keep their positions.
                    if (series == null || g >= series.size() || series.get(g) == null) {
                        continue;
                    }
                    // Clamped to 0..max, so bars stay between the axis and the top; for example,
                    // 75 of 100 with a 200 px chart height gives a 150 px bar.
                    float value = Math.max(0f, Math.min(max, series.get(g).getScores()));
                    float barTop = bottom - chartHeight * value / max;
                    barPaint.setColor(BAR_COLORS[s % BAR_COLORS.length]);
                    float x = left + s * (barWidth + barGap);
                    canvas.drawRect(x, barTop, x + barWidth, bottom, barPaint);
                }
                String name = null;
                if (g < baseDataList.size() && baseDataList.get(g) != null) {
                    name = baseDataList.get(g).getIndexName();
                }
                if (name != null) {
                    canvas.drawText(name, centerX, getHeight() - fm.descent - 2 * density, textPaint);
                }
            }

            // 常模折线
            Path path = new Path();
            boolean started = false;
            // Null norm entries are skipped and the line joins the points on either side; each
            // point keeps the x of its group index.
            for (int g = 0; g < baseDataList.size(); g++) {
                AblityBaseBean bean = baseDataList.get(g);
                if (bean == null) {
                    continue;
                }
                float centerX = sidePadding + g * groupWidth + groupWidth / 2f;
                float value = Math.max(0f, Math.min(max, bean.getScores()));
                float y = bottom - chartHeight * value / max;
                if (!started) {
                    path.moveTo(centerX, y);
                    started = true;
                } else {
                    path.lineTo(centerX, y);
                }
                // The dots reuse barPaint, which does not affect the bars because each bar sets
                // its own colour before drawing.
                canvas.drawCircle(centerX, y, 2.5f * density, barPaintFor(LINE_COLOR));
            }
            // Stroked only if at least one point was added, and after the bars, so the line lies
            // above them.
            if (started) {
                canvas.drawPath(path, linePaint);
            }
        }

        private Paint barPaintFor(int color) {
            barPaint.setColor(color);
            return barPaint;
        }
    }
}
