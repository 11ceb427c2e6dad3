/*
 * Lists area detail entries, where each row shows a description and a nested vertical list of that
 * entry's images. Rows arrive through addData, which appends, or setData, which replaces.
 * onBindViewHolder builds a fresh AreaDetailItemSubAdapter for each row from the entry's points
 * and image URLs and attaches it to the row's NewRecyclerView. The row holder's views are filled
 * through ButterKnife.bind in the ViewHolder constructor.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AreaDetailItemAdapter extends RecyclerView.Adapter<AreaDetailItemAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_nrv)
        NewRecyclerView img_nrv;
        @BindView(R.id.img_desc_tv)
        TextView img_desc_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private final LayoutInflater inflater;
    /**
     * Starts as an empty list. setData can swap in the caller's list or null, and getItemCount
     * counts null as zero rows.
     */
    private List<AreaDetailItemBean.DetailListBean> courseProcessItems;
    private Context mContext;
    private final int imgwidth;

    public AreaDetailItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        courseProcessItems = new ArrayList<>();
        imgwidth = (int) Utils.dp2px(mContext.getResources(), 158);
    }

    /**
     * Appends only non-empty input but always notifies, so a null or empty list still triggers a
     * full redraw. After setData(null) nothing is appended, because the null check on the held
     * list skips addAll.
     */
    public void addData(List<AreaDetailItemBean.DetailListBean> data) {
        if (courseProcessItems != null  && data != null && !data.isEmpty()) {
            courseProcessItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given reference rather than copying it, so later changes to the caller's list
     * appear on the next redraw. Passing null shows zero rows.
     */
    public void setData(List<AreaDetailItemBean.DetailListBean> data){
        courseProcessItems = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_area_detail_common_subitem, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null entry skips binding, so a recycled row keeps whatever an earlier position put in
        // it.
        final AreaDetailItemBean.DetailListBean item = courseProcessItems.get(i);
        if (item != null) {
            // Each detail entry shows its images in a nested vertical list
            AreaDetailItemSubAdapter adapter = new AreaDetailItemSubAdapter(mContext, item.getPoint());
            adapter.setData(item.getImg());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.img_nrv.setLayoutManager(layoutManager);
            viewHolder.img_nrv.setAdapter(adapter);
            viewHolder.img_desc_tv.setText(item.getDescription());
            GLogger.eSuper("name: "+item.getDescription()+" getImgs: "+item.getImg());
        }
    }

    @Override
    public int getItemCount() {
        return courseProcessItems == null ? 0 : courseProcessItems.size();
    }
}
