/*
 * Lists the lessons of one category as numbered rows, each with a clear icon that hands its lesson
 * to a registered IOnClickListener. Each change to the list (setData, both addData forms, remove)
 * first updates the adapter's own copy. Once setPItem has linked a category, that copy is then set
 * as the category's lesson list, and finally all rows refresh. setPItem must therefore come before
 * the first change for the category to stay in step.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class WeekPlanLessonDateChooseSubAdapter extends RecyclerView.Adapter<WeekPlanLessonDateChooseSubAdapter.ViewHolder>{

    private List<LessPlan> lessPlans;
    private Context mContext;
    private IOnClickListener mClickListener;
    /**
     * Parent category whose lesson list is replaced by lessPlans after each change; it stays null
     * until setPItem gets a non-null item.
     */
    private ThemeDetailCategoryBean categoryItem;

    public WeekPlanLessonDateChooseSubAdapter(Context context){
        this.mContext = context;
        lessPlans = new ArrayList<>();
    }

    /**
     * Null is allowed, and clear clicks are then ignored.
     */
    public void setIOnClickListener(IOnClickListener mClickListener){
        this.mClickListener = mClickListener;
    }

    /**
     * Null is ignored; otherwise the contents are copied, so the category ends up holding this
     * adapter's list rather than the caller's.
     */
    public void setData(List<LessPlan> categoryBeanList){
        if(categoryBeanList != null){
            this.lessPlans.clear();
            this.lessPlans.addAll(categoryBeanList);
            if(categoryItem != null){
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to the argument, by the lesson's equals; the category is
     * re-linked and the rows refreshed even when nothing matched.
     */
    public void remove(LessPlan removeable){
        if(removeable != null){
            if(lessPlans != null && lessPlans.size() > 0){
                lessPlans.remove(removeable);
            }
            if(categoryItem != null){
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    public void addData(List<LessPlan> categoryBeanList){
        if(categoryBeanList != null){
            this.lessPlans.addAll(categoryBeanList);
            if(categoryItem != null){
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    public void addData(LessPlan newLessPlan){
        if(newLessPlan != null){
            this.lessPlans.add(newLessPlan);
            if(categoryItem != null){
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_plan_lesson_date_choose_sublesson,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LessPlan item = lessPlans.get(position);
        // Numbers are 1-based from the position, e.g. position 0 with title "Intro" shows
        // "1.Intro"; after a removal the full refresh rebinds, so later rows renumber.
        holder.lesson_title_tv.setText((position + 1) + "." + item.getTitle());
        // A new listener is attached on each bind and captures the lesson bound now, so a recycled
        // row reports its current lesson.
        holder.clear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null){
                    mClickListener.onClear(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lessPlans.size();

    }

    /**
     * A null item is ignored, keeping any earlier category.
     */
    public void setPItem(ThemeDetailCategoryBean item) {
        if(item == null)
            return;
        this.categoryItem = item;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView clear_iv;
        TextView lesson_title_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            clear_iv = itemView.findViewById(R.id.clear_iv);
            lesson_title_tv = itemView.findViewById(R.id.lesson_title_tv);
        }

    }

    public interface IOnClickListener{
        void onClear(LessPlan item);
    }

}
