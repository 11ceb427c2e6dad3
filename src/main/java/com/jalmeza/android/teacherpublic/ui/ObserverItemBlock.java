/*
 * Inflates a two-choice observation question into the given parent and binds it to an
 * ObservationBean. The constructor attaches the view immediately. setData writes the numbered
 * title, installs the caller's RadioGroup listener and sets each button's text and checked state
 * from the bean's items.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;

public class ObserverItemBlock {


    private View mRootView;
    private RadioButton button1;
    private RadioButton button2;
    private RadioGroup group;
    private TextView mTitleTv;
    private Context mContext;

    public ObserverItemBlock(Context context, ViewGroup parent){
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.block_observer_item, parent,false);
        button1 = (RadioButton) mRootView.findViewById(R.id.button1);
        button2 = (RadioButton) mRootView.findViewById(R.id.button2);
        group = (RadioGroup) mRootView.findViewById(R.id.answer_rg);
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        parent.addView(mRootView);
    }

    /**
     * Position 0 gives the title "1." followed by the bean title. The listener is installed before
     * the buttons are checked, so restoring a saved choice reaches it. Only the first two items
     * are shown and any further entries are ignored. With a single item, the second button keeps
     * its layout text.
     */
    public void setData(int position,ObservationBean bean,RadioGroup.OnCheckedChangeListener listener) {
        mTitleTv.setText((position+1)+"."+bean.getTitle());
        group.setOnCheckedChangeListener(listener);
        int length  =bean.getItem().size();
        for(int i =0; i<length;i++) {
            if(i==0){
                button1.setText(bean.getItem().get(i).getContent());
                button1.setChecked((bean.getItem().get(i).isChose()));
                if(bean.getItem().get(i).isChose())
                    button1.setChecked(true);
            }else if(i==1){
                button2.setText(bean.getItem().get(i).getContent());
                button2.setChecked((bean.getItem().get(i).isChose()));
                if(bean.getItem().get(i).isChose())
                    button2.setChecked(true);
            }
        }
    }
}
