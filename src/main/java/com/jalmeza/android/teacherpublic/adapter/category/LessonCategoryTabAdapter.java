/*
 * Drives a RecyclerView of category tabs in which setCheckedIndex leaves at most one tab checked.
 * A tap calls setCheckedIndex, which clears every category's checked flag, sets the tapped one and
 * refreshes. The tap then reports the position and category to an optional OnTabCheckedListener.
 * onBindViewHolder styles each tab from its flag: theme color, bold text and an underline drawable
 * when checked, and plain text over a white line otherwise. setData keeps the caller's list, which
 * setCheckedIndex then changes in place.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategory;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class LessonCategoryTabAdapter extends RecyclerView.Adapter<LessonCategoryTabAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Context mContext;
    private List<SearchCategory> searchCategories;
    /**
     * Optional; while it is null, taps only update the checked state.
     */
    private OnTabCheckedListener onTabCheckedListener;

    public LessonCategoryTabAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        searchCategories = new ArrayList<>();
    }

    /**
     * add list data
     */
    public void addData(List<SearchCategory> datas) {
        // Null or empty input adds nothing; the refresh still runs.
        if (searchCategories != null && datas != null && !datas.isEmpty()) {
            searchCategories.addAll(datas);
        }

        notifyDataSetChanged();
    }

    public void setData(List<SearchCategory> datas) {

        // Stores the reference itself rather than a copy. A null list is accepted and makes
        // getItemCount return 0.
        this.searchCategories = datas;
        notifyDataSetChanged();
    }

    /**
     * Marks the category at the given position as the only checked one.
     */
    public void setCheckedIndex(int position) {
        // Out-of-range positions, including -1 from getAdapterPosition, change no flags but still
        // trigger the refresh. With three tabs, setCheckedIndex(1) leaves the flags false, true,
        // false.
        if (position >= 0 && getItemCount() > position) {
            for (SearchCategory searchCategory : searchCategories) {
                searchCategory.setChecked(false);
            }
            searchCategories.get(position).setChecked(true);
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.item_lesson_plan_category_tab_item, viewGroup, false);

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final SearchCategory bean = searchCategories.get(position);
        viewHolder.tab_btn.setText(bean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLogger.dSuper("onTabChecked", "onTabCheckd : " + bean.getTheory_id() + " n: " + bean.getName());
                // The position is read at click time instead of using the captured position, so
                // the tap targets the holder's current place in the list.
                setCheckedIndex(viewHolder.getAdapterPosition());
                if (onTabCheckedListener != null) {
                    // The listener gets the position read again after setCheckedIndex, along with
                    // the category captured when this holder was bound.
                    onTabCheckedListener.onChecked(viewHolder.getAdapterPosition(), bean);
                }
            }
        });
        // Both branches set the color, typeface and line background, because a recycled holder may
        // still carry the other state's styling.
        if (bean.isChecked()) {
            viewHolder.tab_btn.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.tab_btn.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tab_line_iv.setBackground(mContext.getResources().getDrawable(R.drawable.icon_lesson_plan_bottom_line_bg));
        } else {
            viewHolder.tab_btn.setTextColor(mContext.getResources().getColor(R.color.common_eve_level_txtcolor));
            viewHolder.tab_btn.setTypeface(Typeface.DEFAULT);
            viewHolder.tab_line_iv.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        }
    }

    /**
     * @return the onTabCheckedListener being used
     */
    public OnTabCheckedListener getOnTabCheckedListener() {
        return onTabCheckedListener;
    }

    /**
     * @param onTabCheckedListener the listener to set
     */
    public void setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener) {
        this.onTabCheckedListener = onTabCheckedListener;
    }

    @Override
    public int getItemCount() {
        // A null list, as left by setData(null), counts as zero tabs.
        return searchCategories == null ? 0 : searchCategories.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tab_btn)
        Button tab_btn;
        @BindView(R.id.tab_line_iv)
        ImageView tab_line_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called on a tab tap, after the checked flags have been updated and a refresh requested.
     */
    public interface OnTabCheckedListener {
        void onChecked(int position, SearchCategory data);
    }
}
