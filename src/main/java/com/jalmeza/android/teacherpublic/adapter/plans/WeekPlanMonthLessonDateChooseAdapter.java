/*
 * Lists theme categories, each row with an image, two names, a nested list of its lessons and
 * three action buttons. Every bind builds a new MonthPlanLessonChooseSubAdapter for the row from
 * the category's lesson list and installs it on the nested NewRecyclerView; clearing a lesson
 * inside it removes that lesson from the same sub-adapter. The three buttons read the sub-adapter
 * back from the nested view and pass it, with the category, to the host through IOnClickListener,
 * so the host can add lessons to the right row. The course button also requires month_plan_id,
 * which the host sets through setMonth_plan_id.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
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
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekPlanMonthLessonDateChooseAdapter extends RecyclerView.Adapter<WeekPlanMonthLessonDateChooseAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Host callback for the three row buttons; while it is null, taps do nothing.
     */
    private IOnClickListener mClickListener;
    private List<ThemeDetailCategoryBean> categoryBeanList;
    /**
     * Id of the linked month plan; when it is null or empty, the course button shows a toast and
     * stops.
     */
    private String month_plan_id;

    public WeekPlanMonthLessonDateChooseAdapter(Context mContext) {
        this.mContext = mContext;
        categoryBeanList = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Null is ignored; otherwise the contents are replaced in place, so the list returned by
     * getData stays the same object.
     */
    public void setData(List<ThemeDetailCategoryBean> categoryBeanList) {
        if(null == categoryBeanList) return;
        this.categoryBeanList.clear();
        this.categoryBeanList.addAll(categoryBeanList);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it appear on the next notify or
     * rebind.
     */
    public List<ThemeDetailCategoryBean> getData() {
        return categoryBeanList;
    }

    public void addData(List<ThemeDetailCategoryBean> categoryBeanList) {
        if(null == categoryBeanList) return;
        this.categoryBeanList.addAll(categoryBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_month_plan_lesson_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ThemeDetailCategoryBean item = categoryBeanList.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv, item.getImg());
        // need to update the catagorgy title
        holder.theme_item_name_tv.setText(item.getC_name());
        holder.theme_item_en_name_tv.setText(item.getE_name());
        // A new layout manager and adapter are set on every bind, so the nested list is rebuilt
        // from item.getLesson() each time the row is bound again.
        holder.theme_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));
        final MonthPlanLessonChooseSubAdapter monthPlanLessonChooseSubAdapter = new MonthPlanLessonChooseSubAdapter(mContext);
        monthPlanLessonChooseSubAdapter.setPItem(item);
        monthPlanLessonChooseSubAdapter.setData(item.getLesson());
        monthPlanLessonChooseSubAdapter.setIOnClickListener(new MonthPlanLessonChooseSubAdapter.IOnClickListener() {
            @Override
            public void onClear(LessPlan clearItem) {
                // The removal goes to the sub-adapter created for this bind; the outer adapter is
                // not notified.
                monthPlanLessonChooseSubAdapter.remove(clearItem);
            }
        });
        holder.theme_lesson_nrv.setAdapter(monthPlanLessonChooseSubAdapter);
        holder.theme_item_self_define_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter from the view at click time; the one set during bind is a
                // MonthPlanLessonChooseSubAdapter, so the cast holds as long as nothing else
                // replaces it.
                MonthPlanLessonChooseSubAdapter lessonSubAdapter = (MonthPlanLessonChooseSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeSelfClick(lessonSubAdapter, item);
                }
            }
        });

        holder.theme_item_lesson_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check runs before the listener check, so with no month plan the toast
                // appears even when no listener is set.
                if (TextUtils.isEmpty(month_plan_id)) {
                    ToastUtils.showToast("请关联月计划");
                    return;
                }
                MonthPlanLessonChooseSubAdapter lessonSubAdapter = (MonthPlanLessonChooseSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeCourseClick(lessonSubAdapter, item);
                }
            }
        });
        holder.theme_item_default_define_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonthPlanLessonChooseSubAdapter lessonSubAdapter = (MonthPlanLessonChooseSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeDefaultClick(lessonSubAdapter, item);
                }
            }
        });
        // Hides the divider only under the last category; with 3 categories, position 2 gets GONE
        // and positions 0 and 1 get VISIBLE. Both branches set the value because holders are
        // reused.
        if (position == (getItemCount() - 1)) {
            holder.item_dividier_v.setVisibility(View.GONE);
        } else {
            holder.item_dividier_v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return categoryBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_iv;
        TextView theme_item_name_tv;
        TextView theme_item_en_name_tv;
        TextView theme_item_lesson_tv;
        TextView theme_item_self_define_tv;
        TextView theme_item_default_define_tv;
        NewRecyclerView theme_lesson_nrv;
        View item_dividier_v;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            theme_item_name_tv = itemView.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = itemView.findViewById(R.id.theme_item_en_name_tv);
            theme_item_lesson_tv = itemView.findViewById(R.id.theme_item_lesson_tv);
            theme_item_self_define_tv = itemView.findViewById(R.id.theme_item_self_define_tv);
            theme_item_default_define_tv = itemView.findViewById(R.id.theme_item_default_define_tv);
            theme_lesson_nrv = itemView.findViewById(R.id.theme_lesson_nrv);
            item_dividier_v = itemView.findViewById(R.id.item_dividier_v);
        }
    }

    public interface IOnClickListener {
        void onAddThemeSelfClick(MonthPlanLessonChooseSubAdapter adapter, ThemeDetailCategoryBean item);
        void onAddThemeDefaultClick(MonthPlanLessonChooseSubAdapter adapter, ThemeDetailCategoryBean item);
        void onAddThemeCourseClick(MonthPlanLessonChooseSubAdapter adapter, ThemeDetailCategoryBean item);
    }

    public String getMonth_plan_id() {
        return month_plan_id;
    }

    public void setMonth_plan_id(String month_plan_id) {
        this.month_plan_id = month_plan_id;
    }
}
