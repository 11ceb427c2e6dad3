/*
 * Shows children as ListView rows grouped under age-range headings, each with a check box that
 * changes when the teacher taps the row. The rows come from childInfoBeans. The add, remove and
 * marking methods change that list or the beans in it, then call notifyDataSetChanged so getView
 * redraws. getView shows a heading only when a row's age range differs from the row above it, so
 * children of one range must sit next to each other. Choice state lives on each ChildInfoBean as
 * isChoosed and isEnable, and each accepted tap reports the current choice to
 * OnChildCheckChangeListener.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估课学生Adapter
 */
public class EveluatorChildListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty and non-null. addChild replaces it with the list that
     * ChildInfoBean.getSortAgeRangeList returns.
     */
    private List<ChildInfoBean> childInfoBeans;
    private final LayoutInflater inflater;
    private OnChildCheckChangeListener onChildCheckChangeListener;
    private List<ChildInfoBean> otherAnsChilds;

    public EveluatorChildListAdapter(final Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        childInfoBeans = new ArrayList<>();
    }

    public void addChild(ChildInfoBean childInfoBean) {
        if (childInfoBeans != null && childInfoBean != null) {
            childInfoBeans.add(childInfoBean);
            // The list is rebuilt through getSortAgeRangeList after every single add. A null child
            // skips this step but still triggers a redraw.
            childInfoBeans = ChildInfoBean.getSortAgeRangeList(mContext, childInfoBeans);
        }
        notifyDataSetChanged();
    }

    public void addData(final List<ChildInfoBean> infoBeans) {
        // Appends in the given order without calling getSortAgeRangeList. A null or empty list
        // only triggers a redraw.
        if (childInfoBeans != null && infoBeans != null && !infoBeans.isEmpty()) {
            childInfoBeans.addAll(infoBeans);
        }

        notifyDataSetChanged();
    }

    public void delData(final ChildInfoBean infoBeans) {
        if (childInfoBeans != null && infoBeans != null) {
            // List.remove matches with ChildInfoBean.equals. If equals is not overridden, only the
            // same instance is removed.
            childInfoBeans.remove(infoBeans);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return childInfoBeans.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public ChildInfoBean getItem(final int position) {
        // A position at or past the end returns null instead of throwing. A negative position
        // still reaches List.get and throws.
        if (childInfoBeans.size() > position) {
            return childInfoBeans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries the ViewHolder that was stored in its tag when the row was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.eveluator_child_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ChildInfoBean item = childInfoBeans.get(position);
        holder.tv_child_name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getNickname())) {
            holder.tv_child_nickname.setText(item.getNickname());
            holder.tv_child_nickname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_child_nickname.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getEnglish_name())) {
            holder.tv_child_englisname.setText(item.getEnglish_name());
            holder.tv_child_englisname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_child_englisname.setVisibility(View.GONE);
        }

        ImageLoadTool.getInstance().loadChildHead(holder.iv_child_head, item.getHead());
        String ageStr = item.getAge_range();
        String beforeAgeStr = "";
        // Row 0 is compared with a single space, so it gets a heading unless its own range is
        // exactly that string. Example: ranges [A, A, B] show headings on rows 0 and 2 and hide
        // the one on row 1.
        if (position - 1 >= 0) {
            beforeAgeStr = childInfoBeans.get(position - 1).getAge_range();
        } else {
            beforeAgeStr = " ";
        }
        //true 就是同一个年龄组，false就不是同一个年龄组
        boolean isSameAgeRange = beforeAgeStr.equals(ageStr);
        if (!isSameAgeRange) {
            holder.tv_item_head.setVisibility(View.VISIBLE);
            holder.tv_item_head.setText(item.getAge_range());
        } else {
            holder.tv_item_head.setVisibility(View.GONE);
        }

        // The box ignores taps, so toggling goes only through content_llay and the box stays in
        // step with isChoosed. setEnabled changes the box's state; the row click below does not
        // choose a row whose isEnable is false.
        holder.check_children_cbox.setClickable(false);
        holder.check_children_cbox.setEnabled(item.isEnable());
        holder.check_children_cbox.setChecked(item.isChoosed());
        // The click listener is replaced on every bind, so a recycled row acts on the item it
        // shows now.
        final ViewHolder holder1 = holder;
        holder1.content_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = item.isChoosed();
                // An already chosen row can be unchosen even when disabled. A disabled row that is
                // not chosen ignores the tap.
                if (!isSelect && !item.isEnable()) {
                    return;
                }
                if (isSelect) {
                    holder1.check_children_cbox.setChecked(false);
                    item.setChoosed(false);
                } else {
                    holder1.check_children_cbox.setChecked(true);
                    item.setChoosed(true);
                }

                // isAllSelect is true only when every row, disabled ones included, is chosen.
                // Example: 3 of 4 rows chosen gives false and a list of 3.
                if (onChildCheckChangeListener != null) {
                    List<ChildInfoBean> choosedChildren = getChoosedChildren();
                    onChildCheckChangeListener.onCheckChange(choosedChildren.size() == getCount(), choosedChildren);
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated ViewBinding class, using the ids
     * in the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_head)
        TextView tv_item_head;
        @BindView(R.id.iv_child_head)
        ImageView iv_child_head;
        @BindView(R.id.iv_child_gender)
        ImageView ivGender;
        @BindView(R.id.tv_child_name)
        TextView tv_child_name;
        @BindView(R.id.tv_child_nickname)
        TextView tv_child_nickname;
        @BindView(R.id.tv_child_englisname)
        TextView tv_child_englisname;
        @BindView(R.id.check_children_cbox)
        CheckBox check_children_cbox;
        @BindView(R.id.content_rlay)
        LinearLayout content_llay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public OnChildCheckChangeListener getOnChildCheckChangeListener() {
        return onChildCheckChangeListener;
    }

    public void setOnChildCheckChangeListener(OnChildCheckChangeListener onChildCheckChangeListener) {
        this.onChildCheckChangeListener = onChildCheckChangeListener;
    }

    /**
     * Called after the tapped row's state has changed, with a new list built from a full scan.
     */
    public interface OnChildCheckChangeListener {
        void onCheckChange(boolean isAllSelect, List<ChildInfoBean> choosedChildreen);
    }


    /**
     * Returns a new list of the chosen children in row order. The list is empty when none is
     * chosen.
     */
    public List<ChildInfoBean> getChoosedChildren() {
        List<ChildInfoBean> newChoosedChildren = new ArrayList<>();
        if (childInfoBeans != null) {
            for (ChildInfoBean gradeStudent : childInfoBeans) {
                if (gradeStudent.isChoosed()) {
                    newChoosedChildren.add(gradeStudent);
                }
            }
        }
        return newChoosedChildren;
    }


    /**
     * Marks every row whose child_id matches one in the given list, disabled rows included. It
     * only sets the choice and never clears it, so earlier choices stay. TextUtils.equals also
     * treats two null ids as a match.
     */
    public void setChoosedStudent(List<ChildInfoBean> choosedChildreen) {
        if (choosedChildreen != null && choosedChildreen.size() > 0) {
            for (ChildInfoBean choosedChild : choosedChildreen) {
                for (ChildInfoBean gradeStudent : childInfoBeans) {
                    if (TextUtils.equals(choosedChild.getChild_id(), gradeStudent.getChild_id())) {
                        gradeStudent.setChoosed(true);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Disables every row whose child_id matches one in the given list. Rows are never enabled
     * again, so rows disabled by an earlier call stay disabled. A disabled row that was already
     * chosen stays chosen.
     */
    public void setOtherChoosedStudent(List<ChildInfoBean> otherAnsChild) {
        this.otherAnsChilds = otherAnsChild;
        if (otherAnsChild != null && otherAnsChild.size() > 0) {
            for (ChildInfoBean choosedChild : otherAnsChild) {
                for (ChildInfoBean gradeStudent : childInfoBeans) {
                    if (TextUtils.equals(gradeStudent.getChild_id(), choosedChild.getChild_id())) {
                        gradeStudent.setEnable(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

}
