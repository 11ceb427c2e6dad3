/*
 * Lists the lesson plans of one theme category as numbered rows, with the index and the title in
 * separate text views. The adapter keeps its own list of LessPlan objects. setData, addData and
 * remove each change that list, then pass it to the category bean attached through setPItem with
 * setLesson, if one is attached, and then redraw every row. For the bean to receive the list,
 * setPItem has to run before the first data change.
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

public class MonthPlanLessonRefSubAdapter extends RecyclerView.Adapter<MonthPlanLessonRefSubAdapter.ViewHolder> {

    private Context mContext;
    private ThemeDetailCategoryBean categoryItem;
    /**
     * Backing list for the rows. It is created empty in the constructor and never reassigned, so
     * it is never null.
     */
    private List<LessPlan> lessPlans;

    public MonthPlanLessonRefSubAdapter(Context context) {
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
     * Replaces all rows with the given plans. A null argument leaves the list and the view
     * untouched, while an empty list clears every row.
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
     * Removes the first plan equal to the argument. The bean is still updated and the rows redrawn
     * even when no plan matched.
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
     * Appends after the current rows without checking for plans already present, so duplicates are
     * kept.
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
                inflate(R.layout.item_month_plan_lesson_ref_sublesson,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LessPlan plan = lessPlans.get(position);
        // Row numbers start at one: position 0 shows "1." and position 4 shows "5.".
        holder.lesson_title_index_tv.setText((position + 1) + ".");
        holder.lesson_title_tv.setText(plan.getTitle());

    }



    class ViewHolder extends RecyclerView.ViewHolder {

        TextView lesson_title_index_tv;
        TextView lesson_title_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            lesson_title_index_tv = (TextView) itemView.findViewById(R.id.lesson_title_index_tv);
            lesson_title_tv = (TextView) itemView.findViewById(R.id.lesson_title_tv);
        }
    }

    @Override
    public int getItemCount() {
        return lessPlans.size();
    }


    /**
     * A null bean is ignored, so a bean that is already attached stays attached.
     */
    public void setPItem(ThemeDetailCategoryBean item) {
        if(null != item) {
            this.categoryItem = item;
        }

    }

}
