/*
 * Shows a numbered list of observations, each followed by its answer items drawn as text views
 * built in code. The row layout is chosen at creation from the lesson version given to the
 * constructor. Binding fills the observation text and rebuilds the answer container from scratch.
 * setData replaces the list and addData extends it, and both call notifyDataSetChanged so the
 * RecyclerView rebinds. Each answer repeats the row's number prefix in white, and its text takes
 * one of two colors depending on whether the item is selected.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.List;

public class ObserverAdapter extends RecyclerView.Adapter<ObserverAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Context mContext;
    /**
     * May become null after setData(null); getItemCount then reports zero and addData adds
     * nothing.
     */
    private List<CategoryDetailObservation> categoryItems;
    private final int lessonVersion;//课程的版本号，1使用旧版布局，其他使用v2布局

    public ObserverAdapter(Context context, int lesson_version) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.categoryItems = new ArrayList<>();
        this.lessonVersion = lesson_version;
    }

    /**
     * 添加数据的方法
     */
    public void addData(List<CategoryDetailObservation> lists) {
        // Null or empty input adds nothing, but the change notification below still fires.
        if (categoryItems != null && lists != null && !lists.isEmpty()) {
            categoryItems.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public void setData(List<CategoryDetailObservation> list) {
        // Keeps the caller's list itself rather than a copy.
        this.categoryItems = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (lessonVersion == 1) {
            view = inflater.inflate(R.layout.category_observation_group, viewGroup, false);
        } else if (lessonVersion == 2) {
            view = inflater.inflate(R.layout.category_observation_group_v2, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.category_observation_group_v2, viewGroup, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CategoryDetailObservation data = categoryItems.get(position);
        // The number is one-based: position 0 gives "1." and position 4 gives "5.". The same
        // prefix is put in front of every answer in the row.
        final String index = String.valueOf(1 + position) + ".";
        holder.tv_detail_observer.setText(index + data.getObservation());
        // Observations without items hide the answer container, so a recycled row shows no answers
        // from its earlier binding.
        if (data.getObservation_item() == null || data.getObservation_item().isEmpty()) {
            holder.observerParent.setVisibility(View.GONE);
        } else {
            holder.observerParent.setVisibility(View.VISIBLE);
            int size = data.getObservation_item().size();
            boolean twoAnswerHor;
            // Exactly two items set the flag passed to createAnswer; any other count leaves it
            // false.
            if (size == 2) {
                holder.observerParent.setOrientation(LinearLayout.VERTICAL);
                twoAnswerHor = true;
            } else {
                holder.observerParent.setOrientation(LinearLayout.VERTICAL);
                twoAnswerHor = false;
            }
            // Holders are reused across rows, so the old answer views are dropped before this
            // observation's items are added; without this, answers from several rows would pile
            // up.
            holder.observerParent.removeAllViews();
            for (int i = 0; i < size; i++) {
                CategoryDetailObservationItem item = data.getObservation_item().get(i);
                holder.observerParent.addView(createAnswer(index, twoAnswerHor, i, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryItems == null ? 0 : categoryItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_detail_observer)
        TextView tv_detail_observer;
        @BindView(R.id.observer_parent)
        LinearLayout observerParent;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds one answer line. The number prefix is colored white over [0, index.length()), and the
     * item text after it gets theme_color when getSelected() is 1, otherwise color_C4CACC.
     * Example: index "3." with item "Yes" gives chars 0–1 in white and 2–4 in the chosen color.
     */
    private TextView createAnswer(String index, boolean twoAnswerHor, int position, CategoryDetailObservationItem item) {
        SpannableStringBuilder spottedStrBul = new SpannableStringBuilder(index);
        spottedStrBul.append(item.getItem());
        spottedStrBul.setSpan(new ForegroundColorSpan(Color.WHITE), 0, index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView answerTv = new TextView(mContext);
        answerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        answerTv.setText(spottedStrBul);
        if (item.getSelected() == 1) {
            answerTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            spottedStrBul.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), index.length(), spottedStrBul.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            answerTv.setTextColor(mContext.getResources().getColor(R.color.color_C4CACC));
            spottedStrBul.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_C4CACC)), index.length(), spottedStrBul.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (twoAnswerHor && position == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 0;
            answerTv.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 0;
            answerTv.setLayoutParams(layoutParams);
        }
        return answerTv;
    }
}
