/*
 * Lists evaluation reports in a RecyclerView and shows a single placeholder row when there is no
 * data. getItemCount and getItemViewType both treat null or empty data as one item of the empty
 * type, which onCreateViewHolder inflates from common_layout_empty. Otherwise rows come from
 * item_evaluation_report and show publish state, formatted creation time and title. isSetData
 * keeps the placeholder invisible until setData is first called. A click on a report row goes to
 * the optional listener with its bean and position.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.ChildEvaluationReportItemBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluationReportAdapter extends RecyclerView.Adapter {

    private static final int ITEM_TYPE_EMPTY = 1;

    /**
     * Stays false until the first setData, so the empty layout shown before any data arrives is
     * invisible rather than saying there are no reports.
     */
    private boolean isSetData;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ChildEvaluationReportItemBean> data;
    private IItemClickListener<ChildEvaluationReportItemBean> iItemClickListener;

    public EvaluationReportAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        data = new ArrayList<ChildEvaluationReportItemBean>();
    }

    public void setListener(IItemClickListener<ChildEvaluationReportItemBean> iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            View view = mInflater.inflate(R.layout.common_layout_empty, viewGroup, false);
            return new ChildDynamicAdapter.EmptyHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_evaluation_report, viewGroup, false);
            return new EvaluationHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        if (getItemViewType(pos) == ITEM_TYPE_EMPTY) {
            if (isSetData) {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }
        } else {
            EvaluationHolder holder = (EvaluationHolder) viewHolder;
            // This branch runs only when data is non-empty, because an empty or null list yields
            // only the empty view type.
            ChildEvaluationReportItemBean itemBean = data.get(pos);
            // An is_publish of -1 gets the unpublished styling, and any other value is shown as
            // published.
            if (itemBean.getIs_publish() == -1) {
                holder.mStateTv.setText(R.string.common_str_unpublish);
                holder.mStateTv.setBackgroundResource(R.drawable.icon_report_no_published);
                holder.mStateTv.setTextColor(mContext.getResources().getColor(R.color.tags_color));
            } else {
                holder.mStateTv.setText(R.string.common_str_published);
                holder.mStateTv.setBackgroundResource(R.drawable.icon_report_published);
                holder.mStateTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            }
            holder.mDateTv.setText(DateUtils.getFormatDate5(itemBean.getCreated_time()));
            holder.mReportNameTv.setText(itemBean.getTitle());
            // The listener field is read at click time, so setListener works even after binding.
            // The bean and position are the ones captured at this bind.
            holder.itemView.setOnClickListener(v -> {
                if (iItemClickListener != null) {
                    iItemClickListener.onItemClickListener(itemBean, pos);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null || data.isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        // The default type is 0, which differs from ITEM_TYPE_EMPTY (1), so real rows get the
        // report layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (data == null || data.isEmpty()) {
            return 1;
        }
        return data.size();
    }

    /**
     * Keeps the list by reference, and it may be null. Afterwards getItemCount reports either 1
     * for the now-visible placeholder or the list size.
     */
    public void setData(List<ChildEvaluationReportItemBean> result) {
        isSetData = true;
        this.data = result;
        notifyDataSetChanged();
    }

    static class EvaluationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_name_tv)
        TextView mReportNameTv;
        @BindView(R.id.state_tv)
        TextView mStateTv;
        @BindView(R.id.date_tv)
        TextView mDateTv;

        EvaluationHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
