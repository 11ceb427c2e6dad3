/*
 * Shows the home list of areas as cards with a cover image, area name and title; tapping a card
 * opens AreaDetailActivity with that item's title and id. The adapter owns mData, which setData,
 * the addData overloads, removeBean and clearData change before calling notifyDataSetChanged for a
 * full redraw. The constructor reads the teacher id from AppContext's user info, so that info must
 * exist before the adapter is built. onCreateViewHolder returns an AreaHomeListHolder for every
 * row, whatever the view type.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.area.AreaDetailActivity;
import com.jalmeza.android.teacherpublic.bean.area.AreaEnvirmentItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tapped area and its position, registered through setListener.
     */
    public interface IAreaMoreListListener {
        void onItemClick(final AreaEnvirmentItemBean bean, int position);
    }

    private LayoutInflater mInflater;
    private Context mContext;
    private String teachID;
    private IAreaMoreListListener mListener;
    /**
     * The adapter's own list: setData and addData copy entries into it rather than keeping the
     * caller's list.
     */
    private List<AreaEnvirmentItemBean> mData;
    /**
     * Corner radius handed to the image loader for every cover.
     */
    private final int perCornerdp;

    public void setListener(IAreaMoreListListener listener) {
        mListener = listener;
    }

    public AreaHomeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new ArrayList<>();
        teachID = AppContext.getInstance().getUserInfo().getTeacher_id();
        perCornerdp = 10;
    }

    /**
     * A null list leaves the current rows as they are but still redraws, while an empty list
     * clears them.
     */
    public void setData(List<AreaEnvirmentItemBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<AreaEnvirmentItemBean> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts at pos and shifts later rows down. pos must be between 0 and the current size
     * inclusive, or List.add throws IndexOutOfBoundsException.
     */
    public void addData(int pos, AreaEnvirmentItemBean data) {
        if (data == null) {
            return;
        }
        mData.add(pos, data);
        if (mData != null && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends one item at the end. Null is ignored and causes no redraw.
     */
    public void addData(AreaEnvirmentItemBean data) {
        if (data == null) {
            return;
        }
        mData.add(data);
        notifyDataSetChanged();
    }

    public void clearData()
    {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        holder = new AreaHomeListHolder(mInflater.inflate(R.layout.garden_mgr_chuang_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AreaHomeListHolder holder = (AreaHomeListHolder) viewHolder;
        // item is final, so the click listener below captures this row's bean rather than reading
        // the holder later.
        final AreaEnvirmentItemBean item = mData.get(position);

        // Cover image is looked up by area id
        String areaurl = String.format(Locale.getDefault(), "http://images.example/%d.jpg", item.getArea_id());
        GLogger.eSuper("areaurl : "+areaurl);
        ImageLoadTool.getInstance().loadImageRectRound(holder.area_create_iv,areaurl,perCornerdp);

        holder.shadow_vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is concatenated with an empty string so it is passed as text.
                AreaDetailActivity.openActivity(mContext, item.getTitle(), item.getId() + "");
            }
        });

        holder.area_tv.setText(item.getArea_name());
        holder.area_title_tv.setText(item.getTitle());
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AreaHomeListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.area_create_iv)
        ImageView area_create_iv;
        @BindView(R.id.area_tv)
        TextView area_tv;
        @BindView(R.id.area_title_tv)
        TextView area_title_tv;
        @BindView(R.id.shadow_vg)
        View shadow_vg;

        AreaHomeListHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex. For example, "a|b|c" gives
     * ["a","b","c"], and trailing empty pieces are dropped, so "a||" gives ["a"]. A null str
     * throws NullPointerException.
     */
    public static String[] convertStrToArray(String str){
        return str.split("\\|");
    }


    /**
     * Removes the old children first so repeated calls don't stack chips. Each string gets its own
     * inflated layout, whose first child must be a TextView. Null or empty input hides the
     * container.
     */
    private void loadTagsItem(FlexboxLayout filterFlowLayout, String[] commonStrings) {
        filterFlowLayout.removeAllViews();
        if(commonStrings != null && commonStrings.length>0){
            for (int i=0;i<commonStrings.length;i++){
                LinearLayout flowLayout = (LinearLayout) mInflater.inflate(R.layout.area_content_item_llay,null);
                ((TextView)(flowLayout.getChildAt(0))).setText(commonStrings[i]);
                filterFlowLayout.addView(flowLayout);
            }
            filterFlowLayout.setVisibility(View.VISIBLE);
        }else {
            filterFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes the first element equal to bean by equals. If bean is absent, the list stays the
     * same but the adapter still redraws.
     */
    public void removeBean(AreaEnvirmentItemBean bean) {
        mData.remove(bean);
        notifyDataSetChanged();
    }
}
