/*
 * Lists theme categories as rows, each showing an image, a Chinese and an English name, and that
 * category's lessons in a nested list. This adapter owns the category list: setData replaces its
 * contents, addData appends, and both rebind every row. On each bind a row builds a fresh
 * MonthPlanLessonSubAdapter with its own LinearLayoutManager, passing the category through
 * setPItem before the lessons through setData. When the category has no lessons, the nested list
 * is hidden.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class MonthPlanLessonAdapter extends
        RecyclerView.Adapter<MonthPlanLessonAdapter.ViewHolder> {

    private Context                     mContext;

    /**
     * Internal list; callers' lists are copied into it and never kept.
     */
    private List<ThemeDetailCategoryBean> categoryBeanList;

    public MonthPlanLessonAdapter(Context mContext){
        this.mContext = mContext;
        categoryBeanList = new ArrayList<>();
    }


    /**
     * Null is ignored and the current rows stay; an empty list clears them.
     */
    public void setData(List<ThemeDetailCategoryBean> datas){
        if(datas != null){
            categoryBeanList.clear();
            categoryBeanList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the internal list itself, so changes made through it show only after the adapter is
     * notified.
     */
    public List<ThemeDetailCategoryBean> getData(){
        return categoryBeanList;
    }
    /**
     * Appends without clearing and rebinds every row, not only the new ones.
     */
    public void addData(List<ThemeDetailCategoryBean> datas){
        if(datas != null){

            categoryBeanList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(
                R.layout.item_monthplan_lesson_items, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 int position) {
        final ThemeDetailCategoryBean item = categoryBeanList.get(position);

        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv,item.getImg());
        holder.theme_item_name_tv.setText(item.getC_name());
        // The English name is substituted into the common_str_lesson_eng_formate_s resource
        // string.
        holder.theme_item_en_name_tv.setText(String.format(mContext.getString(R.string.common_str_lesson_eng_formate_s),item
                .getE_name()));


        // A null or empty lesson list hides the nested list. The else branch is needed because a
        // recycled row may still show the nested list of an earlier category.
        if (item.getLesson() != null && item.getLesson().size() > 0) {

            holder.month_plan_lesson_nrv.setVisibility(View.VISIBLE);

            // A new layout manager and sub-adapter are built on every bind, so nested state never
            // carries over between categories that share a recycled row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.month_plan_lesson_nrv.setLayoutManager(linearLayoutManager);
            final MonthPlanLessonSubAdapter monthPlanLessonSubAdapter = new MonthPlanLessonSubAdapter(mContext);
            monthPlanLessonSubAdapter.setPItem(item);
            monthPlanLessonSubAdapter.setData(item.getLesson());
            holder.month_plan_lesson_nrv.setAdapter(monthPlanLessonSubAdapter);
        }else{
            holder.month_plan_lesson_nrv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return categoryBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView                   icon_iv;
        TextView                    theme_item_name_tv;
        TextView                    theme_item_en_name_tv;
        NewRecyclerView             month_plan_lesson_nrv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            theme_item_name_tv = itemView.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = itemView.findViewById(R.id.theme_item_en_name_tv);
            month_plan_lesson_nrv = itemView.findViewById(R.id.month_plan_lesson_nrv);

        }
    }
}
