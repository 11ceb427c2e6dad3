/*
 * Backs an ExpandableListView in which each group is a ChildInfoBean and each group's rows are
 * that child's evaluation reports. The child list is sorted with ChildInfoBean.getSortAgeRangeList
 * at construction and after each addition, and a group row shows an age-range header only when its
 * range differs from the previous group's, so the headers depend on that order. Group and report
 * rows reuse recycled views through holders kept in the view tags. Tapping a report opens the
 * result screen for an unpublished report or the report detail screen for a published one.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationReportDetailActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationReportItemBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已测评幼儿列表适配器
 *
 */

public class EvaluationedChildListAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Group data; it is reassigned to whatever list getSortAgeRangeList returns after each
     * addition.
     */
    private List<ChildInfoBean> evaluationedChildList;

    /**
     * Set only by the second constructor, to the sorted list's size at that moment; addChild,
     * addData and delData leave it unchanged.
     */
    private int gardenSize;
    /**
     * Report row heights in pixels: 59dp for the last row of a group, 50dp for the others.
     */
    private float maxHeight;
    private float minHeight;

    /**
     * This constructor leaves gardenSize at 0.
     */
    public EvaluationedChildListAdapter(Context context){
        evaluationedChildList = new ArrayList<>();
        this.context = context;
        maxHeight = Utils.dp2px(context.getResources(), 59);
        minHeight = Utils.dp2px(context.getResources(), 50);
    }

    /**
     * The incoming list is sorted by age range before use, and gardenSize records the size of the
     * sorted list.
     */
    public EvaluationedChildListAdapter(Context context, List<ChildInfoBean> evaluationedChildList) {
        this.context = context;
        this.evaluationedChildList = ChildInfoBean.getSortAgeRangeList(context, evaluationedChildList);
        gardenSize = this.evaluationedChildList.size();
        maxHeight = Utils.dp2px(context.getResources(), 59);
        minHeight = Utils.dp2px(context.getResources(), 50);
    }

    /**
     * A null child or a null list skips the add, but the list is still refreshed.
     */
    public void addChild(ChildInfoBean child){
        if(evaluationedChildList != null && child != null){
            evaluationedChildList.add(child);
            // getGroupView compares each group's age range with the one before it, so its headers
            // depend on this re-sort after every append.
            evaluationedChildList =  ChildInfoBean.getSortAgeRangeList(context, evaluationedChildList);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ChildInfoBean> childInfoList){
        // Null or empty input adds nothing but still triggers a refresh.
        if (evaluationedChildList != null && childInfoList != null && !childInfoList.isEmpty()){
            evaluationedChildList.addAll(childInfoList);
            evaluationedChildList = ChildInfoBean.getSortAgeRangeList(context, evaluationedChildList);
        }
        notifyDataSetChanged();
    }

    public void delData(ChildInfoBean childInfo){
        if(evaluationedChildList != null && childInfo != null){
            // remove matches by equals and drops only the first match; the remaining order is
            // kept, so no re-sort follows.
            evaluationedChildList.remove(childInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.evaluationedChildList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Calls getReports().size() with no null check, so every group's report list must be
        // non-null when this is asked.
        return evaluationedChildList.get(groupPosition).getReports().size();
    }

    @Override
    public ChildInfoBean getGroup(int groupPosition) {
        return evaluationedChildList.get(groupPosition);
    }

    @Override
    public EvaluationReportItemBean getChild(int groupPosition, int childPosition) {
        return evaluationedChildList.get(groupPosition).getReports().get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds false the list does not treat them as identity
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ChildInfoBean getieChildInfo = getGroup(groupPosition);
        GroupViewHolder holder;
        if (convertView != null){
            // Reuses the holder stored in the recycled view's tag instead of looking the views up
            // again.
            holder = (GroupViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluationed_student_list_item, parent,false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tv_child_name.setText(StringUtils.makeUpName(getieChildInfo.getNickname(), getieChildInfo.getName()));
        // A boy gets the boy icon; any other child gets the girl icon.
        if (getieChildInfo.isBoy()){
            holder.iv_child_gender.setBackgroundResource(R.drawable.icon_boy_s);
        }else if (!getieChildInfo.isBoy()){
            holder.iv_child_gender.setBackgroundResource(R.drawable.icon_girl_s);
        }else {
            holder.iv_child_gender.setVisibility(View.INVISIBLE);
        }
        holder.tv_child_old.setText(getieChildInfo.getAge_text());
        // The arrow points up while expanded and down while collapsed; its visibility is decided
        // again just below.
        if(isExpanded){
            holder.enter_iv.setImageResource(R.drawable.arrow_up_brrown1);
            holder.enter_iv.setVisibility(View.VISIBLE);
        }else{
            holder.enter_iv.setImageResource(R.drawable.arrow_down);
            holder.enter_iv.setVisibility(View.VISIBLE);
        }
        // Hides the arrow when there are no reports to expand, overriding the visibility set just
        // above.
        if (getieChildInfo.getReports()!=null && getieChildInfo.getReports().size()>0){
            holder.enter_iv.setVisibility(View.VISIBLE);
        }else{
            holder.enter_iv.setVisibility(View.GONE);
        }

        // The checkbox is hidden on every group row.
        holder.checkbox_cb.setVisibility(View.GONE);
        ImageLoadTool.getInstance().loadChildHead(holder.iv_child_head,getieChildInfo.getHead());
        String headText = getieChildInfo.getAge_range();
        // The first group compares against a single space, so it shows its header unless its range
        // is that space; for instance, with age ranges [A, A, B], headers appear on groups 0 and 2
        // only.
        String tempText = " ";
        if(groupPosition - 1 >= 0){
            tempText = evaluationedChildList.get(groupPosition - 1).getAge_range();
        }
        if(!tempText.equals(headText)){
            holder.tv_item_head.setVisibility(View.VISIBLE);
            holder.tv_item_head.setText(getieChildInfo.getAge_range());
            holder.v_detail_line_one.setVisibility(View.VISIBLE);
        }else{
            holder.tv_item_head.setVisibility(View.GONE);
            holder.v_detail_line_one.setVisibility(View.VISIBLE);
        }

        // Final divider choice: an expanded group shows the second divider and a collapsed one the
        // first, overriding what the header step set.
        if(isExpanded){
            holder.v_detail_line_one.setVisibility(View.GONE);
            holder.v_detail_line_two.setVisibility(View.VISIBLE);
        }else{
            holder.v_detail_line_one.setVisibility(View.VISIBLE);
            holder.v_detail_line_two.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final EvaluationReportItemBean evaluationedChildInfo = getChild(groupPosition, childPosition);
        ViewHolder holder;
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            // Inflated without a parent, so the XML layout params of the row root are not used;
            // the row height is set later through content_llay.
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluationed_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.evaluationed_tv.setText(evaluationedChildInfo.getTitle());
        // An is_publish of 1 gets the published text and colours; any other value, 0 included,
        // gets the unpublished ones.
        if(evaluationedChildInfo.getIs_publish()!=1){
            holder.evaluation_status_tv.setText(context.getString(R.string.common_evaluation_has_no_publish));
            holder.evaluation_status_tv.setBackground(context.getDrawable(R.drawable.rounded_corner_rect_fef6eb));
            holder.evaluation_status_tv.setTextColor(Color.parseColor("#F6A93B"));
        }else{
            holder.evaluation_status_tv.setText(context.getString(R.string.common_evaluation_has_publish));
            holder.evaluation_status_tv.setBackground(context.getDrawable(R.drawable.rounded_corner_rect_eafaf3));
            holder.evaluation_status_tv.setTextColor(Color.parseColor("#2FCD87"));
        }
        holder.evaluationed_rlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unpublished reports open EvaluationResultActivity with a one-child StudentList
                // built from this group and the exam record id; published ones open
                // EvaluationReportDetailActivity with the report id as a string plus the page and
                // PDF URLs.
                if(evaluationedChildInfo.getIs_publish()!=1){
                    EvaluationTxtOption evaluationTxtOption = new EvaluationTxtOption();
                    evaluationTxtOption.setExam_id(evaluationedChildInfo.getExam_id());
                    evaluationTxtOption.setTitle(evaluationedChildInfo.getTitle());
                    StudentList studentList = new StudentList();
                    List<ChildInfoBean> list = new ArrayList<>();
                    list.add(getGroup(groupPosition));
                    studentList.setChild_list(list);
                    EvaluationResultActivity.openActivity(EvaluationedChildListAdapter.this.context,evaluationTxtOption,studentList,evaluationedChildInfo.getExam_record_id());
                }else{
                    EvaluationReportDetailActivity.openActivity(EvaluationedChildListAdapter.this.context,getGroup(groupPosition),evaluationedChildInfo.getExam_report_id()+"",evaluationedChildInfo.getUrl(),evaluationedChildInfo.getPdf_url(),evaluationedChildInfo.getTitle());
                }
            }
        });
        // created_time is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so for example 90 becomes 90000 ms.
        holder.time_tv.setText(StringUtils.getDate5String(new Date(evaluationedChildInfo.getCreated_time()*1000L)));
        // The last report of a group gets the taller 59dp row and the second divider; other rows
        // get 50dp and the first divider.
        if(isLastChild){
            holder.content_llay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)maxHeight));
            holder.v_detail_line_one.setVisibility(View.GONE);
            holder.v_detail_line_two.setVisibility(View.VISIBLE);
        }else{
            holder.content_llay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)minHeight));
            holder.v_detail_line_one.setVisibility(View.VISIBLE);
            holder.v_detail_line_two.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for report rows; ButterKnife.bind fills the annotated fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.content_llay)
        LinearLayout content_llay;
        @BindView(R.id.evaluationed_rlay)
        RelativeLayout evaluationed_rlay;
        @BindView(R.id.evaluationed_tv)
        TextView evaluationed_tv;
        @BindView(R.id.evaluation_status_tv)
        TextView evaluation_status_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.v_detail_line_one)
        View v_detail_line_one;
        @BindView(R.id.v_detail_line_two)
        View v_detail_line_two;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for group rows; content_llay is bound to the id content_rlay.
     */
    static class GroupViewHolder {
        @BindView(R.id.tv_item_head)
        TextView tv_item_head;
        @BindView(R.id.iv_child_head)
        ImageView iv_child_head;
        @BindView(R.id.iv_child_gender)
        ImageView iv_child_gender;
        @BindView(R.id.tv_child_name)
        TextView tv_child_name;
        @BindView(R.id.tv_child_old)
        TextView tv_child_old;
        @BindView(R.id.v_detail_line_one)
        View v_detail_line_one;
        @BindView(R.id.v_detail_line_two)
        View v_detail_line_two;
        @BindView(R.id.enter_iv)
        ImageView enter_iv;
        @BindView(R.id.checkbox_cb)
        CheckBox checkbox_cb;
        @BindView(R.id.content_rlay)
        LinearLayout content_llay;
        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
