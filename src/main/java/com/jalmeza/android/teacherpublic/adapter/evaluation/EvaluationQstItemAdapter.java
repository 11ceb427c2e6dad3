/*
 * Lists children for one question, each row showing the child's name and head image and a
 * RadioGroup of the question's answer options. The chosen answer id is stored on each
 * EvaQstChildAnsCombBean. getView gives each radio button its answer id as view id, checks the
 * stored id, and on a change writes the new id back into the item. It then hands the whole list to
 * OnQstCheckChangeListener. isChooseDone later checks that every row holds an answer; the data
 * methods change one list in place and refresh.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstAnsBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaQstChildAnsCombBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class EvaluationQstItemAdapter extends BaseAdapter {
	private List<EvaQstChildAnsCombBean> evaluationChildInfos;
	private final LayoutInflater inflater;
	private final Context mContext;
	private OnQstCheckChangeListener onQstCheckChangeListener;

	public EvaluationQstItemAdapter(Context context){
		mContext = context;
		inflater = LayoutInflater.from(context);
		evaluationChildInfos = new ArrayList<>();
	}

	public void addData(List<EvaQstChildAnsCombBean> evaQstChildAnsCombBeans){
		if (this.evaluationChildInfos != null && evaQstChildAnsCombBeans != null && !evaQstChildAnsCombBeans.isEmpty()){
			this.evaluationChildInfos.addAll(evaQstChildAnsCombBeans);
		}
		notifyDataSetChanged();
	}

	public void setData(List<EvaQstChildAnsCombBean> evaQstChildAnsCombBeans){
		// A null or empty list is ignored here, so only clearAllData empties the adapter.
		if (this.evaluationChildInfos != null && evaQstChildAnsCombBeans != null && !evaQstChildAnsCombBeans.isEmpty()){
			this.evaluationChildInfos.clear();
			this.evaluationChildInfos.addAll(evaQstChildAnsCombBeans);
		}
		notifyDataSetChanged();
	}
	
	public void delData(EvaQstChildAnsCombBean evaQstChildAnsCombBeans){
		// Removal uses equals of EvaQstChildAnsCombBean and drops only the first match.
		if (this.evaluationChildInfos != null && evaQstChildAnsCombBeans != null ){
			this.evaluationChildInfos.remove(evaQstChildAnsCombBeans);
		}
		notifyDataSetChanged();
	}

	public void clearAllData(){
		if (this.evaluationChildInfos != null ){
			this.evaluationChildInfos.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return evaluationChildInfos.size();
	}

	@Override
	public EvaQstChildAnsCombBean getItem(int position) {
		if (evaluationChildInfos.size() > position){
			return evaluationChildInfos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (contentView != null) {
			viewHolder = (ViewHolder) contentView.getTag();
		} else {
			contentView = inflater.inflate(R.layout.block_eve_student_observer_item, parent, false);
			viewHolder = new ViewHolder(contentView);
			contentView.setTag(viewHolder);
		}
		final EvaQstChildAnsCombBean item = evaluationChildInfos.get(position);
		// There is no null check, so every item must carry a ChildInfoBean.
		ChildInfoBean childInfoBean = item.getChildInfoBean();

		viewHolder.child_name_tv.setText(childInfoBean.getName());
		ImageLoadTool.getInstance().loadChildSmallHead(viewHolder.child_head_civ, childInfoBean.getHead());

		// The question bean is checked before getAnswer is called, so a missing question hides the
		// group instead of failing.
		List<EvaPlanQstAnsBean> evaPlanQstAnsBeans = item.getQstBean() == null ? null : item.getQstBean().getAnswer();
		if (item.getQstBean() == null || evaPlanQstAnsBeans == null || evaPlanQstAnsBeans.size() == 0){
			viewHolder.answer_rg.setVisibility(View.GONE);
		}else {
			viewHolder.answer_rg.setVisibility(View.VISIBLE);
			viewHolder.answer_rg.removeAllViews();
			// Detaching the listener before clearCheck and check keeps these changes from writing
			// into the item or firing callbacks; the old listener still points at the item this
			// recycled row showed before.
			viewHolder.answer_rg.setOnCheckedChangeListener(null);
			viewHolder.answer_rg.clearCheck();
			for(EvaPlanQstAnsBean selectQstItem : evaPlanQstAnsBeans){
				RadioButton radio = (RadioButton) inflater.inflate(R.layout.block_eve_student_item_radio_button, null);
				radio.setChecked(false);
				String optionStr = "";
				optionStr = selectQstItem.getOption()+"."+ selectQstItem.getTitle();

				// The answer id doubles as the RadioButton id, which is how check below and
				// checkedId in the listener map back to an answer, so ids must differ within one
				// question.
				radio.setId(selectQstItem.getEvaluation_question_answer_id());
				radio.setText(optionStr);
				radio.setLayoutParams(new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
				viewHolder.answer_rg.addView(radio);
			}
			// A stored id that matches no button, such as -1, leaves every button unchecked.
			viewHolder.answer_rg.check(item.getEvaluation_question_answer_id());
			viewHolder.answer_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// This writes into the shared item, so the list from getChoosedANS already
					// carries the new choice.
					item.setEvaluation_question_answer_id(checkedId);
					if (onQstCheckChangeListener != null){
						onQstCheckChangeListener.onQstCheckChange(getChoosedANS());
					}
				}
			});
		}
		return contentView;
	}

	static class ViewHolder {
		@BindView(R.id.child_name_tv)
		TextView child_name_tv;
		@BindView(R.id.child_head_civ)
		ImageView child_head_civ;
		@BindView(R.id.answer_rg)
		RadioGroup answer_rg;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public List<EvaQstChildAnsCombBean> getChoosedANS() {
		return evaluationChildInfos;
	}

	public boolean isChooseDone(){
		boolean isChooseDone = true;
		for (EvaQstChildAnsCombBean evaQstAnsBean : evaluationChildInfos){
			// Any row holding the noopt constant or -1 makes the result false; an empty list gives
			// true.
			if (evaQstAnsBean.getEvaluation_question_answer_id() == EvaQstChildAnsCombBean.noopt || evaQstAnsBean.getEvaluation_question_answer_id() == -1 ){
				isChooseDone = false;
			}
		}
		return isChooseDone;
	}

	public interface OnQstCheckChangeListener{
		void onQstCheckChange(List<EvaQstChildAnsCombBean> evaItemAndAnswers);
	}

	public OnQstCheckChangeListener getOnQstCheckChangeListener() {
		return onQstCheckChangeListener;
	}

	public void setOnQstCheckChangeListener(OnQstCheckChangeListener onQstCheckChangeListener) {
		this.onQstCheckChangeListener = onQstCheckChangeListener;
	}
}
