/*
 * Shows the numbered lesson plans of one category and reports taps on each row's clear icon
 * through IOnClickListener. Once setPItem has linked a category bean, setData, both addData
 * overloads and remove each assign lessPlans to that bean with setLesson, so the bean and the
 * adapter share one list. The adapter changes its list only when one of those methods is called; a
 * clear tap by itself only notifies the listener.
 */
package com.jalmeza.android.teacherpublic.adapter.themecourse;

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

public class ThemeLessonSubAdapter extends RecyclerView.Adapter<ThemeLessonSubAdapter.ViewHolder> {

    private Context mContext;
    private IOnClickListener mClickListener;
    private List<LessPlan> lessPlans;
    private ThemeDetailCategoryBean categoryItem;

    public ThemeLessonSubAdapter(Context context) {
        mContext = context;
        lessPlans = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Copies the items into lessPlans. datas must not be lessPlans itself, for example the linked
     * bean's getLesson(), because clear runs before the copy. A null list is ignored with no
     * refresh.
     */
    public void setData(List<LessPlan> datas) {
        if (datas != null) {
            lessPlans.clear();
            lessPlans.addAll(datas);
            if (categoryItem != null) categoryItem.setLesson(lessPlans);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to lessPlan. A null argument changes nothing and skips the
     * refresh, while an item that is not in the list still syncs the bean and triggers a refresh.
     */
    public void remove(LessPlan lessPlan) {
        if (lessPlan != null) {
            if (lessPlans != null && lessPlans.size() > 0) {
                lessPlans.remove(lessPlan);
            }

            if (categoryItem != null) categoryItem.setLesson(lessPlans);
            notifyDataSetChanged();
        }
    }

    public void addData(List<LessPlan> datas) {
        if (datas != null) {
            lessPlans.addAll(datas);
            if (categoryItem != null) categoryItem.setLesson(lessPlans);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends one lesson at the end, so it gets the next number in the list.
     */
    public void addData(LessPlan newLessPlan) {
        if (newLessPlan != null) {
            lessPlans.add(newLessPlan);
            if (categoryItem != null) categoryItem.setLesson(lessPlans);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themeinfo_sublesson, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LessPlan item = lessPlans.get(position);
        // Numbers are 1-based positions, so the first lesson reads "1.Title". A removal renumbers
        // the rows after it because every change triggers a full rebind.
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

        ImageView clear_iv;
        TextView lesson_title_tv;

        ViewHolder(View view) {
            super(view);
            clear_iv = view.findViewById(R.id.clear_iv);
            lesson_title_tv = view.findViewById(R.id.lesson_title_tv);
        }
    }

    /**
     * A null category is ignored, so any earlier link stays in place.
     */
    public void setPItem(ThemeDetailCategoryBean categoryItem) {
        if (categoryItem != null)
            this.categoryItem = categoryItem;
    }

    public interface IOnClickListener {
        void onClear(LessPlan inte);
    }
}
