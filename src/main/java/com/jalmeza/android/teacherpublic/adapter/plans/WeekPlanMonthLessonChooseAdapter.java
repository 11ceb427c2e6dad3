/*
 * Shows lesson categories, each with a nested checkable list run by its own
 * WeekPlanMonthLessonChooseSubAdapter. On every bind that sub adapter gets this adapter, the
 * category, its lessons and the multi-check flag. The adapter keeps the latest sub adapter per
 * category, both in a map keyed by category and in a list handed out by
 * getAllOthersLessonAdapters. setData clears every check flag and forgets all sub adapters before
 * refreshing, and getAllChoosedLessonPlan reads the checked flags straight from the categories'
 * lessons. setIsCheckMulti only reaches sub adapters created by later binds.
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
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekPlanMonthLessonChooseAdapter extends RecyclerView.Adapter<WeekPlanMonthLessonChooseAdapter.ViewHolder>{

    private List<ThemeDetailCategoryBean> categoryBeanList;
    private Context mContext;
    /**
     * Multi-check flag handed to each new sub adapter; it is false until setIsCheckMulti is
     * called.
     */
    private boolean isCheckMulti;
    private List<WeekPlanMonthLessonChooseSubAdapter> weekPlanMonthLessonChooseSubAdapters = new ArrayList<>();
    /**
     * Maps each category to its most recent sub adapter, so a rebind can drop the old one from the
     * list.
     */
    private Map<ThemeDetailCategoryBean, WeekPlanMonthLessonChooseSubAdapter> subAdapterOfCategory = new HashMap<>();

    public WeekPlanMonthLessonChooseAdapter(Context context ){
        this.mContext = context;
        categoryBeanList = new ArrayList<>();
    }

    /**
     * Null is ignored. Check flags are reset on the incoming categories' lessons, so a reused
     * lesson object starts unchecked, and the tracked sub adapters are cleared because they belong
     * to the old rows.
     */
    public void setData(List<ThemeDetailCategoryBean> categoryBeanList){
        if(categoryBeanList != null){
            this.categoryBeanList.clear();
            this.categoryBeanList.addAll(categoryBeanList);
            clearAllCheckStatus();
            if(weekPlanMonthLessonChooseSubAdapters != null){
                weekPlanMonthLessonChooseSubAdapters.clear();
                subAdapterOfCategory.clear();
            }
            notifyDataSetChanged();
        }
    }

    private void clearAllCheckStatus(){
        for(ThemeDetailCategoryBean item : categoryBeanList){
            if(item != null){
                List<LessPlan> lessPlans = item.getLesson();
                if(lessPlans != null){
                    for(LessPlan lessPlan : lessPlans){
                        lessPlan.setChecked(false);
                    }
                }
            }
        }
    }

    public List<ThemeDetailCategoryBean> getData(){
        return categoryBeanList;
    }

    /**
     * Unlike setData, appending keeps existing check flags and tracked sub adapters, and new
     * lessons keep whatever check state they arrive with.
     */
    public void addData(List<ThemeDetailCategoryBean> categoryBeanList){
        if(categoryBeanList != null){
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_plan_monthlesson_choose_category,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ThemeDetailCategoryBean themeDetailCategoryBean = categoryBeanList.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv,themeDetailCategoryBean.getImg());
        holder.theme_item_name_tv.setText(themeDetailCategoryBean.getC_name());
        holder.theme_item_en_name_tv.setText(themeDetailCategoryBean.getE_name());

        // A fresh layout manager is set on each bind, matching the fresh adapter created below.
        holder.theme_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));
        // Every bind replaces the category's previous sub adapter in the stored list with a new
        // one, so scrolling does not make the list grow.
        WeekPlanMonthLessonChooseSubAdapter weekPlanMonthLessonChooseSubAdapter = new WeekPlanMonthLessonChooseSubAdapter( mContext,this);
        weekPlanMonthLessonChooseSubAdapter.setPItem(themeDetailCategoryBean);
        weekPlanMonthLessonChooseSubAdapter.setIsCheckMulti(isCheckMulti);
        weekPlanMonthLessonChooseSubAdapter.setData(themeDetailCategoryBean.getLesson());
        if(weekPlanMonthLessonChooseSubAdapters != null){
            // put returns the previous adapter for this category, or null on the first bind. For
            // example, the first bind of category A gives [A1], and a rebind removes A1 and adds
            // A2, giving [A2].
            weekPlanMonthLessonChooseSubAdapters.remove(subAdapterOfCategory.put(themeDetailCategoryBean, weekPlanMonthLessonChooseSubAdapter));
            weekPlanMonthLessonChooseSubAdapters.add(weekPlanMonthLessonChooseSubAdapter);
        }
        holder.theme_lesson_nrv.setAdapter(weekPlanMonthLessonChooseSubAdapter);

        // Only the last row hides its divider; with three categories, position 2 hides it and
        // positions 0 and 1 show it. The else branch is needed because a recycled view may still
        // carry a hidden divider.
        if(position == (getItemCount() - 1)) {
            holder.item_dividier_v.setVisibility(View.GONE);
        }else{
            holder.item_dividier_v.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return categoryBeanList.size();

    }

    /**
     * Builds a new list in category order, then in lesson order within each category. It is empty
     * when nothing is checked, and null categories or null lesson lists are skipped.
     */
    public List<LessPlan> getAllChoosedLessonPlan(){
        List<LessPlan> final_lessplans = new ArrayList<>();
        if(categoryBeanList != null){
            for(ThemeDetailCategoryBean categoryBean : categoryBeanList){
                if(categoryBean != null){
                    if(categoryBean.getLesson() != null){
                        for(LessPlan lessPlan : categoryBean.getLesson()){
                            if(lessPlan.isChecked()){
                                final_lessplans.add(lessPlan);
                            }
                        }
                    }
                }
            }
        }
        return final_lessplans;
    }

    public void setIsCheckMulti(boolean isCheckMulti) {
        this.isCheckMulti = isCheckMulti;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon_iv;
        TextView theme_item_name_tv;
        TextView theme_item_en_name_tv;
        NewRecyclerView theme_lesson_nrv;
        View item_dividier_v;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            theme_item_name_tv = itemView.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = itemView.findViewById(R.id.theme_item_en_name_tv);
            theme_lesson_nrv = itemView.findViewById(R.id.theme_lesson_nrv);
            item_dividier_v = itemView.findViewById(R.id.item_dividier_v);
        }
    }

    /**
     * Returns the live list, with one adapter per category bound so far.
     */
    public List<WeekPlanMonthLessonChooseSubAdapter> getAllOthersLessonAdapters(){
        return weekPlanMonthLessonChooseSubAdapters;
    }

}
