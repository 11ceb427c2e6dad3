/*
 * Shows the questions of a health report in a RecyclerView, one row per HInfoBean numbered from 1,
 * with a section title only on the first row. A row shows its recorded value as plain text when
 * the item has no options. Otherwise it rebuilds a column of radio buttons and checks the one
 * whose option value equals the item's value. The adapter owns its list and changes it only
 * through setData, the addData overloads, clearData and removeBean. Each of these redraws every
 * row with notifyDataSetChanged.
 */
package com.jalmeza.android.teacherpublic.adapter.health;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.health.HealthReportBean;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableComplexRadioButton;

import java.util.ArrayList;
import java.util.List;

public class HealthStatisticsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Final and never null. setData copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private final List<HealthReportBean.HInfoBean> mData;
    private IHListListener listListener;

    public interface IHListListener {
        void onItemClick(HealthReportBean.HInfoBean bean, int position);
    }


    public HealthStatisticsDetailAdapter(final Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = new ArrayList<HealthReportBean.HInfoBean>();
    }


    public void setData(final List<HealthReportBean.HInfoBean> data) {
        // A null list leaves the current rows in place but still redraws.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(final List<HealthReportBean.HInfoBean> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(int position, final HealthReportBean.HInfoBean insertData) {
        if (insertData == null) {
            return;
        }

        // position must be from 0 to size inclusive, or List.add throws IndexOutOfBoundsException.
        mData.add(position, insertData);

        if (mData != null && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void addData(final HealthReportBean.HInfoBean insertData) {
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
        return new HealthStatisticsListHolder(mInflater.inflate(R.layout.common_health_statistics_detail_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HealthStatisticsListHolder holder = (HealthStatisticsListHolder) viewHolder;
        HealthReportBean.HInfoBean item = mData.get(position);
        // Only adapter position 0 shows title_tv. The number shown is position + 1, so position 2
        // is shown as "3." before the title.
        if (position == 0) {
            holder.title_tv.setVisibility(View.VISIBLE);
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        holder.title_item_tv.setText((position + 1) + "." + item.getTitle());
        holder.opt_tv.setText(item.getValue());


        // opt_tv is shown only when the option list is null or empty. Otherwise the radio column
        // below takes its place.
        if (item.getOption() == null || item.getOption().size() < 1) {
            holder.opt_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals("textarea", item.getType()) && item.getOption() == null) {
                holder.opt_tv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.opt_tv.setVisibility(View.GONE);
        }
        List<HealthReportBean.HInfoBean.HInfoOption> options = item.getOption();
        if (options != null && options.size() > 0) {
            // Old buttons are removed first because a recycled holder still holds the buttons
            // added by its previous bind.
            holder.choosed_item_llay.removeAllViews();
            for (HealthReportBean.HInfoBean.HInfoOption option : options) {
                View itemView = mInflater.inflate(R.layout.common_health_detail_contact_node_radioitem, null);
                ToggleableComplexRadioButton rbtn = (ToggleableComplexRadioButton) itemView.findViewById(R.id
                        .observernote_contact_node_radioitem_rbtn);
                rbtn.setText(option.getLabel());
                // With the item value "b" and options a, b and c, only b is checked. A null item
                // value checks any option whose value is also null.
                boolean isCheck = TextUtils.equals(item.getValue(), option.getValue());
                rbtn.setChecked(isCheck);
                holder.choosed_item_llay.addView(rbtn);
            }

            holder.choosed_item_llay.setVisibility(View.VISIBLE);
        } else {
            holder.choosed_item_llay.setVisibility(View.GONE);
        }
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
        @BindView(R.id.title_item_tv)
        TextView title_item_tv;
        @BindView(R.id.opt_tv)
        TextView opt_tv;
        @BindView(R.id.choosed_item_llay)
        LinearLayout choosed_item_llay;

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
     * List.remove matches with the bean's equals. A bean not in the list leaves the rows unchanged
     * but still redraws.
     */
    public void removeBean(HealthReportBean.HInfoBean bean) {
        mData.remove(bean);
        notifyDataSetChanged();
    }
}
