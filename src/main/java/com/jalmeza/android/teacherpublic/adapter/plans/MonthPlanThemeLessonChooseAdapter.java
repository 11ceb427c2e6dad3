/*
 * Lists theme categories for choosing lessons. Each row shows the category image and names and
 * hosts a nested list driven by a MonthPlanThemeLessonChooseSubAdapter built from that category's
 * lessons. The selected state is read from the LessPlan objects themselves, so
 * getAllChoosedLessonPlan can gather the chosen lessons by walking every category's lesson list.
 * The adapter owns the category list and exposes it live through getData.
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
import java.util.List;

public class MonthPlanThemeLessonChooseAdapter extends RecyclerView.Adapter<MonthPlanThemeLessonChooseAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Created empty in the constructor and never reassigned. setData and addData only change its
     * contents.
     */
    private List<ThemeDetailCategoryBean> categoryBeanList;

    public MonthPlanThemeLessonChooseAdapter(Context context) {
        this.mContext = context;
        categoryBeanList = new ArrayList<>();
    }


    /**
     * Null is ignored. Otherwise the old categories are dropped before the new ones are copied in.
     */
    public void setData(List<ThemeDetailCategoryBean> categoryBeanList) {
        if(null != categoryBeanList) {
            this.categoryBeanList.clear();
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    public List<ThemeDetailCategoryBean> getData() {
        return categoryBeanList;
    }

    /**
     * Appends after the current categories, keeping duplicates.
     */
    public void addData(List<ThemeDetailCategoryBean> categoryBeanList) {
        if(null != categoryBeanList) {
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_month_plan_theme_choose_category,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ThemeDetailCategoryBean bean = categoryBeanList.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv, bean.getImg());
        holder.theme_item_name_tv.setText(bean.getC_name());
        // The English name is shown through a format string resource instead of as raw text.
        holder.theme_item_en_name_tv.setText(String.format(mContext.getString(R.string.common_str_lesson_eng_formate_s), bean.getE_name()));

        // A new layout manager and a new nested adapter are created on every bind. The adapter is
        // attached to the category bean before it receives that bean's lessons.
        holder.theme_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));
        MonthPlanThemeLessonChooseSubAdapter adapter = new MonthPlanThemeLessonChooseSubAdapter(mContext);
        adapter.setPItem(bean);
        adapter.setData(bean.getLesson());
        holder.theme_lesson_nrv.setAdapter(adapter);

        // Hides the divider on the last row only: with three categories, position 2 hides it and
        // positions 0 and 1 show it.
        if(position == getItemCount() -1) {
            holder.item_dividier_v.setVisibility(View.GONE);
        } else {
            holder.item_dividier_v.setVisibility(View.VISIBLE);
        }

    }



    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_iv;
        TextView theme_item_name_tv;
        TextView theme_item_en_name_tv;
        NewRecyclerView theme_lesson_nrv;
        View item_dividier_v;
        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = (ImageView) itemView.findViewById(R.id.icon_iv);
            theme_item_name_tv = (TextView) itemView.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = (TextView) itemView.findViewById(R.id.theme_item_en_name_tv);
            theme_lesson_nrv = (NewRecyclerView) itemView.findViewById(R.id.theme_lesson_nrv);
            item_dividier_v = itemView.findViewById(R.id.item_dividier_v);
        }
    }

    @Override
    public int getItemCount() {
        return categoryBeanList.size();
    }

    /**
     * 获取所有选中的课程
     * @return 所有选中的课程列表
     */
    public List<LessPlan> getAllChoosedLessonPlan() {
        // Collects checked plans in category order and then in lesson order. Categories that are
        // null or have no lesson list are skipped, and an empty result means no plan is checked.
        List<LessPlan> checkedLessonPlans = new ArrayList<>();
        if(null != categoryBeanList) {
            for(ThemeDetailCategoryBean categoryBean : categoryBeanList) {
                if(null != categoryBean && null != categoryBean.getLesson()) {
                    for(LessPlan plan : categoryBean.getLesson()) {
                        if(plan.isChecked()) {
                            checkedLessonPlans.add(plan);
                        }
                    }
                }
            }
        }
        return checkedLessonPlans;
    }


}
