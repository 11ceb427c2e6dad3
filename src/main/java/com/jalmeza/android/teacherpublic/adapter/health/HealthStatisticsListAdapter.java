/*
 * Shows health statistics entries in a RecyclerView, each row with a title and an icon loaded
 * through ImageLoadTool. Taps on the title are passed to IHListListener. The adapter owns its
 * list; setData, the addData overloads, clearData and removeBean change it and then redraw every
 * row with notifyDataSetChanged.
 */
package com.jalmeza.android.teacherpublic.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.health.HealthStatisticsBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class HealthStatisticsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<HealthStatisticsBean> mData;
    private IHListListener listListener;

    public interface IHListListener {
        void onItemClick(HealthStatisticsBean bean, int position);
    }


    public HealthStatisticsListAdapter(final Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = new ArrayList<HealthStatisticsBean>();
    }


    public void setData(final List<HealthStatisticsBean> data) {
        // A null list keeps the current rows but still redraws.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(final List<HealthStatisticsBean> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(int position, final HealthStatisticsBean insertData) {
        if (insertData == null) {
            return;
        }

        // position must be from 0 to size inclusive, or List.add throws IndexOutOfBoundsException.
        mData.add(position, insertData);

        if (mData != null && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void addData(final HealthStatisticsBean insertData) {
        if (insertData == null) {
            return;
        }
        mData.add(insertData);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int itemType) {
        return new HealthStatisticsListHolder(mInflater.inflate(R.layout.common_health_statistics_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HealthStatisticsListHolder holder = (HealthStatisticsListHolder) viewHolder;
        HealthStatisticsBean item = mData.get(position);
        holder.title_tv.setText(item.getTitle());
        // Loading the icon again on every bind replaces any image a recycled holder showed for an
        // earlier row.
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_left_iv, item.getIcon_img());
        // Only the title text reacts to taps, not the whole row. The listener field and the
        // adapter position are both read at tap time. A listener set after binding still gets
        // taps. The position can be RecyclerView.NO_POSITION if the row was removed before the
        // tap.
        holder.title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public IHListListener getListListener() {
        return listListener;
    }

    public void setListListener(IHListListener listListener) {
        this.listListener = listListener;
    }

    static class HealthStatisticsListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.icon_left_iv)
        ImageView icon_left_iv;

        HealthStatisticsListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * List.remove matches with the bean's equals. A bean not in the list changes nothing but still
     * redraws.
     */
    public void removeBean(HealthStatisticsBean bean) {
        mData.remove(bean);
        notifyDataSetChanged();
    }
}
