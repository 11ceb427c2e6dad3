/*
 * Supplies a ListView adapter of children, where each row shows an avatar, a name and a gender
 * icon, and a special entry shows an add-child button instead. Rows are built once and reused:
 * getView stores a ButterKnife-bound holder in the view's tag. On each call it resets every view
 * whose visibility or content differs between the two kinds of row.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.tools.CriticalDetail;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class PlansChildAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater inflater;
    private List<CriticalDetail.ChildItem> childItems;

    public PlansChildAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        childItems = new ArrayList<>();

    }

    /**
     * Returns the adapter's own list field, so edits made through it show only after
     * notifyDataSetChanged.
     */
    public List<CriticalDetail.ChildItem> getChildItems() {
        return childItems;
    }

    /**
     * Appends the items. Null or empty input adds nothing but still triggers a redraw.
     */
    public void addData(List<CriticalDetail.ChildItem> data) {
        if (data != null && !data.isEmpty()) {
            childItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list only when data has entries. With null or empty input the old children stay
     * and the views are just redrawn.
     */
    public void addFilterData(List<CriticalDetail.ChildItem> data){
        if (data != null && !data.isEmpty()) {
            childItems.clear();
            childItems.addAll(data);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return childItems.size();
    }

    @Override
    public CriticalDetail.ChildItem getItem(int position) {
        // A position at or past the end gives null instead of throwing, but a negative position
        // still reaches get and throws.
        if (childItems.size() > position)
            return childItems.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.plans_child_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CriticalDetail.ChildItem item = childItems.get(position);
        // Placeholder entry that shows the "add child" button instead of a child
        if (item.getAddChild() != null && item.getAddChild().equals("_ADD_CHILD")) {
            holder.tvChildOld.setVisibility(View.VISIBLE);
            holder.tvChildOld.setText(R.string.common_observernote_str_add_baby);
            holder.tvChildOld.setCompoundDrawables(null, null, null, null);
            holder.tvChildName.setVisibility(View.GONE);
            holder.ivHeadIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.observernote_addchild_bg_selector));
            holder.ivGenderIcon.setVisibility(View.INVISIBLE);
        } else {
            // These visibilities are reset because a reused row may come from the placeholder
            // branch, which hid them.
            holder.ivGenderIcon.setVisibility(View.VISIBLE);
            holder.tvChildName.setVisibility(View.VISIBLE);
            holder.tvChildName.setText(item.getName());
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.ivHeadIcon, item.getHead());
            // Gender "1" picks the boy icon and "2" the girl icon. Any other value, including
            // null, hides the icon.
            if (TextUtils.equals(item.getGender(), "1")) {
                holder.ivGenderIcon.setBackgroundResource(R.drawable.icon_boy_s);
            } else if (TextUtils.equals(item.getGender(), "2")) {
                holder.ivGenderIcon.setBackgroundResource(R.drawable.icon_girl_s);
            } else {
                holder.ivGenderIcon.setVisibility(View.INVISIBLE);
            }
            holder.tvChildOld.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_child_head)
        ImageView ivHeadIcon;
        @BindView(R.id.iv_child_gender)
        ImageView ivGenderIcon;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        @BindView(R.id.tv_child_old)
        TextView tvChildOld;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
