/*
 * Lists theme categories for choosing a month plan's lessons, and each row shows the category and
 * an editable nested list of its chosen lessons. On every bind a new
 * MonthPlanLessonChooseSubAdapter is given the category and then its lessons, and its clear
 * callback removes the lesson from that sub-adapter directly. The three add buttons hand the row's
 * current sub-adapter and category to the host's IOnClickListener, so the host can add lessons
 * into it. Adding from course references also needs a month teaching id, set through
 * setMonthTeachingId.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class MonthPlanLessonChooseAdapter extends
        RecyclerView.Adapter<MonthPlanLessonChooseAdapter.ViewHolder> {

    private Context                      mContext;
    /**
     * Null until setMonthTeachingId is called; the course button checks it at click time.
     */
    private String                       theme_teaching_id;
    private IOnClickListener             mClickListener;

    private List<ThemeDetailCategoryBean> categoryBeanList;

    public MonthPlanLessonChooseAdapter(Context mContext) {
        this.mContext = mContext;
        categoryBeanList = new ArrayList<>();
    }


    public void setIOnClickListener(IOnClickListener mClickListener) {

        this.mClickListener = mClickListener;
    }

    /**
     * Null is ignored. Otherwise the rows are replaced by a copy and every row rebinds, which
     * rebuilds each nested adapter from its category's lesson list.
     */
    public void setData(List<ThemeDetailCategoryBean> datas) {
        if (datas != null) {
            categoryBeanList.clear();
            categoryBeanList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public List<ThemeDetailCategoryBean> getData() {
        return categoryBeanList;
    }

    /**
     * Appends and rebinds every row, so the row that was last gets its divider back.
     */
    public void addData(List<ThemeDetailCategoryBean> datas) {
        if (datas != null) {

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
                R.layout.item_month_plan_lesson_category, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 int position) {
        final ThemeDetailCategoryBean item = categoryBeanList.get(position);

        ImageLoadTool.getInstance().loadImageDefaultPicture(
                holder.icon_iv, item.getImg());
        holder.theme_item_name_tv.setText(item.getC_name());
        holder.theme_item_en_name_tv.setText(String.format(mContext.getString(R.string.common_str_lesson_eng_formate_s), item
                .getE_name()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.theme_lesson_nrv.setLayoutManager(linearLayoutManager);
        // setPItem runs before setData so that setData makes the sub-adapter's own list the
        // category's lesson list. Later adds and removes then edit the category bean, and a rebind
        // copies them into the next sub-adapter instead of losing them. If getLesson is null,
        // setData is skipped and the category's list stays null until the first add.
        final MonthPlanLessonChooseSubAdapter monthPlanLessonChooseSubAdapter = new MonthPlanLessonChooseSubAdapter(mContext);
        monthPlanLessonChooseSubAdapter.setPItem(item);
        monthPlanLessonChooseSubAdapter.setData(item.getLesson());
        // Clearing is handled here and never reaches the host listener.
        monthPlanLessonChooseSubAdapter.setIOnClickListener(new MonthPlanLessonChooseSubAdapter.IOnClickListener() {
            @Override
            public void onClear(LessPlan item) {
                monthPlanLessonChooseSubAdapter.remove(item);
            }
        });
        holder.theme_lesson_nrv.setAdapter(monthPlanLessonChooseSubAdapter);
        holder.theme_item_self_define_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is read from the view when clicked, so the host gets whichever
                // sub-adapter the row holds at that moment, not one from an earlier bind.
                MonthPlanLessonChooseSubAdapter adapter = (MonthPlanLessonChooseSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeSelfClick(adapter, item);
                }
            }
        });
        holder.theme_item_lesson_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a teaching id a toast is shown and the listener is not called.
                if (TextUtils.isEmpty(theme_teaching_id)) {

                    ToastUtils.showToast(R.string.common_str_monthplan_refs_is_empty);
                    return;
                }

                MonthPlanLessonChooseSubAdapter adapter = (MonthPlanLessonChooseSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeCourseClick(adapter, item);
                }
            }
        });
        holder.theme_item_default_define_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthPlanLessonChooseSubAdapter adapter = (MonthPlanLessonChooseSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeDefaultClick(adapter, item);
                }
            }
        });

        // Hides the divider under the last row only. For example, with 3 categories, position 2
        // hides it and positions 0 and 1 show it.
        if (position == getItemCount() - 1) {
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

        ImageView                    icon_iv;
        TextView                     theme_item_name_tv;
        TextView                     theme_item_en_name_tv;
        TextView                     theme_item_lesson_tv;
        TextView                     theme_item_self_define_tv;
        TextView                     theme_item_default_define_tv;
        NewRecyclerView              theme_lesson_nrv;
        View                         item_dividier_v;

        public ViewHolder(@NonNull View itemView) {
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

    /**
     * Each callback gets the row's sub-adapter so the host can call its addData, which also
     * updates the category bean.
     */
    public interface IOnClickListener {

        void onAddThemeSelfClick(MonthPlanLessonChooseSubAdapter monthPlanLessonChooseSubAdapter, ThemeDetailCategoryBean item);

        void onAddThemeCourseClick(MonthPlanLessonChooseSubAdapter monthPlanLessonChooseSubAdapter, ThemeDetailCategoryBean item);

        void onAddThemeDefaultClick(MonthPlanLessonChooseSubAdapter monthPlanLessonChooseSubAdapter, ThemeDetailCategoryBean item);
    }

    /**
     * May be called after binding, because the course button reads the field only when tapped.
     */
    public void setMonthTeachingId(String item) {

        theme_teaching_id = item;
    }
}
