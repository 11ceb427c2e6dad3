/*
 * Shows a list of children for single or multiple choice. Each row shows a name, head image,
 * gender icon, age, nickname, English name, arrearage flag and an age-range header, and a radio
 * button mirrors the child's chosen flag. Selection lives on the ChildInfoBean objects themselves,
 * so getChoosedChildItems rescans the whole list each time it is called. Tapping a row toggles
 * that flag. In the two multi types the new selection is checked against multiGroupMaxNum and
 * passed to onChange; otherwise onSingleChecked receives the row's radio button.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableRadioButton;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选多选
 */
public class ObserverChildMultiChooseAdapter extends BaseAdapter {
    private List<ChildInfoBean> childItems;
    private final LayoutInflater inflater;
    private Context mContext;
    private ChildInfoBean child;
    /**
     * Upper limit on chosen children in multi mode; -1 (the default) disables the check in the
     * click handler.
     */
    private int multiGroupMaxNum = -1;
    /**
     * Compared with ChildListChooseActivity.TYPE_MULTI and TYPE_MULTI_MUST; any other value takes
     * the single-choice path on click.
     */
    private int type ;
    /**
     * Decides whether the age text row is shown or removed from the layout.
     */
    private final boolean isMongTasiSorri;


    public ObserverChildMultiChooseAdapter(Context context, int type,boolean isMongTasiSorri) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        childItems = new ArrayList<>();

        this.type = type;
        this.isMongTasiSorri = isMongTasiSorri;
    }

    public void setMultiGroupMaxNum(int multiGroupMaxNum) {
        this.multiGroupMaxNum = multiGroupMaxNum;
    }

    public List<ChildInfoBean> getChildItems() {
        return childItems;
    }

    /**
     * Builds a new list of chosen beans in list order, so changes to the result do not touch the
     * adapter's list.
     */
    public List<ChildInfoBean> getChoosedChildItems() {
        List<ChildInfoBean> choosedList = new ArrayList<>();
        for (ChildInfoBean child : getChildItems()) {
            if (child.isChoosed()) {
                choosedList.add(child);
            }
        }

        return choosedList;
    }

    /**
     * A null or empty argument appends nothing but still refreshes the list.
     */
    public void addData(List<ChildInfoBean> childInfoBeanList) {
        if (null != childInfoBeanList && !childInfoBeanList.isEmpty()) {
            childItems.addAll(childInfoBeanList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty argument keeps the current items instead of clearing them; clearData is the
     * way to empty the list.
     */
    public void setData(List<ChildInfoBean> childInfoBeanList) {
        if (null != childInfoBeanList && !childInfoBeanList.isEmpty()) {
            childItems.clear();
            childItems.addAll(childInfoBeanList);
        }
        this.notifyDataSetChanged();
    }

    public void clearData() {
        if (childItems != null) {
            childItems.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return childItems.size();
    }

    /**
     * 清除所有已选项
     */
    public void clearAllChoicedItem() {
        // Only flips flags and does not refresh, so callers must call notifyDataSetChanged to
        // update visible buttons.
        for (ChildInfoBean childInfoBean : childItems) {
            childInfoBean.setChoosed(false);
        }
    }

    /**
     * 设置所有项都选中
     */
    public void choicedAllItems() {
        for (ChildInfoBean childInfoBean : childItems) {
            childInfoBean.setChoosed(true);
        }
    }

    @Override
    public ChildInfoBean getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (childItems.size()>position)
            return childItems.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows carry their holder as the tag, set when the row was first inflated below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.observer_child_multi_choose_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ChildInfoBean childInfoBean = childItems.get(position);
        // Recycled rows may still have these hidden from an earlier child, so visibility is reset
        // before binding.
        holder.ivGenderIcon.setVisibility(View.VISIBLE);
        holder.tvChildName.setVisibility(View.VISIBLE);

          holder.tvChildName.setText(StringUtils.makeUpName(childInfoBean.getNickname(),childInfoBean.getName()));

        ImageLoadTool.getInstance().loadChildSmallHead(holder.ivHeadIcon, (childInfoBean.getHead()));
        // Gender 1 shows the boy icon and 2 the girl icon; any other value hides the icon but
        // keeps its space.
        if (childInfoBean.getGender() == 1)
            holder.ivGenderIcon.setBackgroundResource(R.drawable.icon_boy_s);
        else if (childInfoBean.getGender() == 2)
            holder.ivGenderIcon.setBackgroundResource(R.drawable.icon_girl_s);
        else
            holder.ivGenderIcon.setVisibility(View.INVISIBLE);
        holder.tvChildOld.setText(childInfoBean.getAge_text());
        if(isMongTasiSorri){
            holder.tvChildOld.setVisibility(View.VISIBLE);
        }else{
            holder.tvChildOld.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(childInfoBean.getNickname())){
            holder.tv_child_nickname.setText(childInfoBean.getNickname());
            holder.tv_child_nickname.setVisibility(View.VISIBLE);
        }else {
            holder.tv_child_nickname.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(childInfoBean.getEnglish_name())){
            holder.tv_child_englisname.setText(childInfoBean.getEnglish_name());
            holder.tv_child_englisname.setVisibility(View.VISIBLE);
        }else {
            holder.tv_child_englisname.setVisibility(View.GONE);
        }

        if (childInfoBean.isArrearage())
            holder.tvSelChildArrearage.setVisibility(View.VISIBLE);
        else
            holder.tvSelChildArrearage.setVisibility(View.INVISIBLE);

        holder.radioButton.setVisibility(View.VISIBLE);
        // Removing the listener first keeps the restored checked state of a recycled row from
        // triggering a listener left on that button.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(childInfoBean.isChoosed());

        // The button cannot be pressed directly, so the row click below is the only way to toggle
        // a child.
        holder.radioButton.setClickable(false);
        holder.radioButton.setEnabled(false);


        // A fresh listener per bind captures this row's bean, holder and position, replacing the
        // one from the row's previous child.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                childInfoBean.setChoosed(!childInfoBean.isChoosed());
                GLogger.dSuper("childInfoBean: ", "onClick  isChecked : " + childInfoBean.isChoosed());
                holder.radioButton.setChecked(childInfoBean.isChoosed());


                ObserverChildMultiChooseAdapter.this.notifyDataSetChanged();
                if (type == ChildListChooseActivity.TYPE_MULTI
                        || type == ChildListChooseActivity.TYPE_MULTI_MUST) {
                    List<ChildInfoBean> choosedChildItems = getChoosedChildItems();
                    if (choosedChildItems != null && choosedChildItems.size() > 0) {
                        // Example with limit 3: choosing a fourth child gives size 4 > 3, shows a
                        // toast, unchooses that child, unchecks the button and returns without
                        // calling the listener.
                        if (multiGroupMaxNum > -1 && choosedChildItems.size()>multiGroupMaxNum) {
                            ToastUtils.showToast(mContext.getString(R.string.common_str_group_multi_max_choosenum, multiGroupMaxNum));
                            // The guard matters when the tap was an unchoose that still leaves the
                            // list above the limit.
                            if (childInfoBean.isChoosed()) {
                                childInfoBean.setChoosed(false);
                            }
                            holder.radioButton.setChecked(false);
                            return;
                        }

                    }

                    if (onChoosedChangeListener != null) {

                        // Receives the selection computed before the limit check, which is within
                        // the limit at this point.
                        onChoosedChangeListener.onChange(position, childInfoBean, choosedChildItems);
                    }
                } else {
                    if (onChoosedChangeListener != null) {

                        // Other chosen beans are not cleared here; keeping a single choice is left
                        // to the listener, which gets the row's button.
                        onChoosedChangeListener.onSingleChecked(position, childInfoBean,holder.radioButton);
                    }
                }
            }

        });

        // show the age range header only on the first item of each age range
        if (position == 0) {
            // The first row always shows its range header.
            holder.dateTv.setVisibility(View.VISIBLE);
            holder.dateTv.setText(childInfoBean.getAge_range());
        } else {
            // A header appears whenever the range differs from the previous row. For ranges A, A,
            // B, row 1 hides its header and row 2 shows B.
            if (TextUtils.equals(childInfoBean.getAge_range(), childItems.get(position - 1).getAge_range())) {
                holder.dateTv.setVisibility(View.GONE);
            } else {
                holder.dateTv.setVisibility(View.VISIBLE);
                holder.dateTv.setText(childInfoBean.getAge_range());
            }
        }

        return convertView;
    }

    /**
     * One holder per inflated row, kept as the row's tag and reused when the row is recycled.
     */
    static class ViewHolder {
        @BindView(R.id.iv_child_head)
        ImageView ivHeadIcon;
        @BindView(R.id.iv_child_gender)
        ImageView ivGenderIcon;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        @BindView(R.id.tv_child_old)
        TextView tvChildOld;
        @BindView(R.id.tv_sel_child_arrearage)
        TextView tvSelChildArrearage;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.tv_child_nickname)
        TextView tv_child_nickname;
        @BindView(R.id.tv_child_englisname)
        TextView tv_child_englisname;
        @BindView(R.id.observernote_child_checkbox)
        CheckBox observernote_child_checkbox;
        @BindView(R.id.observernote_child_rbtn)
        ToggleableRadioButton radioButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May stay null; both click paths then skip the callback.
     */
    private OnChoosedChangeListener onChoosedChangeListener;

    public OnChoosedChangeListener getOnChoosedChangeListener() {
        return onChoosedChangeListener;
    }

    public void setOnChoosedChangeListener(OnChoosedChangeListener onChoosedChangeListener) {
        this.onChoosedChangeListener = onChoosedChangeListener;
    }

    /**
     * onSingleChecked serves the single-choice types, and onChange serves TYPE_MULTI and
     * TYPE_MULTI_MUST with the current chosen list.
     */
    public interface OnChoosedChangeListener {
        void onSingleChecked(int postion, ChildInfoBean selectChild, RadioButton radioButton);

        void onChange(int position, ChildInfoBean child, List<ChildInfoBean> choosedList);
    }
}
