/*
 * Feeds an ExpandableListView with lesson-plan categories for course selection: each
 * CategoryLessonPlany is a group and its getChildren() entries are the child rows. A caller sets
 * the list through setItems, and the adapter keeps only that reference and reads it on every count
 * and view call. getGroupView and getChildView inflate a row once and cache its views in a holder
 * stored as the view tag. On reuse they rewrite every field, so no text or visibility carries over
 * from another position. Both kinds of row show a name, a lesson count and an arrow, and the check
 * icon is hidden on every bind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlany;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlanyChildren;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;

import java.util.List;

/**
 * 备课课程选择,适配器
 *
 */
public class SelectCourseAdapter extends BaseExpandableListAdapter {

    /**
     * 环境
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * 列表数据源
     */
    private List<CategoryLessonPlany> categoryBeans;

    /**
     * Stores the reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards for the list to redraw.
     */
    public void setItems(List<CategoryLessonPlany> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    public List<CategoryLessonPlany> getItems() {
        return categoryBeans;
    }

    public SelectCourseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be attached before setItems is
        // called.
        return categoryBeans == null ? 0 : categoryBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null reports zero children, the same as an empty one.
        return categoryBeans.get(groupPosition).getChildren() == null ? 0
                : categoryBeans.get(groupPosition).getChildren().size();
    }

    @Override
    public CategoryLessonPlany getGroup(int groupPosition) {
        return categoryBeans.get(groupPosition);
    }

    @Override
    public CategoryLessonPlanyChildren getChild(int groupPosition, int childPosition) {
        return categoryBeans.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so an id identifies an item only until the list is replaced or
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        CategoryLessonPlany category = getGroup(groupPosition);

        // The first time a row is built, its views are looked up once and kept in the tag; a
        // recycled convertView reuses that holder.
        GroupHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.group_item, parent, false);
            groupHolder.title = convertView.findViewById(R.id.textTitle);
            groupHolder.ivCheck = convertView.findViewById(R.id.iv_group_check);
            groupHolder.countTv = convertView.findViewById(R.id.lesson_count_tv);
            groupHolder.arrowIv = convertView.findViewById(R.id.arrow_right_iv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Only a leaf group (no children) shows the arrow and a count. The count is getTotal when
        // that is non-empty, otherwise getLesson_plan_total: total "5" shows "5", while total ""
        // with lesson_plan_total "12" shows "12". Groups with children clear the count text so a
        // recycled row does not keep a stale number.
        if (category.getChildren() == null || category.getChildren().size() == 0) {
            groupHolder.arrowIv.setVisibility(View.VISIBLE);
            String number = category.getTotal();
            if (!TextUtils.isEmpty(number)) {
                groupHolder.countTv.setText(number);
            } else {
                groupHolder.countTv.setText(category.getLesson_plan_total());
            }
        } else {
            groupHolder.arrowIv.setVisibility(View.INVISIBLE);
            groupHolder.countTv.setText("");
        }

        groupHolder.title.setText(category.getName());
        // The check icon is hidden on every bind, including recycled rows.
        groupHolder.ivCheck.setVisibility(View.GONE);
        //改变分类字体的颜色
        groupHolder.title.setTextColor(context.getResources().getColor(R.color.text_444));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final CategoryLessonPlanyChildren category = getChild(groupPosition, childPosition);
        ChildHolder childHolder = null;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.list_item1, parent, false);
            childHolder.title = convertView.findViewById(R.id.textTitle);
            childHolder.tv_line = convertView.findViewById(R.id.tv_line);
            childHolder.ivCheck = convertView.findViewById(R.id.iv_list_check);
            childHolder.arrowIv = convertView.findViewById(R.id.arrow_right_iv);
            childHolder.countTv = convertView.findViewById(R.id.lesson_count_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.title.setText(category.getName());

        // The count comes from getTotal when it is a non-empty, non-negative number; otherwise it
        // is the size of getLesson_plan, or 0 when that is null. For example, total "3" shows "3",
        // and total "-1" with two lesson plans shows "2".
        String number = category.getTotal();
        childHolder.countTv.setText("");
        if (!TextUtils.isEmpty(number) && Integer.parseInt(number) >= 0) {
            childHolder.countTv.setText(number);
        } else {
            List<LessPlan> lessonPlanIdsTemp = category.getLesson_plan();
            int nMum = 0;
            if (lessonPlanIdsTemp != null) {
                nMum = lessonPlanIdsTemp.size();
            }
            childHolder.countTv.setText(String.valueOf(nMum));
        }

        // Both branches above leave non-empty text (at least "0"), so this check shows the arrow.
        if (!TextUtils.isEmpty(childHolder.countTv.getText())) {
            childHolder.arrowIv.setVisibility(View.VISIBLE);
        } else {
            childHolder.arrowIv.setVisibility(View.GONE);
        }
        // The divider is hidden only for the last child in its group. Other rows set it back to
        // visible because views are recycled across positions.
        if (isLastChild) {
            childHolder.tv_line.setVisibility(View.GONE);
        } else {
            childHolder.tv_line.setVisibility(View.VISIBLE);
        }
        childHolder.ivCheck.setVisibility(View.GONE);
        //改变分类字体的颜色
        childHolder.title.setTextColor(context.getResources().getColor(R.color.text_444));

        return convertView;
    }

    /**
     * Holds the cached views of a group row; they are filled once per inflated view.
     */
    private static class GroupHolder {
        TextView title;
        ImageView ivCheck;
        TextView countTv;
        ImageView arrowIv;
    }

    /**
     * Holds the cached views of a child row; tv_line is the divider toggled by isLastChild.
     */
    private static class ChildHolder {
        TextView title;
        ImageView ivCheck;
        TextView countTv;
        ImageView arrowIv;
        TextView tv_line;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so the list's child-click listener fires for all of
        // them.
        return true;
    }

}
