/*
 * Inflates a numbered observation question into the given parent and builds one radio button per
 * answer entry at bind time. setData takes entries from the bean's item list, or from its options
 * when items is null. It restores the chosen entry while the group's listener is detached, then
 * installs the caller's listener.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableComplexRadioButton;

public class StudentObserverItemBlock {

    private View mRootView;
    private RadioGroup group;
    private TextView mTitleTv;
    private Context mContext;

    public StudentObserverItemBlock(Context context, ViewGroup parent){
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.block_student_observer_item, parent,false);
        group = (RadioGroup) mRootView.findViewById(R.id.answer_rg);
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        parent.addView(mRootView);
    }

    /**
     * The title falls back to the observation text when it is empty, so position 2 shows "3."
     * followed by that text.
     */
    public void setData(int position,ObservationBean bean,RadioGroup.OnCheckedChangeListener listener) {
        if(!TextUtils.isEmpty(bean.getTitle()))
        mTitleTv.setText((position+1)+"."+bean.getTitle());
        else
        mTitleTv.setText((position+1)+"."+bean.getObservation());

        // 清空点击事件
        group.setOnCheckedChangeListener(null);
        // The options list is copied into the bean's item field, so the bean itself is changed and
        // later reads of getItem see the options.
        if(bean.getItem() == null){
            bean.setItem(bean.getOptions());
        }
        // An empty list returns here with the listener already cleared, so that group reports no
        // changes afterwards.
        if(bean.getItem()==null || bean.getItem().isEmpty()) return;

        int length  =bean.getItem().size();
        for(int i =0; i<length;i++) {
            // The group is passed as parent only to resolve layout params. The button is added
            // explicitly further down.
            ToggleableComplexRadioButton button = (ToggleableComplexRadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.block_student_observer_item_radio_button,group,false);
            if(!TextUtils.isEmpty(bean.getItem().get(i).getContent()))
                button.setText(bean.getItem().get(i).getContent());
            else
            button.setText(bean.getItem().get(i).getItem());


            button.setButtonDrawable(R.drawable.single_check_btn_selector);
            button.setGravity(Gravity.CENTER_VERTICAL);

            // Ids start at 100, so a listener can recover the entry index as checkedId minus 100.
            // For example, the third entry has id 102.
            button.setId(100+i);
            // A chosen entry is checked while no listener is attached, and the bean's own chosen
            // flag is set to true as well.
            if(bean.getItem().get(i).isChose()) {
                button.setChecked(true);
                bean.setChose(true);
            }

            group.addView(button);

        }
        // 设置新的点击事件
        group.setOnCheckedChangeListener(listener);
    }
}
