/*
 * Backs a plain ListView of children, showing each child's name and coloring the chosen one
 * text_52b and the rest text_444. Items only grow through addData, which appends and refreshes.
 * unsetChoose marks one child as chosen by child_id and clears the others, but it does not notify
 * the list itself. Rows reuse a ViewHolder stored in the view's tag.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 幼儿列表数据适配器
 */
public class ChildListPopAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty and only grows through addData.
     */
    private List<ChildInfoBean> gradeList;
    private Context mContext;

    public ChildListPopAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.gradeList = new ArrayList<>();
        mContext = context;
    }

    public void addData(List<ChildInfoBean> beans) {

        if (gradeList != null && beans != null) {
            if (!beans.isEmpty()) {
                gradeList.addAll(beans);
            }
        }
        // Notifies even when nothing was added, for example after a null or empty list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gradeList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public ChildInfoBean getItem(int i) {

        // An index past the end returns null instead of throwing.
        if (gradeList.size() > i) {
            return gradeList.get(i);
        }
        return null;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;

        // A recycled view already carries its ViewHolder in its tag, so no lookup by id is
        // repeated.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            view = inflater.inflate(R.layout.child_item_content, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        ChildInfoBean bean = gradeList.get(i);

        // The color is set in both branches so a recycled row does not keep the previous child's
        // color.
        if (bean.isChoosed()) {
            holder.tv_class_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_52b));
        } else {
            holder.tv_class_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_444));
        }

        holder.tv_class_name.setText(bean.getName());

        return view;
    }

    public void unsetChoose(ChildInfoBean grade) {

        if (gradeList != null) {

            for (ChildInfoBean bean : gradeList) {
                // Compares child ids with equals, so the argument must be non-null. Exactly the
                // matching children end up chosen and every other child is cleared.
                if (bean.getChild_id().equals(grade.getChild_id())) {
                    bean.setChoosed(true);
                } else {
                    bean.setChoosed(false);
                }
            }
        }

    }

    static
    class ViewHolder {
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;

        public ViewHolder(View view) {
            // Fills tv_class_name from the row view through the binding class.
            ButterKnife.bind(this, view);
        }
    }
}
