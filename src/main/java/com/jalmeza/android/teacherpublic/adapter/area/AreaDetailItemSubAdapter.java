/*
 * Shows one image per row, each drawn in an AreaPointsAnimView together with the same point list
 * that was passed at construction. The parent adapter creates one instance per detail entry and
 * supplies the image URLs through setData. Each bound row is reset and then given the precomputed
 * width, its URL and the shared points.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.AreaPointsAnimView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AreaDetailItemSubAdapter extends RecyclerView.Adapter<AreaDetailItemSubAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.area_detail_pic_item_areapv)
        AreaPointsAnimView area_detail_pic_item_areapv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private final LayoutInflater inflater;
    private List<String> imgList;
    private Context mContext;
    /**
     * Own list filled from the constructor argument, so the caller's later adds or removals on its
     * list don't reach the views. Null or empty input leaves it empty.
     */
    private final ArrayList<AreaDetailItemBean.DPoint> points;
    private final int imgwidth;

    public AreaDetailItemSubAdapter(Context context, List<AreaDetailItemBean.DPoint> point) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        imgList = new ArrayList<>();
        points = new ArrayList<>();
        if (point != null && point.size() > 0) {
            points.addAll(point);
        }
        // Screen width minus horizontal margins
        imgwidth = (int) (Utils.getScreenWidth(mContext) - Utils.dp2px(mContext.getResources(), 30));
    }

    /**
     * Appends only non-empty input but always notifies. After setData(null) the held list is null
     * and nothing is appended.
     */
    public void addData(List<String> data) {
        if (imgList != null  && data != null && !data.isEmpty()) {
            imgList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the reference without copying it. Null gives zero rows.
     */
    public void setData(List<String> data){
        imgList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_area_detail_common_pic_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final String item = imgList.get(i);
        // A null or empty URL skips both calls, so a recycled view keeps the image and points from
        // its earlier position.
        if(!TextUtils.isEmpty(item)){
            GLogger.eSuper("detail Data "+" imgwidth: "+imgwidth+" s "+item);
            // resetView runs before the new data is set, on a view that may have been recycled
            // from another position.
            viewHolder.area_detail_pic_item_areapv.resetView();
            viewHolder.area_detail_pic_item_areapv.setDetailData(imgwidth,item,points);
        }
    }

    @Override
    public int getItemCount() {
        return imgList == null ? 0 : imgList.size();
    }
}
