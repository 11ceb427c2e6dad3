/*
 * Feeds a RecyclerView with numbered observations. Each row shows its number, the observation text
 * and a container of generated option lines. onCreateViewHolder inflates the row and binds its
 * views; onBindViewHolder clears the option lines and rebuilds them from the item's options. Each
 * option line has a node icon on its left, chosen by the option's selected flag, and uses margins
 * computed once in the constructor. setData swaps in the caller's list by reference, while addData
 * appends to whichever list is current.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservationItem;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailObserverAdapter extends RecyclerView.Adapter<CourseDetailObserverAdapter.ViewHolder> {


    private final LayoutInflater inflater;
    private Context mContext;
    private List<CategoryDetailObservation> categoryItems;
    /**
     * The top and left margins for option lines are converted from 10 dp and 30 dp to pixels once,
     * at construction, and reused for every option line.
     */
    private final int marginTop;

    private final int marginLeft;

    public CourseDetailObserverAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        categoryItems = new ArrayList<>();
        marginLeft = (int) Utils.dp2px(mContext.getResources(), 30);
        marginTop = (int) Utils.dp2px(mContext.getResources(), 10);

    }

    /**
     * add list data
     */
    public void addData(List<CategoryDetailObservation> datas) {
        // Null or empty input leaves the list unchanged; the notify runs regardless.
        if (categoryItems != null && datas != null && !datas.isEmpty()) {
            categoryItems.addAll(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * replace list data
     */
    public void setData(List<CategoryDetailObservation> datas) {
        // The adapter keeps the caller's list object itself. Later addData calls append into that
        // same object.
        categoryItems = datas;
        for (CategoryDetailObservation item : datas) {
            // Each new item is logged through GLogger before the refresh.
            GLogger.eSuper("setData: " + item);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.course_detail_category_observation_group, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //set detail bean

        CategoryDetailObservation bean = categoryItems.get(position);
        // Numbers start at 1 without a trailing dot: position 0 shows "1" and position 4 shows
        // "5".
        final String index = (position + 1) + "";
        viewHolder.index_tv.setText(index);
        viewHolder.tv_detail_observer.setText(bean.getObservation());

        List<CategoryDetailObservationItem> observationLists = bean.getOptions();
        if (observationLists != null && !observationLists.isEmpty()) {
            viewHolder.observer_parent.setVisibility(View.VISIBLE);
            //add children Item
            viewHolder.observer_parent.removeAllViews();
            // Holders are recycled, so the removeAllViews call above drops the previous item's
            // option lines first; without it, lines would accumulate on each bind.
            for (int i = 0; i < observationLists.size(); i++) {
                CategoryDetailObservationItem observationDetailChild = observationLists.get(i);
                GLogger.eSuper("beanItem : " + observationDetailChild);

                viewHolder.observer_parent.addView(createAnswer(observationDetailChild));
            }
        } else {
            // GONE, so rows whose option list is null or empty take no space.
            viewHolder.observer_parent.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return categoryItems == null ? 0 : categoryItems.size();
    }

    /**
     * create Child View
     */

    private TextView createAnswer(CategoryDetailObservationItem observationLists) {
        // Each option line is 13 sp text in the text_262 color, with a left icon placed 10 px from
        // the text.
        TextView contentChlid = new TextView(mContext);
        contentChlid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentChlid.setText(observationLists.getItem());
        contentChlid.setTextColor(mContext.getResources().getColor(R.color.text_262));

        contentChlid.setCompoundDrawablePadding(10);
        // A selected value of 1 picks the selected node icon; any other value picks the unselected
        // one.
        contentChlid.setCompoundDrawables(getDrawableLeft(mContext, observationLists.getSelected() == 1), null, null, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = marginTop;
        params.leftMargin = marginLeft;
        contentChlid.setLayoutParams(params);
        return contentChlid;
    }

    private Drawable getDrawableLeft(Context contxt, boolean selected) {
        int drawIcon = selected ? R.drawable.icon_course_detail_node_selected : R.drawable.icon_course_detail_node_noselected;
        Drawable nav_up = contxt.getResources().getDrawable(drawIcon);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here. An unbounded drawable would draw at zero size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        return nav_up;
    }

    /**
     * Holder for one row; ButterKnife fills the number, observation text and option container
     * after the base constructor stores the view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.index_tv)
        TextView index_tv;
        @BindView(R.id.tv_detail_observer)
        TextView tv_detail_observer;
        @BindView(R.id.observer_parent)
        LinearLayout observer_parent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
