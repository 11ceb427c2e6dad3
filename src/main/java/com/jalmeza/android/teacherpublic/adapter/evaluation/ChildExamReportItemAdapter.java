/*
 * Fills a RecyclerView with child evaluation reports, one row per ExamReportBean, each showing the
 * child's name, the report title, the update date and whether the report is published. The backing
 * list is replaced by setData, grown by addData and shrunk by delItem or removeData, and each of
 * these notifies the RecyclerView. A tap on a row is passed with the bean and the row's current
 * layout position to the IItemClickListener if one is set. Every row uses one layout and one view
 * type.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.evaluation.ExamReportBean;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 幼儿测评报告列表适配器
 */
public class ChildExamReportItemAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty; after setData it is the caller's own list, so later add and remove calls
     * change that list too.
     */
    private List<ExamReportBean> mData;
    private final Context mContext;
    /**
     * The only view type returned, which is why onCreateViewHolder can ignore viewType.
     */
    private static final int TYPE_NORMAL = 100;
    private IItemClickListener<ExamReportBean> examReportBeanIItemClickListener;

    public ChildExamReportItemAdapter(Context context) {
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it yet.
        ExamReportHolder holder = new ExamReportHolder(mInflater.inflate(R.layout.common_examreport_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ExamReportBean bean = mData.get(position);

        // The cast holds because onCreateViewHolder only ever creates ExamReportHolder.
        ExamReportHolder reportHolder = (ExamReportHolder) holder;
        reportHolder.bindData(bean, position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Uses notifyItemRemoved so only the removed row animates out; the position must be inside the
     * list or remove throws.
     */
    public void delItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void removeData(List<ExamReportBean> list) {
        if (list == null) return;
        // removeAll matches items by ExamReportBean.equals, so beans are removed only if equals
        // says they match.
        mData.removeAll(list);
        notifyDataSetChanged();
    }

    public void removeData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ExamReportBean> list) {
        if (list == null)
            return;
        // Keeps the given list by reference instead of copying it; a null list is ignored and the
        // old data stays.
        mData = list;
        notifyDataSetChanged();
    }

    public void addData(List<ExamReportBean> list) {

        if (list == null) return;
        // Empty or null input returns early, so no redraw is triggered.
        if (list.isEmpty()) return;
        mData.addAll(list);
        notifyDataSetChanged();

    }

    public void setListener(IItemClickListener<ExamReportBean> listener) {
        this.examReportBeanIItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    class ExamReportHolder extends RecyclerView.ViewHolder{

        /**
         * Whole-row container that receives the tap.
         */
        private View item_root_flay;
        private TextView child_name_tv, report_title_tv, report_date_tv,tv_report_status;
        private ImageView iv_right_arrow;

        public ExamReportHolder(View itemView) {
            super(itemView);
            item_root_flay=  itemView.findViewById(R.id.item_root_flay);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
            child_name_tv = itemView.findViewById(R.id.child_name_tv);
            report_title_tv = itemView.findViewById(R.id.report_title_tv);
            report_date_tv = itemView.findViewById(R.id.report_date_tv);
            tv_report_status = itemView.findViewById(R.id.tv_report_status);

        }

        public void bindData(final ExamReportBean bean, final int position) {

            child_name_tv.setText(bean.getName());
            report_title_tv.setText(bean.getTitle());
            // update_time is read as seconds and multiplied by 1000L into milliseconds; the long
            // literal keeps the product from overflowing an int, e.g. 1,500,000,000 s becomes
            // 1,500,000,000,000 ms.
            report_date_tv.setText(StringUtils.getDate5String(new Date(bean.getUpdate_time() * 1000L)));

            // Only is_publish equal to 1 counts as published, which uses the muted color and hides
            // the arrow; any other value is shown as not yet published with the arrow visible.
            if (bean.getIs_publish()==1){//已发布
                tv_report_status.setText(R.string.common_evaluation_has_publish);
                tv_report_status.setTextColor(mContext.getResources().getColor(R.color.common_eve_level_sub_txtcolor));
                iv_right_arrow.setVisibility(View.GONE);
            }else {//待发布
                tv_report_status.setText(R.string.common_evaluation_has_no_publish);
                tv_report_status.setTextColor(mContext.getResources().getColor(R.color.common_eve_level_txtcolor));
                iv_right_arrow.setVisibility(View.VISIBLE);
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            item_root_flay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (examReportBeanIItemClickListener!=null){
                        // getLayoutPosition gives the row's current place, which stays correct
                        // after delItem shifts rows without rebinding them.
                        examReportBeanIItemClickListener.onItemClickListener(bean,getLayoutPosition());
                    }
                }
            });
        }

    }
}
