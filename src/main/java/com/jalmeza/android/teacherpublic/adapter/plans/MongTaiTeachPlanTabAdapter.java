/*
 * Renders a three-part grid on a BaseExcelPanelAdapter: a top row of date headers from ColTitle, a
 * left column of row titles from RowTitle, and body cells from MongTaiCell. Each body cell is a
 * LinearLayout that gets one inflated sub-item per TeachPlanTabHVItemBean. Each sub-item shows a
 * colour dot, the lesson plan title and, for one type value, a right-side icon. The cell container
 * carries its MongTaiCell as its tag and the listener passed to the constructor, so one listener
 * serves every cell. Left row heights come from ExcelPanel.IH when it holds a value for the
 * position, and from the row title otherwise.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.teach.ColTitle;
import com.jalmeza.android.teacherpublic.bean.teach.RowTitle;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.MongTaiCell;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.TeachPlanTabHVItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.BaseExcelPanelAdapter;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.ExcelPanel;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.List;

/**
 * 蒙台梭利教学安排表格适配器
 *
 */
public class MongTaiTeachPlanTabAdapter extends BaseExcelPanelAdapter<ColTitle, RowTitle, MongTaiCell> {

    /**
     * Kept for inflating sub-items and the top-left view, and for loading drawables.
     */
    private Context context;
    /**
     * Set on every non-empty cell container; it receives the container view, whose tag holds the
     * MongTaiCell that was tapped.
     */
    private View.OnClickListener blockListener;

    public MongTaiTeachPlanTabAdapter(Context context, View.OnClickListener blockListener) {
        super(context);
        this.context = context;
        this.blockListener = blockListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_plan_tab_cell_item,
                parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition) {
        // When no cell exists at this position the recycled holder is cleared instead of bound.
        MongTaiCell majorItem = getMajorItem(verticalPosition, horizontalPosition);
        if (holder instanceof CellHolder && majorItem == null){
            CellHolder emptyHolder = ((CellHolder) holder);
            emptyHolder.cell_container_llay.setTag(null);
            emptyHolder.cell_container_llay.setOnClickListener(null);
            emptyHolder.cell_container_llay.removeAllViews();
        } else if (holder != null && holder instanceof CellHolder && majorItem != null){
            CellHolder cellHolder = ((CellHolder) holder);
            // Replacing the tag on each bind keeps a recycled container from reporting a cell it
            // showed earlier.
            cellHolder.cell_container_llay.setTag(majorItem);
            cellHolder.cell_container_llay.setOnClickListener(blockListener);
            List<TeachPlanTabHVItemBean> datas = majorItem.getDatas();
            // initContent clears the old children first, so rebinding a recycled holder does not
            // stack sub-items.
            initContent(cellHolder.cell_container_llay, datas);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_plan_tab_header_item,
                parent, false);
        return new TopHolder(view);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColTitle topItem = getTopItem(position);
        if (holder != null && holder instanceof TopHolder && topItem != null){
            TopHolder topHolder = (TopHolder) holder;
            topHolder.date_label_tv.setText(topItem.getDate_string());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_plan_tab_row_item,
                parent, false);
        return new LeftHolder(view);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowTitle leftItem = getLeftItem(position);
        if (holder instanceof LeftHolder && leftItem != null){
            LeftHolder leftHolder = (LeftHolder) holder;
            leftHolder.row_title_tv.setText(leftItem.item_name);
            // A value in ExcelPanel.IH for this position overrides leftItem.height; for example,
            // if IH holds 240 for position 3, that row is 240 px tall whatever leftItem.height
            // says.
            ViewGroup.LayoutParams layoutParams = leftHolder.root.getLayoutParams();
            if (ExcelPanel.IH.get(position) != null){
                layoutParams.height = ExcelPanel.IH.get(position);
            } else {
                layoutParams.height = leftItem.height;
            }
            // The changed height is written back through setLayoutParams so that a new layout pass
            // uses it.
            leftHolder.root.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View onCreateTopLeftView() {
        // Inflated with no parent, so the layout_width and layout_height set on the XML root are
        // not turned into layout params here.
        return LayoutInflater.from(context).inflate(R.layout.teach_plan_tab_left_top, null);
    }

    @Override
    public void onBindRowViewHolderComplete(RecyclerView.ViewHolder holder, int verticalPosition) {

    }

    //cell item view holder
    static class CellHolder extends RecyclerView.ViewHolder {

        public final LinearLayout cell_container_llay;

        public CellHolder(View itemView) {
            super(itemView);
            cell_container_llay = (LinearLayout) itemView.findViewById(R.id.cell_container_llay);
        }
    }

    //top view holder
    static class TopHolder extends RecyclerView.ViewHolder {

        public final TextView date_label_tv;

        public TopHolder(View itemView) {
            super(itemView);
            date_label_tv = (TextView) itemView.findViewById(R.id.date_label_tv);
        }
    }

    //left view holder
    static class LeftHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView row_title_tv;

        public LeftHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            row_title_tv = (TextView) itemView.findViewById(R.id.row_title_tv);
        }
    }
	
	/*
	 * 初始化cell content 数据布局
	 */
	private void initContent(LinearLayout cell_container_llay, List<TeachPlanTabHVItemBean> datas) {
        // Starting empty makes the sub-items exactly mirror datas; a null or empty list leaves the
        // cell blank.
        cell_container_llay.removeAllViews();
        if (datas != null && !datas.isEmpty()){
            for (TeachPlanTabHVItemBean bean : datas){
                LinearLayout child = (LinearLayout) View.inflate(context, R.layout.mongtai_teach_tab_cell_sub_item, null);
                TextView cellTxtTv = (TextView) child.findViewById(R.id.cell_txt_tv);
                ImageView leftCircleIv = (ImageView) child.findViewById(R.id.left_circle_iv);
                // A missing colour hides the dot with INVISIBLE rather than GONE, so the title
                // keeps the same indent as rows that have a dot.
                if (!TextUtils.isEmpty(bean.getCategory_color())){
                    leftCircleIv.setBackgroundDrawable(getLeftDrawable(context, bean.getCategory_color()));
                    leftCircleIv.setVisibility(View.VISIBLE);
                } else {
                    leftCircleIv.setVisibility(View.INVISIBLE);
                }
                // A null right drawable leaves the title with no end icon; only type 20 gets one.
                cellTxtTv.setCompoundDrawables(null, null, getRightDrawable(context, bean.getType()), null);
                cellTxtTv.setText(bean.getLesson_plan_title());
                cell_container_llay.addView(child);
            }
        }
	}

    /*
     * 获取右边drawable
     */
    private Drawable getRightDrawable(Context context, int type) {
        Drawable drawable = null;
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set to
        // its minimum size here; without them it would have empty bounds and not appear. Other
        // type values return null.
        if (type == 20){
            drawable = context.getResources().getDrawable(R.drawable.icon_common_plan_type_drawable_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /*
     * 获取左边的color circle drawable
     */
    private Drawable getLeftDrawable(Context context, String color) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(color)){
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else, so a malformed category colour fails the
            // bind.
            drawable = Utils.getColorCircleDrawable(context, 100, Color.parseColor(color));
        } else {
            drawable = Utils.getColorCircleDrawable(context, 100, Color.parseColor("#00000000"));
        }
        return drawable;
    }

}
