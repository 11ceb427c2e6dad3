/*
 * Feeds a list of square tiles, each showing an area's cover image, name and tag text. The tile
 * size is computed once in the constructor from the screen width, so that six tiles plus 75dp of
 * spacing fill a row. The same two layout-params objects are applied to every tile. getView
 * inflates a new tile only when no recycled view is offered, and caches the child lookups in a
 * ViewHolder stored as the view's tag.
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
import com.jalmeza.android.teacherpublic.bean.area.AreaEnvirmentItemBean;
import com.jalmeza.android.teacherpublic.camera.util.ScreenUtils;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaEntrySubItemAdapter extends BaseAdapter {

    /**
     * Tile edge in pixels. For example, on a 1080px-wide screen where dip2px gives 225px for 75dp,
     * each tile is (1080 - 225) / 6 = 142px after integer division.
     */
    private final int perwidthxp;
    /**
     * Sizes the tile root as a list cell. framelayoutParams gives the same square size to the
     * image inside the tile's frame.
     */
    private final AbsListView.LayoutParams layoutParams;
    private final FrameLayout.LayoutParams framelayoutParams;

    private Context context;
    /**
     * The constructor replaces this initial value with the caller's list. getCount and getView use
     * the list without a null check, so it must be non-null while the adapter is attached.
     */
    private List<AreaEnvirmentItemBean> areaEnvirmentItemBeans = new ArrayList<>();

    public AreaEntrySubItemAdapter(Context context, List<AreaEnvirmentItemBean> areaEnvirmentItemBeans) {
        this.context = context;
        this.areaEnvirmentItemBeans = areaEnvirmentItemBeans;
        // Six square tiles per row
        perwidthxp = (ScreenUtils.getScreenWidth(context) - Utils.dip2px(context, 75)) / 6;
        layoutParams = new AbsListView.LayoutParams(perwidthxp, perwidthxp);
        framelayoutParams = new FrameLayout.LayoutParams(perwidthxp, perwidthxp);
    }

    /**
     * A previously held list that differs from the new one is cleared in place before the new one
     * is adopted, so that old list object ends up empty.
     */
    public void initData(List<AreaEnvirmentItemBean> areaEnvirmentItemBeans) {
        // Passing the same list again skips the clear, which would otherwise empty the very list
        // being adopted.
        if (this.areaEnvirmentItemBeans != null && this.areaEnvirmentItemBeans != areaEnvirmentItemBeans) {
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
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The ViewHolder constructor stores itself as the view's tag, which the else branch reads
        // back for recycled views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_list_entry_subitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The params are applied on every call, so recycled views also get the square size.
        convertView.setLayoutParams(layoutParams);
        holder.image_iv.setLayoutParams(framelayoutParams);

        GLogger.eSuper("width: "+layoutParams.width+" height: "+layoutParams.height);

        final AreaEnvirmentItemBean item = areaEnvirmentItemBeans.get(position);

        // Cover image is looked up by area id
        String areaurl = String.format(Locale.getDefault(), "http://images.example/%d.jpg", item.getArea_id());
        GLogger.eSuper("areaurl : "+areaurl);
        ImageLoadTool.getInstance().loadImageRectRound(holder.image_iv,areaurl,10);
        holder.area_title_tv.setText(item.getArea_name());
        holder.tags_tv.setText(item.getTag_name());
        holder.image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once per inflated tile. Setting itself as the tag is what lets
     * getView recover it from convertView.
     */
    static class ViewHolder {
        public ImageView image_iv;
        public TextView area_title_tv;
        public TextView tags_tv;

        public ViewHolder(View itemView) {
            image_iv = (ImageView) itemView.findViewById(R.id.image_iv);
            area_title_tv = (TextView) itemView.findViewById(R.id.area_title_tv);
            tags_tv = (TextView) itemView.findViewById(R.id.tags_tv);
            itemView.setTag(this);
        }
    }
}
