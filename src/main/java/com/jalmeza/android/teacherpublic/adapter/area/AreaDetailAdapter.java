/*
 * Renders each AreaDetailItemBean as an item_area_detail_common row with a title, an optional
 * description and a nested list built from its detail_list. Every bind creates a fresh
 * AreaDetailItemAdapter and LinearLayoutManager for the row's inner NewRecyclerView. The inner
 * list therefore always reflects the bean at that position, even when the holder is recycled.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域环境详情: 每项一个标题和说明, 下面是它的图文列表 (AreaDetailItemAdapter)。
 */
public class AreaDetailAdapter extends RecyclerView.Adapter<AreaDetailAdapter.ViewHolder> {

    /**
     * Kept because each bind needs a Context to build the inner adapter and its layout manager.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private List<AreaDetailItemBean> mData = new ArrayList<>();

    public AreaDetailAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<AreaDetailItemBean> data) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_area_detail_common, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AreaDetailItemBean bean = mData.get(position);
        holder.title_tv.setText(bean.getTitle());
        // An empty or null description hides the text view. The else branch makes it visible
        // again, because a recycled holder may have been hidden for an earlier item.
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.desc_tv.setVisibility(View.GONE);
        } else {
            holder.desc_tv.setVisibility(View.VISIBLE);
            holder.desc_tv.setText(bean.getDescription());
        }
        AreaDetailItemAdapter adapter = new AreaDetailItemAdapter(mContext);
        holder.detail_nrv.setLayoutManager(new LinearLayoutManager(mContext));
        holder.detail_nrv.setAdapter(adapter);
        // A null detail_list is passed on as an empty list, so the inner adapter always receives a
        // list object. For example, a bean with no details shows only its title and description.
        adapter.setData(bean.getDetail_list() == null ? new ArrayList<>() : bean.getDetail_list());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        TextView desc_tv;
        NewRecyclerView detail_nrv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            detail_nrv = itemView.findViewById(R.id.detail_nrv);
        }
    }
}
