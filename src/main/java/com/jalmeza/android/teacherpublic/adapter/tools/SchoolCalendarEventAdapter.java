/*
 * Lists school calendar events, one row per item. addData appends items and setData replaces them,
 * and both tell the view to redraw. getView recycles rows through a tagged holder. It shows the
 * top divider only on the first row and the bottom divider when the item asks for it, sets the two
 * text lines, and loads the icon. getScropTime renders the item's start and end times as a single
 * day or as an earlier-to-later range.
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

public class SchoolCalendarEventAdapter extends BaseAdapter {


    private final LayoutInflater inflater;
    private ArrayList<SchoolCalendarEventItem> eventItems;


    public SchoolCalendarEventAdapter(Context context ){
        super() ;
        inflater = LayoutInflater.from(context) ;
        eventItems = new ArrayList<>() ;

    }

    /**
     * A null or empty list leaves the items unchanged, but the notify call still runs.
     */
    public void addData(List<SchoolCalendarEventItem> temp){
        if (null != eventItems){
            if (null != temp && !temp.isEmpty()){
                eventItems.addAll(temp);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current items; an empty list clears them.
     */
    public void setData(List<SchoolCalendarEventItem> temp){
        if (null != eventItems){
            if (null !=temp){
                eventItems.clear();
                eventItems.addAll(temp);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return eventItems.size();
    }

    @Override
    public SchoolCalendarEventItem getItem(int i) {
        // An index at or past the end returns null instead of throwing.
        if (eventItems.size() > i){
            return eventItems.get(i) ;
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (null != convertView){
            holder = (ViewHolder) convertView.getTag() ;
        }else {
            convertView = inflater.inflate(R.layout.school_calendar_note_items,viewGroup,false);
            holder = new ViewHolder(convertView) ;
            convertView.setTag(holder);

        }

        // Reads the list directly rather than through getItem, so an out-of-range index throws
        // here.
        SchoolCalendarEventItem eventItem = eventItems.get(i);
        //只有第一条数据显示上边线
        if (i == 0){
            holder.day_top_line_v.setVisibility(View.VISIBLE);
        }else {
            holder.day_top_line_v.setVisibility(View.GONE);
        }
        // The bottom divider is set on every bind, so a recycled row never keeps the previous
        // item's line state.
        if (eventItem.isShowInnerLine()){
            holder.day_bottom_line_v.setVisibility(View.VISIBLE);
        }else {
            holder.day_bottom_line_v.setVisibility(View.GONE);
        }

        holder.day_title_tv.setText(eventItem.getContent());
        holder.day_subtitle_tv.setText(eventItem.getContent_en());
        setIcon(eventItem,holder.day_type_iv);
        //显示日程时间
        holder.day_scrop_tv.setText(getScropTime(eventItem));
        return convertView;
    }

    /**
     * Equal times give a single day. Otherwise the smaller time is always printed first, so a
     * start of 200 and an end of 100 render as day(100)-day(200).
     */
    private String getScropTime(SchoolCalendarEventItem eventItem){
        int start_time = eventItem.getStart_time() ;
        int end_time = eventItem.getEnd_time() ;
        GLogger.dSuper("getScropTime",
                "start_time " + start_time + " end_time " + end_time);
        if (start_time == end_time){
            //同一天
            return DateUtils.getDayStr(start_time);
        }else  if (start_time < end_time){
            //开始时间小于结束时间
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DateUtils.getDayStr(start_time)).append("-").append(DateUtils.getDayStr(end_time));
            return stringBuilder.toString() ;
        }else {
            //开始时间大于结束时间
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DateUtils.getDayStr(end_time)).append("-").append(DateUtils.getDayStr(start_time));
            return stringBuilder.toString() ;
        }

    }


    static class ViewHolder{
          @BindView(R.id.day_top_line_v) View day_top_line_v ;
          @BindView(R.id.day_type_iv) ImageView day_type_iv ;
          @BindView(R.id.day_title_tv) TextView day_title_tv ;
          @BindView(R.id.day_subtitle_tv) TextView day_subtitle_tv ;
          @BindView(R.id.day_scrop_tv) TextView day_scrop_tv ;
          @BindView(R.id.day_bottom_line_v) View day_bottom_line_v ;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The icon is made visible before every load, whatever the item's icon value.
     */
    private void setIcon(SchoolCalendarEventItem eventItem,ImageView icon){

        icon.setVisibility(View.VISIBLE);
        ImageLoadTool.getInstance().loadSchoolCalendarHead(icon,eventItem.getIcon());



    }

}
