/*
 * Backs an Android list of info-center entries held in memory as InfoCenterItemBean objects.
 * Callers append entries with addData, insert them at an index, or replace the whole list with
 * refreshAllData; each of these calls notifyDataSetChanged, but clearAllData empties the list
 * without notifying. getView reuses row views through a ViewHolder cached in the view tag and
 * bound by ButterKnife. Position 0 is drawn as a fixed discussion entry and reads only its unread
 * flag. Every other row is filled from the bean's method code, publisher fields, lesson-plan title
 * and add time.
 */
package com.jalmeza.android.teacherpublic.adapter.msgs;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.jalmeza.android.teacherpublic.bean.msgs.InfoCenterItemBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoCenterItemAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater inflater;

    /**
     * Backing list; only the constructor assigns it, to a new empty list, so the null checks in
     * the mutators below always pass.
     */
    private List<InfoCenterItemBean> infocenterItembeans;

    public InfoCenterItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.infocenterItembeans = new ArrayList<InfoCenterItemBean>();

    }

    /**
     * 添加数据源
     *
     * @param listBeans
     */
    public void addData(List<InfoCenterItemBean> listBeans) {
        // Null or empty input adds nothing, but the adapter still notifies.
        if (null != infocenterItembeans) {
            if (null != listBeans && !listBeans.isEmpty()) {
                infocenterItembeans.addAll(listBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 在position的位置加入数据源，没有实际清除
     *
     * @param postion
     * @param listBeans
     */
    public void addData(int postion, List<InfoCenterItemBean> listBeans) {
        if (null != infocenterItembeans) {
            if (null != listBeans && !listBeans.isEmpty()) {
                // addAll at an index throws IndexOutOfBoundsException when postion is below 0 or
                // above the current size; with 3 entries, 0 to 3 are valid and 3 appends.
                infocenterItembeans.addAll(postion, listBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据源后在position的位置加入数据
     *
     * @param postion
     * @param listBeans
     */
    public void refreshAllData(int postion, List<InfoCenterItemBean> listBeans) {
        if (null != infocenterItembeans && !infocenterItembeans.isEmpty()) {
            infocenterItembeans.clear();
        }
        // The list is empty at this point, so with non-empty listBeans only postion 0 is accepted
        // and any other value throws; null or empty listBeans leaves the list empty and still
        // notifies.
        addData(postion, listBeans);
    }

    /**
     * Unlike the other mutators this does not notify, so an attached list keeps showing its old
     * rows until notifyDataSetChanged is called elsewhere.
     */
    public void clearAllData() {
        if (null != infocenterItembeans && !infocenterItembeans.isEmpty()) {
            infocenterItembeans.clear();
        }
    }

    @Override
    public int getCount() {
        return infocenterItembeans.size();
    }

    @Override
    public InfoCenterItemBean getItem(int position) {
        // Returns null for a position at or past the end instead of throwing; a negative position
        // still reaches get and throws.
        return infocenterItembeans.size() > position ? infocenterItembeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when entries are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder infoHolder;
        if (convertView != null) {
            // we've just avoided calling findViewById() on resource everytime
            // just use the viewHolder
            infoHolder = (ViewHolder) convertView.getTag();
        } else {
            // create a new view
            convertView = inflater.inflate(R.layout.common_infocenter_item,
                    parent, false);
            // now create a new viewHolder
            infoHolder = new ViewHolder(convertView);
            // cache the viewHolder object inside the fresh view
            convertView.setTag(infoHolder);
        }

        // Row views are recycled, so each branch below must set every visibility and text it
        // relies on; otherwise values from the previously shown row remain.
        InfoCenterItemBean infoItem = infocenterItembeans.get(position);
        // The first row always shows the discussion entry whatever its method code; only
        // isHasdiscuss is read from the bean.
        if (position == 0) {
            //show discus item
            if (infoItem.isHasdiscuss()) {
                infoHolder.infocenter_dot_iv.setVisibility(View.VISIBLE);
            } else {
                infoHolder.infocenter_dot_iv.setVisibility(View.GONE);
            }
            infoHolder.infocenter_icon_iv.setImageResource(R.drawable.common_infocenter_item_red_circle);
            // INVISIBLE hides the type and time row and the lesson-plan row while keeping their
            // space in the layout, unlike GONE.
            infoHolder.infocenter_item_top_llay.setVisibility(View.INVISIBLE);
            infoHolder.infocenter_name_tv.setVisibility(View.GONE);
            infoHolder.infocenter_title_tv.setVisibility(View.VISIBLE);
            infoHolder.infocenter_title_tv.setText(R.string.common_infocenter_discuss);
            infoHolder.infocenter_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            infoHolder.infocenter_arrow_iv.setVisibility(View.VISIBLE);
            infoHolder.infocenter_item_bottom_llay.setVisibility(View.INVISIBLE);
        } else {
            // Other rows never show the unread dot or the arrow, which undoes what a recycled
            // first-row view may have set.
            infoHolder.infocenter_dot_iv.setVisibility(View.GONE);
            infoHolder.infocenter_arrow_iv.setVisibility(View.GONE);
            // Codes 301001, 301002 and 301005 show the publisher's head and name. Codes 301003,
            // 301004 and 311001 show the system icon and name. Any other code clears icon, name,
            // title, type and lesson-plan texts.
            String method = infoItem.getMethod();
            if (TextUtils.equals(InfoCenterItemBean.INFO_CENTER_TYPE_301001, method)) {
                String add_userStr = "";
                // The 301001, 301002 and 301005 branches set identical values: publisher head
                // image, nickname-or-name text, the new-task title, the class-plan type and the
                // lesson-plan title.
                ImageLoadTool.getInstance().loadUserInfoDefaultPicture(infoHolder.infocenter_icon_iv,
                        infoItem.getPublisher_head());
                add_userStr = StringUtils.makeUpNameOrNickName(infoItem.getPublisher_nickname(),
                        infoItem.getPublisher_name());
                infoHolder.infocenter_name_tv.setText(add_userStr);
                infoHolder.infocenter_title_tv.setText(mContext.getString(R.string.common_str_has_add_new_task));
                infoHolder.infocenter_type_tv.setText(R.string.common_str_infocenter_classplan);
                infoHolder.infocenter_lessonplan_title_tv.setText(infoItem.getLesson_plan_title());
            } else if (TextUtils.equals(InfoCenterItemBean.INFO_CENTER_TYPE_301002, method)) {
                String add_userStr = "";
                ImageLoadTool.getInstance().loadUserInfoDefaultPicture(infoHolder.infocenter_icon_iv,
                        infoItem.getPublisher_head());
                add_userStr = StringUtils.makeUpNameOrNickName(infoItem.getPublisher_nickname(),
                        infoItem.getPublisher_name());
                infoHolder.infocenter_name_tv.setText(add_userStr);
                infoHolder.infocenter_title_tv.setText(mContext.getString(R.string.common_str_has_add_new_task));
                infoHolder.infocenter_type_tv.setText(R.string.common_str_infocenter_classplan);
                infoHolder.infocenter_lessonplan_title_tv.setText(infoItem.getLesson_plan_title());

            } else if (TextUtils.equals(InfoCenterItemBean.INFO_CENTER_TYPE_301003, method)) {
                String add_userStr = "";
                // 301003 and 301004 differ only in the title: the first uses the new-task string,
                // the second the recommended-task string.
                infoHolder.infocenter_icon_iv.setImageResource(R.drawable.icon_infocenter_item_type_syshead);
                add_userStr = mContext.getString(R.string.common_str_sys);
                infoHolder.infocenter_name_tv.setText(add_userStr);
                infoHolder.infocenter_title_tv.setText(mContext.getString(R.string.common_str_has_add_new_task));
                infoHolder.infocenter_type_tv.setText(R.string.common_str_infocenter_classplan);
                infoHolder.infocenter_lessonplan_title_tv.setText(infoItem.getLesson_plan_title());

            } else if (TextUtils.equals(InfoCenterItemBean.INFO_CENTER_TYPE_301004, method)) {
                String add_userStr = "";
                infoHolder.infocenter_icon_iv.setImageResource(R.drawable.icon_infocenter_item_type_syshead);
                add_userStr = mContext.getString(R.string.common_str_sys);
                infoHolder.infocenter_name_tv.setText(add_userStr);
                infoHolder.infocenter_title_tv.setText(mContext.getString(R.string.common_str_has_recommand_new_task));
                infoHolder.infocenter_type_tv.setText(R.string.common_str_infocenter_classplan);
                infoHolder.infocenter_lessonplan_title_tv.setText(infoItem.getLesson_plan_title());

            } else if (TextUtils.equals(InfoCenterItemBean.INFO_CENTER_TYPE_301005, method)) {
                String add_userStr = "";
                ImageLoadTool.getInstance().loadUserInfoDefaultPicture(infoHolder.infocenter_icon_iv,
                        infoItem.getPublisher_head());
                add_userStr = StringUtils.makeUpNameOrNickName(infoItem.getPublisher_nickname(),
                        infoItem.getPublisher_name());
                infoHolder.infocenter_name_tv.setText(add_userStr);
                infoHolder.infocenter_title_tv.setText(mContext.getString(R.string.common_str_has_add_new_task));
                infoHolder.infocenter_type_tv.setText(R.string.common_str_infocenter_classplan);
                infoHolder.infocenter_lessonplan_title_tv.setText(infoItem.getLesson_plan_title());
            } else if (TextUtils.equals(InfoCenterItemBean.INFO_CENTER_TYPE_311001, method)) {
                // 311001 matches 301004 except for the type label, which uses the recommend string
                // instead of the class-plan string.
                infoHolder.infocenter_icon_iv.setImageResource(R.drawable.icon_infocenter_item_type_syshead);
                infoHolder.infocenter_name_tv.setText(mContext.getString(R.string.common_str_sys));
                infoHolder.infocenter_title_tv.setText(mContext.getString(R.string.common_str_has_recommand_new_task));
                infoHolder.infocenter_type_tv.setText(R.string.common_str_infocenter_recommand);
                infoHolder.infocenter_lessonplan_title_tv.setText(infoItem.getLesson_plan_title());
            } else {
                // Clearing every field stops an unknown code from showing a recycled row's image
                // and texts.
                infoHolder.infocenter_icon_iv.setImageDrawable(null);
                infoHolder.infocenter_name_tv.setText("");
                infoHolder.infocenter_title_tv.setText("");
                infoHolder.infocenter_type_tv.setText("");
                infoHolder.infocenter_lessonplan_title_tv.setText("");
            }
            // These settings follow every method branch, the unknown-code one included, and
            // restore the views that the first-row layout hid or gave to the discussion entry.
            infoHolder.infocenter_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            infoHolder.infocenter_title_tv.setTextColor(mContext.getResources().getColor(R.color.head_bar_txt_color));
            infoHolder.infocenter_title_tv.setVisibility(View.VISIBLE);
            infoHolder.infocenter_name_tv.setVisibility(View.VISIBLE);
            infoHolder.infocenter_item_top_llay.setVisibility(View.VISIBLE);
            infoHolder.infocenter_item_bottom_llay.setVisibility(View.VISIBLE);

            long add_time = System.currentTimeMillis();
            // add_time is read as seconds and scaled to milliseconds, so "1500000000" becomes
            // 1500000000000; an empty value leaves the current time, and a non-numeric one makes
            // getView throw NumberFormatException.
            if (!TextUtils.isEmpty(infoItem.getAdd_time())) {
                //秒数转为毫秒数
                add_time = Long.parseLong(infoItem.getAdd_time()) * 1000;
            }
            infoHolder.infocenter_time_tv.setText(
                    StringUtils.finalfriendly_time(mContext, add_time));

        }

        return convertView;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills each annotated field through
     * InfoCenterItemAdapter$ViewHolder_ViewBinding, and the Unbinder it returns is not kept, so
     * unbind is never called for these holders.
     */
    static class ViewHolder {
        @BindView(R.id.infocenter_icon_iv)
        ImageView infocenter_icon_iv;
        //红色未读提示
        @BindView(R.id.infocenter_dot_iv)
        ImageView infocenter_dot_iv;
        @BindView(R.id.infocenter_item_top_llay)
        LinearLayout infocenter_item_top_llay;
        @BindView(R.id.infocenter_type_tv)
        TextView infocenter_type_tv;
        @BindView(R.id.infocenter_time_tv)
        TextView infocenter_time_tv;
        @BindView(R.id.infocenter_name_tv)
        TextView infocenter_name_tv;
        @BindView(R.id.infocenter_title_tv)
        TextView infocenter_title_tv;
        @BindView(R.id.infocenter_arrow_iv)
        ImageView infocenter_arrow_iv;
        @BindView(R.id.infocenter_item_bottom_llay)
        LinearLayout infocenter_item_bottom_llay;
        @BindView(R.id.infocenter_lessonplan_title_tv)
        TextView infocenter_lessonplan_title_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
