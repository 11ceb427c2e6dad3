/*
 * Adapts a weekly lesson timetable to an ExcelPanel grid. Top headers show each column's date
 * string, left headers show row names with a per-row height, and each body cell stacks one
 * sub-view per lesson entry it holds. Each entry shows its lesson plan title, a right-hand icon
 * for type 20, and a short line of up to two child names plus a total when there are more. The
 * cell container carries its WuDaCell as tag and forwards clicks to the listener given at
 * construction, so that listener can get the tapped cell from the view. Items for each position
 * come from the base adapter through getTopItem, getLeftItem and getMajorItem.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.teach.ColTitle;
import com.jalmeza.android.teacherpublic.bean.teach.RowTitle;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaCell;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanHVIteamBean;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.BaseExcelPanelAdapter;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.ExcelPanel;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 幼儿园周课程表的Adpater
 */
public class WudaTeachPlanTabAdapter extends BaseExcelPanelAdapter<ColTitle, RowTitle, WuDaCell> {

    /**
     * Used to inflate the per-entry sub-items and the top-left corner view.
     */
    private Context context;
    /**
     * Shared by every bound cell container; it receives the container view, whose tag is the
     * tapped WuDaCell.
     */
    private View.OnClickListener blockListener;

    public WudaTeachPlanTabAdapter(Context context, View.OnClickListener blockListener) {
        super(context);
        this.context = context;
        this.blockListener = blockListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_plan_tab_cell_item, parent, false);
        CellHolder viewHolder = new CellHolder(layout);

        return viewHolder;

    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition) {
        WuDaCell wuDaCell = getMajorItem(verticalPosition, horizontalPosition);
        // With no cell at this position the recycled holder is cleared instead of bound.
        if (holder instanceof CellHolder && wuDaCell == null) {
            ((CellHolder) holder).cell_container_llay.setTag(null);
            ((CellHolder) holder).cell_container_llay.setOnClickListener(null);
            ((CellHolder) holder).cell_container_llay.removeAllViews();
        }
        // Past this guard the holder is a CellHolder and the cell exists; the tag is set so
        // blockListener can get the WuDaCell from the view it is handed.
        if (holder == null || !(holder instanceof CellHolder) || wuDaCell == null) return;
        CellHolder item = (CellHolder) holder;
        item.cell_container_llay.setTag(wuDaCell);
        item.cell_container_llay.setOnClickListener(blockListener);
        List<WuDaTeachPlanHVIteamBean> position_list = wuDaCell.getDatas();
        initContent(item.cell_container_llay, position_list);
    }

    /**
     * Rebuilds the container from scratch. Old children are removed first so a reused container
     * never keeps sub-views of a previous cell, and a null or empty list leaves it blank. Each
     * entry inflates its own sub-item with no parent, so every row is created anew on each bind.
     */
    private void initContent(LinearLayout cell_container_llay, List<WuDaTeachPlanHVIteamBean> position_list) {
        cell_container_llay.removeAllViews();
        if (position_list == null || position_list.isEmpty()) return;
        for (WuDaTeachPlanHVIteamBean bean : position_list) {
            View layout = View.inflate(context, R.layout.wuda_teach_tab_cell_sub_item, null);

            TextView title_txt_tv = layout.findViewById(R.id.title_txt_tv);
            TextView children_txt_tv = layout.findViewById(R.id.children_txt_tv);
            // Only type 20 gets a right-hand icon; any other type passes null and shows none.
            title_txt_tv.setCompoundDrawables(null, null, getRightDrawable(cell_container_llay.getContext(), bean.getType()), null);
            title_txt_tv.setText(bean.getLesson_plan_title());
            String children = getChildrenStr(bean.getChild_list());
            // With no children the summary is empty, and GONE hides the line so it takes no space.
            if (!TextUtils.isEmpty(children)) {
                children_txt_tv.setText(children);
                children_txt_tv.setVisibility(View.VISIBLE);
            }else{
                children_txt_tv.setVisibility(View.GONE);
            }
            cell_container_llay.addView(layout);
        }
    }

    /**
     * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds, which
     * are empty on a freshly loaded resource; the minimum size is used as the box.
     */
    private Drawable getRightDrawable(Context context, int type) {
        switch (type) {
            case 20:
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_common_plan_type_drawable_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                return drawable;
        }
        return null;
    }

    /**
     * Builds the children summary. Up to two names are joined with the separator, and when there
     * are more the total is appended. For example, five children A to E give the joined text of A
     * and B, then "...", then 5 and the suffix. A null or empty list returns an empty string.
     */
    private String getChildrenStr(List<ChildInfoBean> child_list) {
        String result = new String();
        if (!Utils.isEmpty(child_list)) {
            List<String> name_list = new ArrayList<>();
            if (child_list.size() > 2) {
                int child_size = child_list.size();
                List<ChildInfoBean> child_list_sub = child_list.subList(0, 2);
                for (ChildInfoBean childBean : child_list_sub) {
                    name_list.add(childBean.getName());
                }
                result = StringUtils.getCombReqStr(name_list, "、") + "..." + child_size + "人";

            } else {
                for (ChildInfoBean childBean : child_list) {
                    name_list.add(childBean.getName());
                }
                result = StringUtils.getCombReqStr(name_list, "、");
            }
        }
        return result;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
     */
    private Drawable getLeftDrawable(Context context, String block_color) {
        return Utils.getColorCircleDrawable(context, 10, Color.parseColor(block_color));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_plan_tab_header_item, parent, false);
        TopHolder viewHolder = new TopHolder(layout);
        return viewHolder;
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColTitle colTitle = getTopItem(position);
        // Holders of another type, or a missing column title, are left unchanged.
        if (holder == null || !(holder instanceof TopHolder) || colTitle == null) return;
        TopHolder item = (TopHolder) holder;
        item.date_label_tv.setText(colTitle.getDate_string());
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_plan_tab_row_item, parent, false);
        LeftHolder viewHolder = new LeftHolder(layout);
        return viewHolder;
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowTitle _rowTitle = getLeftItem(position);
        if (holder instanceof LeftHolder && _rowTitle != null) {
            LeftHolder leftHolder = (LeftHolder) holder;
            leftHolder.row_title_tv.setText(_rowTitle.item_name);

            //修改高度
            ViewGroup.LayoutParams layoutParams = leftHolder.root.getLayoutParams();

            // A value stored in IH for this row position is used in place of _rowTitle.height;
            // setting the params again makes the new height take effect on the next layout pass.
            if (ExcelPanel.IH.get(position) != null) {
                layoutParams.height = ExcelPanel.IH.get(position);
            } else {
                layoutParams.height = _rowTitle.height;
            }
            leftHolder.root.setLayoutParams(layoutParams);

        }
    }

    @Override
    public View onCreateTopLeftView() {
        return LayoutInflater.from(context).inflate(R.layout.teach_plan_tab_left_top, null);
    }

    /**
     * No extra work is done after a row is bound.
     */
    @Override
    public void onBindRowViewHolderComplete(RecyclerView.ViewHolder holder, int verticalPosition) {

    }

    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView date_label_tv;

        public TopHolder(final View root) {
            super(root);
            date_label_tv = root.findViewById(R.id.date_label_tv);
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        public final LinearLayout cell_container_llay;

        public CellHolder(View root) {
            super(root);
            cell_container_llay = root.findViewById(R.id.cell_container_llay);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView row_title_tv;

        public LeftHolder(View root) {
            super(root);
            // root is looked up by id inside the inflated item, and onBindLeftViewHolder resizes
            // this view.
            this.root = root.findViewById(R.id.root);
            this.row_title_tv = root.findViewById(R.id.row_title_tv);

        }
    }
}
