/*
 * Inflates one observation row, a radio button plus its text, into the given parent and binds it
 * to an ObservationBean. setData detaches the listener while restoring the saved checked state and
 * reattaches it afterwards. That way rebinding does not report a change the user never made.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;

public class ObserverNodeBlock {

    private View mRootView;
    private RadioButton mCheckBox;
    private TextView mObserverTv;


    public ObserverNodeBlock(Context context, ViewGroup parent){

        mRootView = LayoutInflater.from(context).inflate(R.layout.block_observer_node, parent,false);
        mCheckBox = (RadioButton) mRootView.findViewById(R.id.checkbox);
        mObserverTv = (TextView) mRootView.findViewById(R.id.observer_tv);
        parent.addView(mRootView);
    }

    public void setData(ObservationBean bean, CompoundButton.OnCheckedChangeListener listener) {
        mObserverTv.setText(bean.getObservation());
        // Without clearing the listener first, setChecked would call the caller's listener with
        // the bean's own saved value.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(bean.isChose());
        mCheckBox.setOnCheckedChangeListener(listener);
    }
}
