/*
 * Backs a ListView of students (ChildInfoBean), showing name, gender icon, age text, optional
 * nickname and English name, an arrearage marker and a head image. A row shows a section header
 * with its age range whenever that range differs from the row above. Rows of the same range must
 * therefore sit next to each other to get one header per range. addChild appends a student and
 * replaces the list with the result of ChildInfoBean.getSortAgeRangeList. addData and delData
 * change the list in place, and each of the three ends with notifyDataSetChanged. Tapping a row's
 * content opens ChildInfoDetailActivity for that child.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildInfoDetailActivity;
import com.jalmeza.android.teacherpublic.base.ActionListener;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context mContext;

    private List<ChildInfoBean> categoryItems;
    private ActionListener<ChildInfoBean> actionListener;

    public StudentListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // The list starts empty, so getCount and getView never see null.
        categoryItems = new ArrayList<>();

    }

    //增加一行
    public void addChild(ChildInfoBean addedChildInfo) {
        if (categoryItems != null && addedChildInfo != null) {
            categoryItems.add(addedChildInfo);
            // After appending, the whole list is passed through ChildInfoBean.getSortAgeRangeList,
            // and its result becomes the list that the header logic in getView walks.
            categoryItems= ChildInfoBean.getSortAgeRangeList(mContext, categoryItems);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ChildInfoBean> data) {
        // A null or empty batch changes nothing, but the view is still refreshed. The batch is
        // appended as given, without the getSortAgeRangeList step used by addChild.
        if (categoryItems != null && data != null && !data.isEmpty()) {
            categoryItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    //刪除一行
    public void delData(ChildInfoBean data) {
        if (categoryItems != null && data != null) {
            // Removes the first element equal to data (List.remove(Object)); if none matches, the
            // list is left as it is.
            categoryItems.remove(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public ChildInfoBean getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (categoryItems.size() > position) {
            return categoryItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {

        @BindView(R.id.tv_item_head)
        TextView tvItemHead;
        @BindView(R.id.iv_child_head)
        ImageView ivIcon;
        @BindView(R.id.iv_child_gender)
        ImageView ivGender;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        //年龄
        @BindView(R.id.tv_child_old)
        TextView tvChildOld;
        @BindView(R.id.tv_child_arrearage)
        TextView tvArrearage;
        //昵称
        @BindView(R.id.tv_child_nickname)
        TextView tv_child_nickname;
        //英文名
        @BindView(R.id.tv_child_englisname)
        TextView tv_child_englisname;
        @BindView(R.id.content_rlay)
        LinearLayout content_llay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the holder kept in its tag; a new row is inflated and bound once.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.student_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final ChildInfoBean item = categoryItems.get(position);
        viewHolder.tvChildName.setText(item.getName());
        if (item.isBoy()) {
            viewHolder.ivGender.setBackgroundResource(R.drawable.icon_boy_s);

        } else if (!item.isBoy()) {
            viewHolder.ivGender.setBackgroundResource(R.drawable.icon_girl_s);
        } else {
            viewHolder.ivGender.setVisibility(View.INVISIBLE);
        }

        // Visibility is set in both branches because a recycled row may come from a student with a
        // different arrearage state.
        if (item.isArrearage()) {
            viewHolder.tvArrearage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvArrearage.setVisibility(View.INVISIBLE);
        }

        // The age text is prefixed with a dash, so "4" is shown as "-4".
        viewHolder.tvChildOld.setText("-"+item.getAge_text());

        //昵称
        if (!TextUtils.isEmpty(item.getNickname())){
            viewHolder.tv_child_nickname.setText(item.getNickname());
            viewHolder.tv_child_nickname.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_child_nickname.setVisibility(View.GONE);
        }

        //英文名
        if (!TextUtils.isEmpty(item.getEnglish_name())){
            viewHolder.tv_child_englisname.setText(item.getEnglish_name());
            viewHolder.tv_child_englisname.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_child_englisname.setVisibility(View.GONE);
        }

        // Each bind sets a new listener that captures this row's item, so a reused row opens the
        // right child.
        viewHolder.content_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildInfoDetailActivity.openActivity(mContext,item.getChild_id());
            }
        });

        //加载头像
        ImageLoadTool.getInstance().loadChildHead(viewHolder.ivIcon, item.getHead());

        String headKey = item.getAge_range();

        // The first row compares against " ", so it shows a header unless its range is exactly
        // that string. For example, ranges [A, A, B] show headers on rows 0 and 2 only.
        String prevHeaderKey = position - 1 >= 0 ?
                categoryItems.get(position - 1).getAge_range() : " ";

        if (!prevHeaderKey.equals(headKey)) {
            viewHolder.tvItemHead.setVisibility(View.VISIBLE);
            viewHolder.tvItemHead.setText(item.getAge_range());
        } else {
            viewHolder.tvItemHead.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置删除的监听
     */
    public void setOnDelListener(ActionListener<ChildInfoBean> actionListener) {
        this.actionListener = actionListener;

    }


}
