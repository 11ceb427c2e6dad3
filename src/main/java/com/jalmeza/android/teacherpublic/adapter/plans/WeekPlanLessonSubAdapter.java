/*
 * Shows the lessons of one category as read-only rows numbered from 1. The list changers (setData,
 * both addData forms, remove) update the adapter's own copy. When setPItem has supplied a
 * category, they then set that copy as the category's lesson list before refreshing all rows. The
 * outer lesson adapter calls setPItem before setData for that reason.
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

public class WeekPlanLessonSubAdapter extends RecyclerView.Adapter<WeekPlanLessonSubAdapter.ViewHolder>{

    /**
     * Owned list; after any change with a category linked, the category's lessons are this same
     * list object, so later changes here also appear in the category.
     */
    private List<LessPlan> lessPlans;
    private Context mContext;
    private IOnClickListener mClickListener;
    private ThemeDetailCategoryBean categoryItem;

    public WeekPlanLessonSubAdapter(Context context){
        this.mContext = context;
        lessPlans = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener mClickListener){
        this.mClickListener = mClickListener;
    }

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
     * Removal goes by the lesson's equals and takes the first match; an unmatched lesson still
     * triggers re-linking and a refresh, while null does nothing.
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

    /**
     * Null is ignored; the lesson is appended last, so it shows with the highest number.
     */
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_plan_lesson_sublesson,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LessPlan item = lessPlans.get(position);
        // With three lessons the rows read 1., 2. and 3., each followed by its title.
        holder.lesson_title_tv.setText((position + 1) + "." + item.getTitle());
    }

    @Override
    public int getItemCount() {
        return lessPlans.size();

    }

    /**
     * Null leaves the earlier category, if any, in place.
     */
    public void setPItem(ThemeDetailCategoryBean item) {
        if(item == null)
            return;
        this.categoryItem = item;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView lesson_title_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            lesson_title_tv = itemView.findViewById(R.id.lesson_title_tv);
        }

    }

    public interface IOnClickListener{
        void onClear(LessPlan item);
    }

}
