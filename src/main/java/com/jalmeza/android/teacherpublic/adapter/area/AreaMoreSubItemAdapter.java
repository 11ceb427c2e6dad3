/*
 * Supplies the cells of an area grid: each cell is a square image whose url is built from the
 * entry's area id, with the area name below, and tapping the image opens AreaDetailActivity for
 * that entry. The cell side is computed once in the constructor, and the same two layout-param
 * objects are applied to every cell. Each inflated cell keeps a ViewHolder in its tag, so recycled
 * views skip the id lookups.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.area.AreaDetailActivity;
import com.jalmeza.android.teacherpublic.bean.area.AreaEnvirmentItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaMoreSubItemAdapter extends BaseAdapter {
    private Context context;

    private List<AreaEnvirmentItemBean> areaEnvirmentItemBeans = new ArrayList<>();

    /**
     * Side of each square cell in pixels: the screen width less 75dp, split four ways with integer
     * division. For instance, a 1080px screen where dip2px gives 225px yields 855/4 = 213.
     */
    private final int perwidthxp;

    private final AbsListView.LayoutParams layoutParams;
    private final FrameLayout.LayoutParams framelayoutParams;

    public AreaMoreSubItemAdapter(Context context, List<AreaEnvirmentItemBean> areaEnvirmentItemBeans) {
        this.context = context;
        this.areaEnvirmentItemBeans = areaEnvirmentItemBeans;

        perwidthxp = (ScreenUtils.getScreenWidth() - Utils.dip2px(context,75.0F))/4;
        layoutParams = new AbsListView.LayoutParams(perwidthxp, perwidthxp);
        framelayoutParams = new FrameLayout.LayoutParams(perwidthxp, perwidthxp);
    }

    public void initData (List<AreaEnvirmentItemBean> areaEnvirmentItemBeans){
        // Clears the list held so far before adopting the new one, then redraws the grid.
        if(this.areaEnvirmentItemBeans != null){
            this.areaEnvirmentItemBeans.clear();
        }
        this.areaEnvirmentItemBeans = areaEnvirmentItemBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areaEnvirmentItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return areaEnvirmentItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_list_more_subitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on each call, recycled views included, so every cell gets the same square size.
        convertView.setLayoutParams(layoutParams);
        holder.image_iv.setLayoutParams(framelayoutParams);
        GLogger.eSuper("width: "+layoutParams.width + " height: "+ layoutParams.height);
        final AreaEnvirmentItemBean areaEnvirmentItemBean = areaEnvirmentItemBeans.get(position);
        // The image url is built from getArea_id, whereas the detail page below receives getId as
        // a string.
        String areaurl = String.format(Locale.getDefault(), "http://cdn.example/%d.jpg",
                Integer.valueOf(areaEnvirmentItemBean.getArea_id()));
        GLogger.eSuper("areaurl : "+ areaurl);
        ImageLoadTool.getInstance().loadImageRectRound(holder.image_iv,areaurl,10);
        //加载环境标签
        holder.area_title_tv.setText(areaEnvirmentItemBean.getArea_name());
        holder.image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AreaDetailActivity.openActivity(context, areaEnvirmentItemBean.getArea_name(),""+areaEnvirmentItemBean.getId());
            }
        });


        return convertView;
    }

    /**
     * Created once per inflated cell and stored in its tag, which getView reads back when given a
     * recycled view.
     */
    static class ViewHolder {
        ImageView image_iv;
        TextView area_title_tv;
        public ViewHolder(View view) {
            image_iv = (ImageView) view.findViewById(R.id.image_iv);
            area_title_tv = (TextView) view.findViewById(R.id.area_title_tv);
            view.setTag(this);
        }
    }


}
