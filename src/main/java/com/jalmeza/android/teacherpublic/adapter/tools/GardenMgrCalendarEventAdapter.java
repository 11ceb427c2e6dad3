/*
 * Lists school calendar events in a ListView, one row per SchoolCalendarEventItem. addData appends
 * to the adapter's own list and setData replaces its contents. getView fills each recycled row
 * with the event's title, English subtitle, icon and a date range, and hides the divider under the
 * last row.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.tools.SchoolCalendarEventItem;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 幼儿园管理日历事件适配器
 */
public class GardenMgrCalendarEventAdapter extends BaseAdapter {
    private final LayoutInflater inflater;


    /**
     * The adapter's own list, never reassigned; callers' items are copied into it with addAll.
     */
    private ArrayList<SchoolCalendarEventItem> eventItems;

    public GardenMgrCalendarEventAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        eventItems = new ArrayList<SchoolCalendarEventItem>();
    }

    public void addData(List<SchoolCalendarEventItem> items) {
        // Null or empty input adds nothing but still triggers a redraw.
        if (eventItems != null && items != null && !items.isEmpty())
            eventItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setData(List<SchoolCalendarEventItem> items) {
        // A null list leaves the current events in place, while an empty one clears them.
        if (eventItems != null && items != null) {
            eventItems.clear();
            eventItems.addAll(items);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return eventItems.size();
    }

    @Override
    public SchoolCalendarEventItem getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (eventItems.size() > position)
            return eventItems.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.common_garden_mgr_calendar_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        SchoolCalendarEventItem item = eventItems.get(position);

        // The divider under the last row is made INVISIBLE, keeping its space. Other rows set it
        // back to VISIBLE, because a recycled last row may be reused in the middle.
        if (position == eventItems.size() - 1){
            viewHolder.day_bottom_line_v.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.day_bottom_line_v.setVisibility(View.VISIBLE);
        }
        viewHolder.day_title_tv.setText(item.getContent());
        viewHolder.day_subtitle_tv.setText(item.getContent_en());
        setIcon(item, viewHolder.day_type_iv);
        viewHolder.day_scrop_tv.setText(getScropTime(item));
        return convertView;
    }

    /**
     * 获取 时间区间
     */
    private String getScropTime(SchoolCalendarEventItem item) {
        int start_time = item.getStart_time();
        int end_time =item.getEnd_time();
        GLogger.dSuper("getScropTime", "start_time " + start_time + " end_time " + end_time);
        // Equal times give a single day string. Otherwise the smaller value is printed first,
        // joined with "-": start 200 and end 100 give getDayStr(100) + "-" + getDayStr(200), so
        // swapped fields still read low to high.
        if(start_time == end_time){
            return DateUtils.getDayStr(start_time);
        }else if(start_time < end_time){
            StringBuilder builder = new StringBuilder();
            builder.append(DateUtils.getDayStr(start_time)).append("-").append(DateUtils.getDayStr(end_time));
            return builder.toString();
        }else{
            StringBuilder builder = new StringBuilder();
            builder.append(DateUtils.getDayStr(end_time)).append("-").append(DateUtils.getDayStr(start_time));
            return builder.toString();
        }
    }

    /**
     * 设置Item图标
     */
    private void setIcon(SchoolCalendarEventItem item,ImageView ivIcon){
        // Visibility is forced on before loading, so the icon shows even if the view was hidden
        // before.
        ivIcon.setVisibility(View.VISIBLE);
        ImageLoadTool.getInstance().loadSchoolCalendarHead(ivIcon, item.getIcon());
    }

    /**
     * Fields are bound by ButterKnife.bind; one holder sits in each row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.day_type_iv)
        ImageView day_type_iv;
        @BindView(R.id.day_title_tv)
        TextView day_title_tv;
        @BindView(R.id.day_subtitle_tv)
        TextView day_subtitle_tv;
        @BindView(R.id.day_scrop_tv)
        TextView day_scrop_tv;
        @BindView(R.id.day_bottom_line_v)
        View day_bottom_line_v;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
