/*
 * Lists the categories of a theme, each with its image, names and a nested list of lesson plans
 * shown by a ThemeLessonSubAdapter. Every bind builds a new sub-adapter linked to that category
 * bean, so lessons added to or cleared from the nested list are written back into the bean. Taps
 * on a category's two add buttons pass the nested adapter and the category to IOnClickListener,
 * which lets the owner add lessons straight into the visible list.
 */
package com.jalmeza.android.teacherpublic.adapter.themecourse;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class ThemeLessonAdapter extends RecyclerView.Adapter<ThemeLessonAdapter.ViewHolder> {

    private Context mContext;
    private IOnClickListener mClickListener;
    private List<ThemeDetailCategoryBean> categoryBeanList;

    public ThemeLessonAdapter(Context context) {
        mContext = context;
        categoryBeanList = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * setData replaces the categories and addData appends to them; both ignore null and otherwise
     * refresh every row.
     */
    public void setData(List<ThemeDetailCategoryBean> datas) {
        if (datas != null) {
            categoryBeanList.clear();
            categoryBeanList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it bypass
     * notifyDataSetChanged.
     */
    public List<ThemeDetailCategoryBean> getData() {
        return categoryBeanList;
    }

    public void addData(List<ThemeDetailCategoryBean> datas) {
        if (datas != null) {
            categoryBeanList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themeinfo_category, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ThemeDetailCategoryBean item = categoryBeanList.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv, item.getImg());
        holder.theme_item_name_tv.setText(item.getC_name());
        // The English name is inserted into a format string resource that is resolved from
        // mContext.
        holder.theme_item_en_name_tv.setText(String.format(mContext.getString(R.string.common_str_lesson_eng_formate_s),item.getE_name()));

        // A new layout manager and sub-adapter are created on every bind, so nested state such as
        // scroll position does not carry over between rebinds.
        holder.theme_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));
        final ThemeLessonSubAdapter themeLessonSubAdapter = new ThemeLessonSubAdapter(mContext);
        // setPItem must run before setData, because setData then points the bean's lesson list at
        // the sub-adapter's own list, so later adds and clears reach the bean. If getLesson
        // returns null, setData does nothing and the bean keeps null until the first add or clear.
        themeLessonSubAdapter.setPItem(item);
        themeLessonSubAdapter.setData(item.getLesson());
        // Clearing a lesson is handled here rather than by the outer listener, and it updates both
        // the nested list and the category bean.
        themeLessonSubAdapter.setIOnClickListener(new ThemeLessonSubAdapter.IOnClickListener() {
            @Override
            public void onClear(LessPlan clearItem) {
                themeLessonSubAdapter.remove(clearItem);
            }
        });
        holder.theme_lesson_nrv.setAdapter(themeLessonSubAdapter);

        holder.theme_item_self_define_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is read from the nested view at click time, so it is the one from
                // this holder's latest bind.
                ThemeLessonSubAdapter themeLessonSubAdapter = (ThemeLessonSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeSelfClick(themeLessonSubAdapter, item);
                }
            }
        });

        holder.theme_item_default_define_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeLessonSubAdapter themeLessonSubAdapter = (ThemeLessonSubAdapter) holder.theme_lesson_nrv.getAdapter();
                if (mClickListener != null) {
                    mClickListener.onAddThemeDefaultClick(themeLessonSubAdapter, item);
                }
            }
        });

        // Only the last row loses its divider: with 3 categories, position 2 equals 3 - 1. Every
        // change calls notifyDataSetChanged, so the former last row is bound again and gets its
        // divider back after addData.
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

        ImageView icon_iv;
        TextView theme_item_name_tv;
        TextView theme_item_en_name_tv;
        NewRecyclerView theme_lesson_nrv;
        TextView theme_item_self_define_tv;
        TextView theme_item_default_define_tv;
        View item_dividier_v;

        ViewHolder(View view) {
            super(view);
            icon_iv = view.findViewById(R.id.icon_iv);
            theme_item_name_tv = view.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = view.findViewById(R.id.theme_item_en_name_tv);
            theme_item_self_define_tv = view.findViewById(R.id.theme_item_self_define_tv);
            theme_item_default_define_tv = view.findViewById(R.id.theme_item_default_define_tv);
            theme_lesson_nrv = view.findViewById(R.id.theme_lesson_nrv);
            item_dividier_v = view.findViewById(R.id.item_dividier_v);
        }
    }

    public interface IOnClickListener {
        void onAddThemeSelfClick(ThemeLessonSubAdapter themeLessonSubAdapter, ThemeDetailCategoryBean item);

        void onAddThemeDefaultClick(ThemeLessonSubAdapter themeLessonSubAdapter, ThemeDetailCategoryBean item);
    }
}
