/*
 * Backs an ExpandableListView with a two-level tree of CategoryBean1: each entry in items is a
 * group, and its getNext list supplies the children. getGroupView and getChildView reuse
 * convertView through small holder objects kept as the view's tag. Each row shows the bean's name,
 * and when isChecked is set, a visible check mark and a highlight colour. Selection state lives in
 * the beans themselves, so toggling isChecked on objects from getItems or getGroup shows up the
 * next time rows are drawn.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryBean1;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CategoryBean1> items = new ArrayList<>();

    public ExpandableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by reference without notifying the view, so the owner has to call
     * notifyDataSetChanged for the new items to appear.
     */
    public void setItems(List<CategoryBean1> items) {
        this.items = items;
    }

    public List<CategoryBean1> getItems() {
        return items;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must have a non-null getNext list, or this throws.
        return items.get(groupPosition).getNext().size();
    }

    @Override
    public CategoryBean1 getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public CategoryBean1 getChild(int groupPosition, int childPosition) {
        // Each element of getNext must be a CategoryBean1 or this throws.
        return items.get(groupPosition).getNext().get(childPosition);
    }

    /**
     * Ids are plain positions. Child ids repeat across groups, so they are unique only within one
     * group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryBean1 group = getGroup(groupPosition);
        GroupHolder holder = null;
        // A new row is inflated and its views looked up once. A recycled row gets the same holder
        // back from its tag, so findViewById is not repeated on every scroll.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.group_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_group_check);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.title.setText(group.getName());
        // Both branches set visibility and colour, so a recycled row never keeps another group's
        // checked look.
        if (group.isChecked()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_444));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CategoryBean1 child = getChild(groupPosition, childPosition);
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_list_check);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.title.setText(child.getName());
        if (child.isChecked()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            // Checked children use text_52b, not the theme colour used for checked groups.
            holder.title.setTextColor(context.getResources().getColor(R.color.text_52b));

        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_444));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        TextView title;
        ImageView ivCheck;
    }

    private static class ChildHolder {
        TextView title;
        TextView hint;
        ImageView ivCheck;
        View list_line;
    }
}
