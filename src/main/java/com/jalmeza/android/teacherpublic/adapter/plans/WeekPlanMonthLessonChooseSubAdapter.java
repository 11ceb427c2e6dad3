/*
 * Shows the lessons of one category as a numbered, checkable list and keeps the selection in the
 * LessPlan objects themselves, so a rebind restores each checkbox from item.isChecked(). A tap on
 * the title or a change of the checkbox flips that flag. With isCheckMulti false, the change also
 * goes through clearAllOthers, which asks the parent WeekPlanMonthLessonChooseAdapter for sibling
 * sub-adapters and unchecks their lessons that have a different lesson_plan_id. Every change to
 * the list also passes it to the parent ThemeDetailCategoryBean when one was set through setPItem,
 * so setPItem should come before setData.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class WeekPlanMonthLessonChooseSubAdapter extends RecyclerView.Adapter<WeekPlanMonthLessonChooseSubAdapter.ViewHolder>{
    private Context mContext;
    private List<LessPlan> lessPlans;

    /**
     * When true, lessons toggle independently; when false, which is the field's default, a
     * selection clears the others.
     */
    private boolean isCheckMulti;

    /**
     * Supplies the sibling sub-adapters for single-choice clearing; when it is null,
     * clearAllOthers does nothing.
     */
    private final WeekPlanMonthLessonChooseAdapter weekPlanMonthLessonChooseAdapter;
    private ThemeDetailCategoryBean categoryItem; // parent category

    public WeekPlanMonthLessonChooseSubAdapter(Context mContext, WeekPlanMonthLessonChooseAdapter adapter) {
        this.mContext = mContext;
        lessPlans = new ArrayList<>();
        weekPlanMonthLessonChooseAdapter = adapter;
    }

    /**
     * A null argument is ignored and leaves the current lessons in place; otherwise the contents
     * are replaced but the list object is kept, so the list handed to categoryItem stays the same
     * object.
     */
    public void setData(List<LessPlan> categoryBeanList) {
        if(null == categoryBeanList) return;
        lessPlans.clear();
        lessPlans.addAll(categoryBeanList);
        if (categoryItem != null) {
            categoryItem.setLesson(lessPlans);
        }
        notifyDataSetChanged();
    }

    public void remove(LessPlan removeable) {
        if (removeable != null) {
            if (lessPlans != null && lessPlans.size() > 0) {
                // Removes the first element that LessPlan.equals matches; if none matches, the
                // list is unchanged but the category and the view are still refreshed.
                lessPlans.remove(removeable);
            }
            if (categoryItem != null) {
                categoryItem.setLesson(lessPlans);
            }
            notifyDataSetChanged();
        }
    }

    public void addData(List<LessPlan> categoryBeanList) {
        if(null == categoryBeanList) return;
        lessPlans.addAll(categoryBeanList);
        if (categoryItem != null) {
            categoryItem.setLesson(lessPlans);
        }
        notifyDataSetChanged();
    }

    public void addData(LessPlan newLessPlan) {
        if(null == newLessPlan) return;
        lessPlans.add(newLessPlan);
        if (categoryItem != null) {
            categoryItem.setLesson(lessPlans);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_week_plan_month_lesson_choose_sublesson, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LessPlan item = lessPlans.get(position);
        // Integer addition runs before string concatenation, so position 2 with title "Art" shows
        // "3.Art".
        holder.lesson_title_tv.setText(position+1 + "." + item.getTitle());
        holder.lesson_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckMulti) {
                    item.setChecked(!item.isChecked());    // 选中/非选中框切换
                    holder.check_cbx.setChecked(item.isChecked());
                    GLogger.dSuper("onClick", "item: " + item + " isChecked: " + item.isChecked());
                } else {
                    // clear all others
                    clearAllOthers(item);
                    notifyDataSetChanged();
                    item.setChecked(!item.isChecked());    // 选中/非选中框切换
                    // Setting the box here fires the checked-change listener attached below, which
                    // sets the flag again and, in single mode, repeats clearAllOthers.
                    holder.check_cbx.setChecked(item.isChecked());
                    GLogger.dSuper("onClick", "item: " + item + " isChecked: " + item.isChecked());
                }
            }
        });

        // detach the listener so restoring the state doesn't trigger it
        holder.check_cbx.setOnCheckedChangeListener(null);
        holder.check_cbx.setChecked(item.isChecked());
        holder.check_cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs both for user taps and for the setChecked calls in the title click handler,
                // so the item flag ends equal to the box state.
                item.setChecked(isChecked);
                if (!isCheckMulti) {
                    clearAllOthers(item);
                    notifyDataSetChanged();
                }
                GLogger.dSuper("onCheckedChanged", "item: " + item + " isChecked: " + isChecked);
            }
        });


    }

    /**
     * Reaches sibling adapters only through the parent; which adapters are included comes from
     * getAllOthersLessonAdapters, and each one is refreshed after its flags change.
     */
    private void clearAllOthers(LessPlan item) {
        if (weekPlanMonthLessonChooseAdapter != null) {
            List<WeekPlanMonthLessonChooseSubAdapter> allOthersLessonAdapters = weekPlanMonthLessonChooseAdapter.getAllOthersLessonAdapters();
            if (allOthersLessonAdapters.size() > 0) {
                for (WeekPlanMonthLessonChooseSubAdapter adapter : allOthersLessonAdapters) {
                    adapter.clearOthers(item); // 只要清除所选以外的item，其他的不要清除。
                    adapter.notifyDataSetChanged(); // tell to update
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two null ids as equal, so lessons that share the chosen id, null
     * included, keep their flag while every other lesson is unchecked; for example, with ids A, B
     * and C and chosen B, only A and C are cleared.
     */
    public void clearOthers(LessPlan item) {
        for ( LessPlan chooseItem: lessPlans) {
            if (!TextUtils.equals(chooseItem.getLesson_plan_id(), item.getLesson_plan_id())) {
                chooseItem.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lessPlans.size();
    }

    /**
     * A null argument is ignored, so a category that is already set cannot be detached here.
     */
    public void setPItem(ThemeDetailCategoryBean item) {
        if (item != null) {
            this.categoryItem = item;
        }
    }

    public void setIsCheckMulti(boolean isCheckMulti) {
        this.isCheckMulti = isCheckMulti;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check_cbx;
        TextView lesson_title_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            check_cbx = itemView.findViewById(R.id.check_cbx);
            lesson_title_tv = itemView.findViewById(R.id.lesson_title_tv);
        }
    }

    public interface IOnClickListener {
        void onClear(LessPlan item);
    }
}
