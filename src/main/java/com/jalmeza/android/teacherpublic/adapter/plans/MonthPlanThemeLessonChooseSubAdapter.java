/*
 * Shows a numbered list of lesson plans, each with a checkbox, and keeps each plan's checked flag
 * in step with its row. The setData, addData and remove methods change the adapter's own list.
 * When setPItem has given a parent category, they pass that list to it through setLesson, and then
 * they redraw every row. Taps on the title and changes to the checkbox both write the flag onto
 * the LessPlan itself, so the selection is held in the data, not in the views.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class MonthPlanThemeLessonChooseSubAdapter extends RecyclerView.Adapter<MonthPlanThemeLessonChooseSubAdapter.ViewHolder> {

    private Context mContext;
    private List<LessPlan> lessPlans;

    /**
     * Parent category that is told of every list change. It stays null until setPItem is called,
     * so call setPItem before loading data or the first load is not passed on.
     */
    private ThemeDetailCategoryBean categoryItem;

    public MonthPlanThemeLessonChooseSubAdapter(Context context) {
        mContext = context;
        lessPlans = new ArrayList<>();
    }

    /**
     * Replaces the whole list. A null argument leaves both the list and the views unchanged, while
     * an empty list clears them.
     */
    public void setData(List<LessPlan> categoryBeanList) {
        if (categoryBeanList != null) {
            lessPlans.clear();
            lessPlans.addAll(categoryBeanList);
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first plan equal to the argument. If none matches, the list is unchanged, but
     * the parent is still updated and the rows are redrawn.
     */
    public void remove(LessPlan removeable) {
        if (removeable != null) {
            if (lessPlans != null && lessPlans.size() > 0) {
                lessPlans.remove(removeable);
            }
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();

        }
    }


    public void addData(List<LessPlan> categoryBeanList) {
        if (categoryBeanList != null) {
            lessPlans.addAll(categoryBeanList);
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    public void addData(LessPlan newLessPlan) {
        if (newLessPlan != null) {
            lessPlans.add(newLessPlan);
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    public interface IOnClickListener {

        void onClear(LessPlan commonToolsLabelBean);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_plan_theme_lesson_choose_sublesson, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {


        final LessPlan item = lessPlans.get(position);
        // Numbers start from 1: position 0 with title "Art" shows "1.Art".
        holder.lesson_title_tv.setText((position + 1) + "." + item.getTitle());

        holder.lesson_title_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the title toggles the stored flag and mirrors it onto the checkbox. The
                // checkbox's own listener then fires and writes the same value again.
                item.setChecked(!item.isChecked());
                holder.check_cbx.setChecked(item.isChecked());
                GLogger.dSuper("onClick", "item: " + item + " isChecked: " + item.isChecked());
            }
        });

        // Detach the listener so restoring the recycled checkbox state does not write back to the item
        holder.check_cbx.setOnCheckedChangeListener(null);
        holder.check_cbx.setChecked(item.isChecked());
        holder.check_cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                GLogger.dSuper("onCheckedChanged", "item: " + item + " isChecked: " + isChecked);
            }
        });


    }

    @Override
    public int getItemCount() {
        return lessPlans.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox check_cbx;
        TextView lesson_title_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            check_cbx = (CheckBox) itemView.findViewById(R.id.check_cbx);
            lesson_title_tv = (TextView) itemView.findViewById(R.id.lesson_title_tv);
        }
    }

    /**
     * Null is ignored, so once the parent is set this method cannot clear it.
     */
    public void setPItem(ThemeDetailCategoryBean item) {
        if (item != null) {
            categoryItem = item;
        }
    }
}
