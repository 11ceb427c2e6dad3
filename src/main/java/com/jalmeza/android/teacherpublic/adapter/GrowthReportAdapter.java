/*
 * Shows published growth reports in a RecyclerView, with a single placeholder row when the list is
 * empty or null. setData replaces the list and addData appends to it, and both mark that data has
 * arrived, which decides whether the placeholder is visible. While binding a row, the adapter
 * compares each report's date with the row above so the day and month appear only on the first
 * report of a date. It shows delete only for the current teacher's reports and forwards taps to
 * the IGrowthListener the caller set.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.report.GrowthReportBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.ui.widget.ReplyView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布报告列表
 */

public class GrowthReportAdapter extends RecyclerView.Adapter {
    /**
     * Month labels supplied by the caller; setMonthAndDay indexes them with the month value minus
     * one.
     */
    private String[] mMonth;
    private List<GrowthReportBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean isSetData; //是否设置过数据
    private IGrowthListener listener;
    private String teacherId;

    public void setListener(IGrowthListener listener) {
        this.listener = listener;
    }

    public GrowthReportAdapter(Context context, String[] months) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        // Read once here and compared with each report body's teacher id to decide whether delete
        // is shown.
        teacherId = AppContext.getInstance().getUserInfo().getTeacher_id();
        mMonth = months;
    }

    public void removeItem(GrowthReportBean bean) {
        if (bean != null) {
            mData.remove(bean);
            // A full refresh, so every row rebinds and its captured positions, date headers and
            // divider are recomputed after the removal.
            notifyDataSetChanged();
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // 1 为空数据视图
        if (viewType == 1) {
            // The placeholder row reuses ChildDynamicAdapter's holder and is only shown or hidden,
            // never filled.
            return new ChildDynamicAdapter.EmptyHolder(mInflater.inflate(R.layout.common_layout_empty, viewGroup, false));
        }
        return new GrowthHolder(mInflater.inflate(R.layout.item_growth_report, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {

        if (getItemViewType(index) == 1) {
            // Before any setData or addData call the placeholder stays INVISIBLE, so no empty
            // message appears before the first load.
            if (isSetData) {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        GrowthHolder holder = (GrowthHolder) viewHolder;
        final int position = index;
        final GrowthReportBean bean = mData.get(position);

        StringBuilder builder = new StringBuilder();
        // Position and name are joined by two spaces, and an empty part is left out; for example,
        // a report with only a name shows just the name.
        if (!TextUtils.isEmpty(bean.getPublisher_position())) {
            builder.append(bean.getPublisher_position()).append("  ");
        }
        if (!TextUtils.isEmpty(bean.getPublisher_name())) {
            builder.append(bean.getPublisher_name());
        }

        holder.mPositionTv.setText(builder);
        holder.mTimeTv.setText(DateUtils.getFormatDate4(bean.getAdd_time()));//发布时间

        // add_time 时间戳
        // 这里 * 1000 将秒转化为毫秒
        int[] time = DateUtils.getYearMonthDay(new Date(bean.getAdd_time() * 1000L));

        // The first row always shows its date. A later row whose growth date matches the row above
        // hides its date but keeps its space, so two reports from one day show the date once.
        if (position == 0) {
            setMonthAndDay(holder, time);
        } else {
            GrowthReportBean previewBean = mData.get(position - 1);

            // 判断两者日期格式是否一样
            boolean isEquals = TextUtils.equals(
                    DateUtils.getGrowthDate(bean.getAdd_time() * 1000L),
                    DateUtils.getGrowthDate(previewBean.getAdd_time() * 1000L));

            if (isEquals) { // 后面的日期与前面一样,则后面的不显示月日信息
                holder.mDateParent.setVisibility(View.INVISIBLE);
            } else {
                setMonthAndDay(holder, time);
            }
        }

        if (bean.getComment_list() != null && !bean.getComment_list().isEmpty()) {
            holder.mCommonRv.setVisibility(View.VISIBLE);
            // The reply callback passes this row's bean and bind-time position rather than the
            // reply's index.
            holder.mCommonRv.setData(bean.getComment_list(), (replyBean, replyPosition) -> {
                if (listener != null) {
                    listener.onReplyClick(bean, replyBean, position);
                }
            });
        } else {
            holder.mCommonRv.setVisibility(View.GONE);
        }

        final GrowthReportBean.BodyBean body = bean.getBody();
        if (body != null) {
            holder.mLessonNameTv.setText(body.getTitle());

            // 只有发布人是自己才显示
            if (TextUtils.equals(teacherId, body.getTeacher_id())) {
                holder.mDeleteTv.setVisibility(View.VISIBLE);
            } else {
                holder.mDeleteTv.setVisibility(View.INVISIBLE);
            }
        } else {
            // The title is cleared because a recycled holder would otherwise keep the previous
            // row's title.
            holder.mLessonNameTv.setText("");
            holder.mDeleteTv.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind so a recycled holder never reports an earlier
        // row's bean or position.
        holder.mReplyIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReplyImageClick(bean, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick();
            }
        });


        holder.mDeleteTv.setOnClickListener(v -> {

            if (listener != null) {
                listener.onDeleteClick(bean, position);
            }
        });


        holder.mLessonParent.setOnClickListener(v -> {

            if (listener != null) {
                listener.onReportClick(bean, position);
            }
        });

        // With three reports, rows 0 and 1 show the divider and row 2 hides it.
        if (position < getItemCount() - 1) {
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.mLine.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Makes the date block visible again because a recycled holder may have it hidden. day[2] is
     * shown as the day, and day[1] minus one picks the month label, so a value of 3 picks
     * mMonth[2]. A null or shorter array leaves the old text in place.
     */
    private void setMonthAndDay(GrowthHolder holder, int[] day) {
        holder.mDateParent.setVisibility(View.VISIBLE);

        if (day != null && day.length >= 3) {
            holder.mDayTv.setText(day[2] + "");
            holder.mMonthTv.setText(mMonth[day[1] - 1]);
        }
    }

    /**
     * Returns 1 for the placeholder when there is no data, and otherwise the base class default of
     * 0, which onCreateViewHolder treats as a report row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.isEmpty()) {
            return 1;
        }
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return (mData == null || mData.isEmpty()) ? 1 : mData.size();
    }


    /***
     * 设置新的或者刷新数据
     */
    public void setData(List<GrowthReportBean> result) {
        // The list is kept as passed, not copied, so later addData calls append to the caller's
        // list; a null list shows the placeholder.
        isSetData = true;
        mData = result;
        notifyDataSetChanged();
    }

    /***
     * 添加更多数据
     */
    public void addData(List<GrowthReportBean> result) {
        isSetData = true;

        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (result != null) {
            mData.addAll(result);
        }

        notifyDataSetChanged();
    }

    /**
     * Tap callbacks for a report row; report callbacks receive the row's bean and its bind-time
     * position.
     */
    public interface IGrowthListener {

        void onReplyClick(GrowthReportBean bean, MemoListBean.ReplyBean replyBean, int position);

        void onDeleteClick(GrowthReportBean bean, int position);

        void onReportClick(GrowthReportBean bean, int position);

        void onReplyImageClick(GrowthReportBean bean, int position);

        void onItemClick();
    }


    static class GrowthHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_tv)
        TextView mDayTv;
        @BindView(R.id.month_tv)
        TextView mMonthTv;
        @BindView(R.id.date_parent)
        LinearLayout mDateParent;
        @BindView(R.id.lesson_name_tv)
        TextView mLessonNameTv;

        @BindView(R.id.lesson_parent)
        LinearLayout mLessonParent;
        @BindView(R.id.position_tv)
        TextView mPositionTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.delete_tv)
        TextView mDeleteTv;
        @BindView(R.id.reply_iv)
        ImageView mReplyIv;
        @BindView(R.id.common_rv)
        ReplyView mCommonRv;
        @BindView(R.id.line)
        View mLine;


        GrowthHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
