/*
 * Shows the numbered lessons chosen for one theme category, each with a clear button. The adapter
 * keeps its own lesson list. Once setPItem has supplied the category, it writes that list back
 * with setLesson after every setData, addData or remove, so the category bean holds the same list
 * the rows show. A clear tap only reports the lesson through IOnClickListener.onClear; the removal
 * happens when the listener calls remove.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MonthPlanLessonChooseSubAdapter extends
        RecyclerView.Adapter<MonthPlanLessonChooseSubAdapter.ViewHolder> {

    private Context                 mContext;

    private IOnClickListener        mClickListener;

    /**
     * Category whose lesson list mirrors lessPlans; null until setPItem, and while null, changes
     * stay local.
     */
    private ThemeDetailCategoryBean categoryItem;

    private List<LessPlan>          lessPlans;

    public MonthPlanLessonChooseSubAdapter(Context mContext){
        this.mContext = mContext;
        lessPlans = new ArrayList<>();
    }


    public void setIOnClickListener(IOnClickListener mClickListener) {

        this.mClickListener = mClickListener;
    }

    /**
     * Copies the given lessons, so datas can be a previous sub-adapter's list without being
     * shared. Null is ignored.
     */
    public void setData(List<LessPlan> datas){
        if(datas != null){
            lessPlans.clear();
            lessPlans.addAll(datas);

            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first lesson equal to r, per List.remove(Object). A lesson not in the list
     * changes nothing but still rebinds. Rebinding every row renumbers the rows after the removed
     * one.
     */
    public void remove(LessPlan r){
        if(r != null){
            if (lessPlans != null && lessPlans.size() > 0) {
                lessPlans.remove(r);
            }
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends and rebinds every row. setLesson runs again even though the list object is the same,
     * which links a category set only after the first setData.
     */
    public void addData(List<LessPlan> datas){
        if(datas != null){
            lessPlans.addAll(datas);
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Single-lesson form of addData, with the same null handling and category write-back.
     */
    public void addData(LessPlan datas){
        if(datas != null){
            lessPlans.add(datas);
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(
                R.layout.item_month_plan_lesson_theme_choose_sublesson, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 int position) {
        final LessPlan item = lessPlans.get(position);


        // Numbers are 1-based from the position; for example, position 0 with title Colors shows
        // 1.Colors.
        holder.lesson_title_tv.setText((position + 1) + "." + item.getTitle());

        holder.clear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickListener != null) {
                    mClickListener.onClear(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return lessPlans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView                   clear_iv;
        TextView                    lesson_title_tv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clear_iv = itemView.findViewById(R.id.clear_iv);
            lesson_title_tv = itemView.findViewById(R.id.lesson_title_tv);

        }
    }

    public interface IOnClickListener {

        void onClear(LessPlan item);
    }

    /**
     * Null keeps the current category. Call this before setData so setData links the category to
     * the loaded list; if it is called later, the link happens on the next add or remove.
     */
    public void setPItem(ThemeDetailCategoryBean item) {

        if (item != null) {

            categoryItem = item;
        }
    }
}
