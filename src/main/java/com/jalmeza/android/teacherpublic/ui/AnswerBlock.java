/*
 * Inflates the answer block into the given parent and fills it with one numbered observation
 * question plus the text of its chosen answer. The constructor attaches the view to the parent
 * right away, so setData only updates text views that are already in the hierarchy.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;

import java.util.List;

public class AnswerBlock {
    private View mRootView;
    private LinearLayout topParent;
    private final TextView questionTv;
    private boolean hasContent;
    private TextView answerTv;
    private TextView mQTv;


    public AnswerBlock(Context context, ViewGroup parent){

        mRootView = LayoutInflater.from(context).inflate(R.layout.block_answer, parent,false);
        questionTv = (TextView) mRootView.findViewById(R.id.question_tv);
        answerTv = (TextView) mRootView.findViewById(R.id.answer_tv);
        mQTv = (TextView) mRootView.findViewById(R.id.q_tv);
        topParent = (LinearLayout) mRootView.findViewById(R.id.top_parent);
        parent.addView(mRootView);
    }

    /**
     * The number label is position plus one, so position 0 shows "1.". The title is preferred over
     * the observation text. If both are empty, the question view keeps whatever it showed before.
     * When both the item and options lists are non-empty, options is applied second, so its chosen
     * entry wins if it has one.
     */
    public void setData(ObservationBean bean, int position) {
        mQTv.setText((position+1)+".");
        if(!TextUtils.isEmpty(bean.getTitle())){
            questionTv.setText(bean.getTitle());
        }else if(!TextUtils.isEmpty(bean.getObservation())){
            questionTv.setText(bean.getObservation());
        }
        if(bean.getItem()!=null && !bean.getItem().isEmpty()){
            setAnswer(bean.getItem());
        }
        if(bean.getOptions()!=null && !bean.getOptions().isEmpty()){
            setAnswer(bean.getOptions());
        }
    }

    /**
     * Uses the first entry marked by isChose or by select equal to 1, then returns. Its item text
     * overrides its content text when both are set. If no entry is chosen, the answer view is left
     * untouched.
     */
    private void setAnswer(List<ObservationBean.ItemBean> itemBeans) {
        for(int i = 0;i<itemBeans.size();i++){
            if(itemBeans.get(i).isChose() || itemBeans.get(i).getSelect()==1){
                if(!TextUtils.isEmpty(itemBeans.get(i).getContent()))
                    answerTv.setText(itemBeans.get(i).getContent());

                if(!TextUtils.isEmpty(itemBeans.get(i).getItem()))
                    answerTv.setText(itemBeans.get(i).getItem());
                return;
            }
        }
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public View getRootView() {
        return mRootView;
    }

}
