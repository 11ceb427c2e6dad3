/*
 * Shows a category's lesson plans as numbered rows, with the index and the title joined in one
 * text view. The adapter owns a LessPlan list. setData, addData and remove edit that list and
 * redraw all rows. When a category bean was given through setPItem, each of them also hands the
 * list to it with setLesson, so setPItem must come first for the bean to be updated.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MonthPlanLessonSubAdapter extends RecyclerView.Adapter<MonthPlanLessonSubAdapter.ViewHolder> {

    private Context mContext;
    private ThemeDetailCategoryBean categoryItem;
    private List<LessPlan> lessPlans;

    public MonthPlanLessonSubAdapter(Context context) {
        this.mContext = context;
        lessPlans = new ArrayList<>();
    }

    private IOnClickListener mClickListener;

    public void setIOnClickListener(IOnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface IOnClickListener {
        public void onClear(LessPlan lessPlan);
    }


    /**
     * Null input is ignored. Otherwise the old rows are cleared before the new plans are copied
     * in.
     */
    public void setData(List<LessPlan> categoryBeanList) {
        if(null != categoryBeanList) {
            lessPlans.clear();;
            lessPlans.addAll(categoryBeanList);
            if(null != categoryItem) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first equal plan if the list has any rows. The bean update and the redraw happen
     * even when nothing matched.
     */
    public void remove(LessPlan removeable) {
        if(null != removeable) {
            if(null != lessPlans && lessPlans.size() > 0) {
                lessPlans.remove(removeable);
            }
            if(null != categoryItem) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the existing rows, so the same plan can appear twice.
     */
    public void addData(List<LessPlan> categoryBeanList) {
        if(null != categoryBeanList) {
            lessPlans.addAll(categoryBeanList);
            if(null != categoryItem) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Single-plan variant of addData. Null plans are skipped.
     */
    public void addData(LessPlan newLessPlan) {
        if(null != newLessPlan) {
            lessPlans.add(newLessPlan);
            if(null != categoryItem) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_month_plan_lesson_sublesson,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LessPlan plan = lessPlans.get(position);
        // Builds the text as index, dot, title: position 2 with the title "Colors" gives
        // "3.Colors".
        holder.lesson_title_tv.setText((position + 1) + "." + plan.getTitle());

    }



    class ViewHolder extends RecyclerView.ViewHolder {
        TextView lesson_title_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            lesson_title_tv = (TextView) itemView.findViewById(R.id.lesson_title_tv);
        }
    }

    @Override
    public int getItemCount() {
        return lessPlans.size();
    }


    /**
     * Null is ignored, so there is no way to detach a bean once one is set.
     */
    public void setPItem(ThemeDetailCategoryBean item) {
        if(null != item) {
            this.categoryItem = item;
        }

    }

}
