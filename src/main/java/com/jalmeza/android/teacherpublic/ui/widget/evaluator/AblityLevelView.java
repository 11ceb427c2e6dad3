/*
 * Displays a three-group ability scale. Each group has a status label above a bar of TextView
 * cells, and one index from 0 to 8 highlights one group label and one cell in that group. The
 * constructors inflate the layout and cache its views. The style setters only store colours and
 * drawables, except that the dividers are painted at once, and they take effect on the next
 * setLevel call, so styling has to come before setLevel.
 */
package com.jalmeza.android.teacherpublic.ui.widget.evaluator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

/*
    实现特征
    1.实现view为xml文件
    2.包含三个等级标签，每个标签的下面是由textview组成的等级条，选中项和未选中项的颜色、背景可通过其他方法定制

 */
public class AblityLevelView extends LinearLayout {
    private LinearLayout level_llay;
    private TextView level1_status_tv;
    private LinearLayout level1_bar_llay;
    private View divider_1_v;
    private TextView level2_status_tv;
    private LinearLayout level2_bar_llay;
    private View divider_2_v;
    private TextView level3_status_tv;
    private LinearLayout level3_bar_llay;
    /**
     * The int fields start at 0 and the drawables at null until a style setter runs, so calling
     * setLevel first paints text with colour 0 and clears the cell backgrounds.
     */
    private int level_status_choosed_color, level_status_normal_color, level_bar_normal_text_color, level_bar_choosed_text_color;
    private Drawable level_bar_normal_bg, level_bar_choosed_bg, level_bar_divider_bg;

    public AblityLevelView(Context context) {
        super(context);
        init();
    }

    public AblityLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AblityLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot false and then calling addView makes the layout's root the
        // single child of this vertical LinearLayout, and every lookup below searches under that
        // root.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ablity_level_view, this, false);
        setOrientation(VERTICAL);
        addView(contentView);
        level_llay = contentView.findViewById(R.id.level_llay);
        level1_status_tv = contentView.findViewById(R.id.level1_status_tv);
        level1_bar_llay = contentView.findViewById(R.id.level1_bar_llay);
        divider_1_v = contentView.findViewById(R.id.divider_1_v);
        level2_status_tv = contentView.findViewById(R.id.level2_status_tv);
        level2_bar_llay = contentView.findViewById(R.id.level2_bar_llay);
        divider_2_v = contentView.findViewById(R.id.divider_2_v);
        level3_status_tv = contentView.findViewById(R.id.level3_status_tv);
        level3_bar_llay = contentView.findViewById(R.id.level3_bar_llay);
    }

    /**
     * 等级条中每一项的文字颜色
     *
     * @param color1 未选中项的文字颜色
     * @param color2 选中项的文字颜色
     */
    public void setLevelBarTextColor(int color1, int color2) {
        this.level_bar_normal_text_color = color1;
        this.level_bar_choosed_text_color = color2;
    }

    /**
     * Both drawables are only stored here; setLevelBar applies them to the cells on the next
     * setLevel.
     */
    public void setLevelBarBg(Drawable drawable1, Drawable drawable2) {
        this.level_bar_normal_bg = drawable1;
        this.level_bar_choosed_bg = drawable2;
    }

    /**
     * The divider is applied to both dividers at once. The first colour becomes the colour of the
     * bold selected label and the second the colour of the other labels.
     */
    public void setLevelViewBase(Drawable dividerDrawable, int boldfalseColor, int boldtrueColor) {
        this.level_bar_divider_bg = dividerDrawable;
        this.divider_1_v.setBackground(dividerDrawable);
        this.divider_2_v.setBackground(dividerDrawable);
        this.level_status_choosed_color = boldfalseColor;
        this.level_status_normal_color = boldtrueColor;
    }

    /**
     * Sets the dividers, label colours, cell backgrounds and cell text colours in one call, then
     * waits for setLevel to paint the cells.
     */
    public void setLevelBaseStyle(Drawable dividerDrawable, int boldfalseColor, int boldtrueColor, Drawable status0, Drawable status1, int level_bar_normal_text_color, int level_bar_choosed_text_color) {
        setLevelViewBase(dividerDrawable, boldfalseColor, boldtrueColor);
        setLevelBarBg(status0, status1);
        setLevelBarTextColor(level_bar_normal_text_color, level_bar_choosed_text_color);
    }

    //0-2为第一类，3-5为第2类，6-8为第3类
    public void setLevel(int index) {
        // Picks the cell within the chosen group. For index 4, 4 % 3 = 1, so the second cell of
        // the second bar is highlighted and the second label turns bold.
        int s_index = index % 3;
        // Each range of three indices selects one group; the other two labels and bars are always
        // reset, so no earlier highlight remains.
        if (index >= 0 && index < 3) {
            //第一类：level1_tv变为选中色
            level1_status_tv.setTextColor(level_status_choosed_color);
            level1_status_tv.getPaint().setFakeBoldText(true);

            level2_status_tv.setTextColor(level_status_normal_color);
            level2_status_tv.getPaint().setFakeBoldText(false);

            level3_status_tv.setTextColor(level_status_normal_color);
            level3_status_tv.getPaint().setFakeBoldText(false);

            //设置level1_bar变色
            setLevelBar(level1_bar_llay, s_index);
            //其余的恢复未选中
            setLevelBar(level2_bar_llay, -1);
            setLevelBar(level3_bar_llay, -1);
        } else if (index >= 3 && index < 6) {
            //第2类：level2_tv变为选中色
            level1_status_tv.setTextColor(level_status_normal_color);
            level1_status_tv.getPaint().setFakeBoldText(false);

            level2_status_tv.setTextColor(level_status_choosed_color);
            level2_status_tv.getPaint().setFakeBoldText(true);

            level3_status_tv.setTextColor(level_status_normal_color);
            level3_status_tv.getPaint().setFakeBoldText(false);

            setLevelBar(level1_bar_llay, -1);
            //设置level2_bar变色
            setLevelBar(level2_bar_llay, s_index);
            //其余的恢复未选中
            setLevelBar(level3_bar_llay, -1);
        } else if ((index >= 6 && index <= 8)) {
            //第3类：level3_tv变为选中色
            level1_status_tv.setTextColor(level_status_normal_color);
            level1_status_tv.getPaint().setFakeBoldText(false);

            level2_status_tv.setTextColor(level_status_normal_color);
            level2_status_tv.getPaint().setFakeBoldText(false);

            level3_status_tv.setTextColor(level_status_choosed_color);
            level3_status_tv.getPaint().setFakeBoldText(true);

            //其余的恢复未选中
            setLevelBar(level1_bar_llay, -1);
            setLevelBar(level2_bar_llay, -1);
            //设置level3_bar变色
            setLevelBar(level3_bar_llay, s_index);
        } else {
            //其他情况下，全部恢复未选中状态
            level1_status_tv.setTextColor(level_status_normal_color);
            level2_status_tv.setTextColor(level_status_normal_color);
            level3_status_tv.setTextColor(level_status_normal_color);

            level1_status_tv.getPaint().setFakeBoldText(false);
            level2_status_tv.getPaint().setFakeBoldText(false);
            level3_status_tv.getPaint().setFakeBoldText(false);

            setLevelBar(level1_bar_llay, -1);
            setLevelBar(level2_bar_llay, -1);
            setLevelBar(level3_bar_llay, -1);
        }
    }

    /**
     * Every child is cast to TextView, so each bar layout may contain only TextViews. An index of
     * -1, or any index at or above the child count, matches no cell, and then the whole bar is
     * shown unselected.
     */
    private void setLevelBar(LinearLayout level_barllay, int index) {
        int childCount = level_barllay.getChildCount();    //获得子view的个数
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) level_barllay.getChildAt(i);
            // Each cell gets its colour, bold flag and background set on every call, so a cell
            // that was selected earlier returns fully to the normal style.
            if (i == index) {
                textView.setTextColor(level_bar_choosed_text_color);
                textView.getPaint().setFakeBoldText(true);
                textView.setBackground(level_bar_choosed_bg);
            } else {
                textView.setTextColor(level_bar_normal_text_color);
                textView.getPaint().setFakeBoldText(false);
                textView.setBackground(level_bar_normal_bg);
            }
        }
    }

}
