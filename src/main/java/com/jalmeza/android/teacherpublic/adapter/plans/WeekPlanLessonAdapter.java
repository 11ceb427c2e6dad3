/*
 * Shows a vertical list of lesson categories, each row with an image, two name texts and a nested
 * list of that category's lessons. setData replaces the adapter's own list and addData appends to
 * it, and each is followed by a full refresh. On every bind a new WeekPlanLessonSubAdapter is
 * built for the row, linked to the category and filled with its lessons. When the category has no
 * lessons, the nested list is hidden instead.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanDateItemBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class WeekPlanLessonAdapter extends RecyclerView.Adapter<WeekPlanLessonAdapter.ViewHolder>{

    /**
     * Adapter-owned backing list; callers' lists are copied in, so later changes to them don't
     * show until the next setData or addData.
     */
    private List<ThemeDetailCategoryBean> categoryBeanList;
    private Context mContext;

    public WeekPlanLessonAdapter(Context context ){
        this.mContext = context;
        categoryBeanList = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current rows stay, while an empty list clears all rows.
     */
    public void setData(List<ThemeDetailCategoryBean> categoryBeanList){
        if(categoryBeanList != null){
            this.categoryBeanList.clear();
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it skip the refresh that
     * setData and addData perform.
     */
    public List<ThemeDetailCategoryBean> getData(){
        return categoryBeanList;
    }

    /**
     * Appends after the existing rows without filtering duplicates, so adding the same category
     * twice shows it twice.
     */
    public void addData(List<ThemeDetailCategoryBean> categoryBeanList){
        if(categoryBeanList != null){
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_plan_lesson_items,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ThemeDetailCategoryBean themeDetailCategoryBean = categoryBeanList.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv,themeDetailCategoryBean.getImg());
        holder.theme_item_name_tv.setText(themeDetailCategoryBean.getC_name());
        holder.theme_item_en_name_tv.setText(themeDetailCategoryBean.getE_name());
        // A null or empty lesson list hides the nested list, so a recycled row never shows lessons
        // left over from another category.
        if(themeDetailCategoryBean.getLesson() != null && themeDetailCategoryBean.getLesson().size() >0){
            holder.month_plan_lesson_nrv.setVisibility(View.VISIBLE);
            holder.month_plan_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));
            WeekPlanLessonSubAdapter weekPlanLessonSubAdapter = new WeekPlanLessonSubAdapter( mContext);
            // setPItem comes before setData so that the sub adapter's setData can hand its own
            // copy of the lessons back to the category through setLesson; in the other order the
            // category would not be updated.
            weekPlanLessonSubAdapter.setPItem(themeDetailCategoryBean);
            weekPlanLessonSubAdapter.setData(themeDetailCategoryBean.getLesson());
            holder.month_plan_lesson_nrv.setAdapter(weekPlanLessonSubAdapter);
        }else{
            holder.month_plan_lesson_nrv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return categoryBeanList.size();

    }

    private WeekPlanDateItemBean item;

    /**
     * Stores the date item, replacing any earlier one; null is accepted.
     */
    public void setPItem(WeekPlanDateItemBean chooseYearAndMonthBean) {
        this.item = chooseYearAndMonthBean;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon_iv;
        TextView theme_item_name_tv;
        TextView theme_item_en_name_tv;
        NewRecyclerView month_plan_lesson_nrv;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            theme_item_name_tv = itemView.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = itemView.findViewById(R.id.theme_item_en_name_tv);
            month_plan_lesson_nrv = itemView.findViewById(R.id.month_plan_lesson_nrv);
        }

    }

}
