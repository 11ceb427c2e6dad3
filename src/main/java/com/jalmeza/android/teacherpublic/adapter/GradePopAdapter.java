/*
 * Lists Grade entries as rows of a BaseAdapter, showing each grade's name in one colour when it is
 * marked chosen and in another otherwise. Entries build up through addData, and unsetChoose
 * rewrites the chosen flags by class id. getView reads those flags on each redraw, so after
 * unsetChoose the caller must trigger a refresh before the colours change.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.Grade;
import com.jalmeza.android.teacherpublic.bean.tools.CriticalHead;
import com.jalmeza.android.teacherpublic.ui.CriticalListEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级选择列表适配器
 */
public class GradePopAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Grade> gradeList;
    private Context mContext;

    public GradePopAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.gradeList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Appends only a non-empty list; an empty or null argument leaves the list untouched, yet
     * notifyDataSetChanged still runs.
     */
    public void addData(List<Grade> toastHeads) {
        if ((null != gradeList) && (null != toastHeads) && (!toastHeads.isEmpty())) {
            gradeList.addAll(toastHeads);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gradeList.size();
    }

    @Override
    public Grade getItem(int position) {
        // Returns null instead of throwing when position is at or past the end, e.g. position 3
        // with 3 grades.
        if (gradeList.size() > position) {
            return gradeList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reuses the holder stored as the row's tag, so recycled rows skip inflation and view
        // lookup.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.grade_item_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Grade toastHead = gradeList.get(position);
        // Both branches set a colour because a recycled row may still carry the previous grade's
        // colour.
        if (toastHead.isChooesed()) {
            holder.tv_class_name.setTextColor(ContextCompat.getColor(mContext,R.color.text_52b));
        }else {
            holder.tv_class_name.setTextColor(ContextCompat.getColor(mContext,R.color.text_444));

        }
        holder.tv_class_name.setText(toastHead.getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initIcon(CriticalHead item, ImageView imageView) {
        for (CriticalListEnum value : CriticalListEnum.values()) {
            if (TextUtils.equals(item.getTextHead(), value.getDes())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(value.getResource());
                return;
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks each grade whose class id equals the argument's as chosen and clears all others, e.g.
     * ids A, B, C with argument B leave only B chosen.
     */
    public void unsetChoose(Grade grade) {
        if (gradeList != null) {
            for (Grade grade1 : gradeList) {
                if (grade1.getClass_id().equals(grade.getClass_id())){
                    grade1.setChooesed(true);
                }else {
                    grade1.setChooesed(false);
                }
            }
        }

    }
}
