/*
 * Backs a ListView of children for evaluation, showing each child's name, gender icon, age text
 * and head image, grouped under age-range headings. It runs in one of two modes fixed at
 * construction: a plain list with an enter arrow on each row, or a choose mode where tapping a row
 * toggles its checkbox. In choose mode at most four children can be chosen, and
 * OnChildCheckChangeListener receives the chosen list plus whether every row is chosen. Choice
 * state is stored on each ChildInfoBean, so getView, getChoosedChildren, setAllchooseStatus and
 * setChoosedStudent all read and write the same beans.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:评测儿童适配器
 */
public class EvaluationStudentListAdapter extends BaseAdapter {

    /**
     * Largest number of children that may be chosen at once in choose mode. It is also passed into
     * the toast text.
     */
    private static final int CAN_CHOOSE_MAX_SIZE = 4;

    /**
     * Set only by the constructor. When true, rows show a checkbox and a tap toggles the choice;
     * otherwise rows show the enter arrow and a tap does nothing here.
     */
    private boolean canChooseItem = false;
    private final Context mContext;
    private final LayoutInflater inflater;
    private List<ChildInfoBean> childInfoBeans;//评测列表 或者 可评测儿童的列表
    private OnChildCheckChangeListener onChildCheckChangeListener;


    /**
     * Creates the adapter in plain mode, with choosing off and an empty list.
     */
    public EvaluationStudentListAdapter(Context context) {

        mContext = context;
        inflater = LayoutInflater.from(context);
        childInfoBeans = new ArrayList<>();

    }

    public EvaluationStudentListAdapter(Context context, boolean canChooseItem) {

        mContext = context;
        inflater = LayoutInflater.from(context);
        childInfoBeans = new ArrayList<>();
        this.canChooseItem = canChooseItem;

    }


    /**
     * Appends one child, then replaces the list with the one returned by
     * ChildInfoBean.getSortAgeRangeList, so that equal age ranges end up next to each other for
     * the headings. A null child only triggers a refresh.
     */
    public void addChild(ChildInfoBean addedChildInfo){


        if (childInfoBeans != null && addedChildInfo !=null){

            childInfoBeans.add(addedChildInfo);
            List<ChildInfoBean> sortAgeRangeList = ChildInfoBean.getSortAgeRangeList(mContext, childInfoBeans);
            childInfoBeans = sortAgeRangeList;

        }
        notifyDataSetChanged();

    }



    /**
     * Appends rows without re-sorting. The age-range headings group correctly only if the caller's
     * data already keeps equal ranges adjacent. Null or empty data only refreshes.
     */
    public void addData(List<ChildInfoBean> data){


        if (childInfoBeans != null && data !=null && !data.isEmpty()){

            childInfoBeans.addAll(data);
        }
        notifyDataSetChanged();

    }

    /**
     * Removes the first element that the bean's equals method matches with data, then refreshes.
     */
    public void delData(ChildInfoBean data) {

        if (childInfoBeans != null && data != null) {
            childInfoBeans.remove(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return childInfoBeans.size();
    }

    @Override
    public ChildInfoBean getItem(int position) {

        // A position past the end returns null instead of throwing.
        if (childInfoBeans.size() > position){

            return childInfoBeans.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView != null){

            // A recycled row already carries its ViewHolder in its tag, so the id lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();

        }else {

            convertView = inflater.inflate(R.layout.evaluation_student_list_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        }

        // Reads childInfoBeans directly rather than through getItem, so position must be within
        // range.
        final ChildInfoBean item = childInfoBeans.get(position);

        holder.tvChildName.setText(StringUtils.makeUpName(item.getNickname(), item.getName()));
        //根据不同的性别设置图片
        if (item.isBoy()){
            holder.ivGender.setBackgroundResource(R.drawable.icon_boy_s);
        }else if(!item.isBoy()){
            holder.ivGender.setBackgroundResource(R.drawable.icon_girl_s);
        }else {
            holder.ivGender.setVisibility(View.INVISIBLE);
        }
        holder.tvChildOld.setText(item.getAge_text());

        final ViewHolder finalHolder = holder;
        // The listener is set again on every bind, because a recycled row must act on the bean now
        // at its position, which is captured as item.
        holder.content_llay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (canChooseItem){

                    if(item.isChoosed()){
                        finalHolder.checkbox_cb.setChecked(false);
                        item.setChoosed(false);
                    }else {
                        finalHolder.checkbox_cb.setChecked(true);
                        item.setChoosed(true);
                    }

                    if (onChildCheckChangeListener !=null){

                        // The count is taken after the toggle, so it includes the choice just
                        // made.
                        List<ChildInfoBean> list = getChoosedChildren(childInfoBeans);
                        // Example: with four children already chosen, choosing a fifth gives size
                        // 5 > 4, so the toggle is undone, the toast shows and the listener is not
                        // called. Unchecking a row never reaches this, since the count only falls.
                        // The check runs only when a listener is set.
                        if (list.size()>CAN_CHOOSE_MAX_SIZE){

                            finalHolder.checkbox_cb.setChecked(false);
                            item.setChoosed(false);
                            ToastUtils.showToast(mContext.getString(R.string.common_str_evluation_must_lessthan_4_once, CAN_CHOOSE_MAX_SIZE));
                            return;
                        }
                        // allChecked is true only when every row is chosen, for example 3 of 3.
                        onChildCheckChangeListener.onCheckChange(list.size() == getCount() ? true : false, list);
                    }
                }
            }
        });


        // Visibility and checked state are set in both branches, because a recycled row may still
        // show another child's state.
        if (canChooseItem){
            holder.enter_iv.setVisibility(View.GONE);
            holder.checkbox_cb.setVisibility(View.VISIBLE);

            if (item.isChoosed()){
                holder.checkbox_cb.setChecked(true);
            }else{
                holder.checkbox_cb.setChecked(false);
            }
        }else{
            holder.enter_iv.setVisibility(View.VISIBLE);
            holder.checkbox_cb.setVisibility(View.GONE);
        }


         //加载儿童头像
        ImageLoadTool.getInstance().loadChildHead(holder.ivIcon, item.getHead());
        // A heading shows when this row's age range differs from the previous row's. Example:
        // ranges A, A, B give headings on rows 0 and 2 only. Row 0 is compared against a single
        // space, so it gets a heading unless its range is exactly " ".
        String age_range = item.getAge_range();
        String pre_age_range = " ";
        int i = position - 1;
        if (i >= 0) {
            pre_age_range = childInfoBeans.get(i).getAge_range();
        }
        if (!pre_age_range.equals(age_range)){
            //显示分隔文字,并显示分割线1

            holder.tvItemHead.setVisibility(View.VISIBLE);
            holder.tvItemHead.setText(item.getAge_range());
            holder.v_detail_line_one.setVisibility(View.VISIBLE);
            holder.v_detail_line_two.setVisibility(View.GONE);

        }else {
            //隐藏分隔文字,并显示分割线1
            holder.tvItemHead.setVisibility(View.GONE);
            holder.v_detail_line_one.setVisibility(View.VISIBLE);
            holder.v_detail_line_two.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Collects the chosen beans, in list order, into a new list. A null input gives an empty list.
     */
    private List<ChildInfoBean> getChoosedChildren(List<ChildInfoBean> childInfoBeans) {

        List<ChildInfoBean> list = new ArrayList();
        if (childInfoBeans !=null){

            for (ChildInfoBean bean : childInfoBeans){
                if (bean.isChoosed()){

                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Sets every row's choice to the given value, refreshes, then reports the resulting chosen
     * list to the listener if one is set. Unlike a row tap, this path does not check
     * CAN_CHOOSE_MAX_SIZE.
     */
    public void setAllchooseStatus(boolean allchooseStatus){

        if (childInfoBeans !=null){

            for (ChildInfoBean bean : childInfoBeans){
                bean.setChoosed(allchooseStatus);
            }
        }

        notifyDataSetChanged();

        if (onChildCheckChangeListener !=null){
            List<ChildInfoBean> list = getChoosedChildren(childInfoBeans);
            onChildCheckChangeListener.onCheckChange(list.size() == getCount() ? true : false, list);
        }

    }

    public OnChildCheckChangeListener getOnChildCheckChangeListener() {
        return onChildCheckChangeListener;
    }

    public void setOnChildCheckChangeListener(OnChildCheckChangeListener onChildCheckChangeListener) {
        this.onChildCheckChangeListener = onChildCheckChangeListener;
    }

    /**
     * 已经勾选的学生
     */
    public void setChoosedStudent(List<ChildInfoBean> choosedChilds){

        // Marks as chosen each row whose child_id matches one in choosedChilds, compared with
        // TextUtils.equals so two null ids also match. Rows that were already chosen stay chosen.
        // The listener receives choosedChilds itself, and allChecked compares its size with the
        // row count. Null or empty input only refreshes.
        if (choosedChilds !=null && choosedChilds.size() > 0){

            for (ChildInfoBean simpleChild : choosedChilds){

                for (ChildInfoBean child : childInfoBeans){
                    if (TextUtils.equals(simpleChild.getChild_id(), child.getChild_id())){

                        child.setChoosed(true);
                    }
                }
            }

            if (onChildCheckChangeListener !=null){

                onChildCheckChangeListener.onCheckChange(choosedChilds.size() == getCount() ? true : false, choosedChilds);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Description:当学生选择发生改变的时候
     */
    public interface OnChildCheckChangeListener {

        /**
         * 是否全部点击
         * @param allChecked
         */
        public void onCheckChange(boolean allChecked, List<ChildInfoBean> list);
    }

    /**
     * Holds one row's views. The constructor fills it through ButterKnife.bind, and getView stores
     * it in the row's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_head)
        TextView tvItemHead;
        @BindView(R.id.iv_child_head)
        ImageView ivIcon;
        @BindView(R.id.iv_child_gender)
        ImageView ivGender;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        @BindView(R.id.tv_child_old)
        TextView tvChildOld;
        @BindView(R.id.v_detail_line_one)
        View v_detail_line_one;
        @BindView(R.id.v_detail_line_two)
        View v_detail_line_two;
        @BindView(R.id.swipe_menulay)
        SwipeMenuLayout swipe_menulay;
        @BindView(R.id.del_tv)
        TextView del_tv;
        @BindView(R.id.enter_iv)
        ImageView enter_iv;
        @BindView(R.id.checkbox_cb)
        CheckBox checkbox_cb;
        @BindView(R.id.content_rlay)
        LinearLayout content_llay;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
