/*
 * Lists the answer options of a question in a BaseAdapter, each row showing its label and the
 * children who picked that option. getView builds a flex row of child chips (name and small head
 * image) followed by an add button. A tap on a chip or on the add button goes to
 * OnQstItemChildCheckChangeListener with the option, plus the child or the row position. One
 * backing list is created in the constructor and changed in place by addData, setData, delData and
 * clearAllData, each followed by a refresh. choosedChildrenNum totals the children over all
 * options.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstAnsBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class EvaluationQstAllClassMateItemAdapter extends BaseAdapter {
	private List<EvaPlanQstAnsBean> evaPlanQstAnsBeans;
	private final LayoutInflater inflater;
	private final Context mContext;
	private OnQstCheckChangeListener onQstCheckChangeListener;
	private OnQstItemChildCheckChangeListener onQstItemChildCheckChangeListener;
	public EvaluationQstAllClassMateItemAdapter(Context context){
		mContext = context;
		inflater = LayoutInflater.from(context);
		evaPlanQstAnsBeans = new ArrayList<>();
	}

	public void addData(List<EvaPlanQstAnsBean> evaPlanQstAnsBeans){
		if (this.evaPlanQstAnsBeans != null && evaPlanQstAnsBeans != null && !evaPlanQstAnsBeans.isEmpty()){
			this.evaPlanQstAnsBeans.addAll(evaPlanQstAnsBeans);
		}
		notifyDataSetChanged();
	}

	public void setData(List<EvaPlanQstAnsBean> evaPlanQstAnsBeans){
		// A null or empty list is ignored, so setData cannot empty the adapter; clearAllData does
		// that.
		if (this.evaPlanQstAnsBeans != null && evaPlanQstAnsBeans != null && !evaPlanQstAnsBeans.isEmpty()){
			this.evaPlanQstAnsBeans.clear();
			this.evaPlanQstAnsBeans.addAll(evaPlanQstAnsBeans);
		}
		notifyDataSetChanged();
	}

	public void delData(EvaPlanQstAnsBean evaPlanQstAnsBeans){
		// List.remove relies on equals of EvaPlanQstAnsBean and removes only the first match.
		if (this.evaPlanQstAnsBeans != null && evaPlanQstAnsBeans != null ){
			this.evaPlanQstAnsBeans.remove(evaPlanQstAnsBeans);
		}
		notifyDataSetChanged();
	}

	public void clearAllData(){
		if (this.evaPlanQstAnsBeans != null ){
			this.evaPlanQstAnsBeans.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return evaPlanQstAnsBeans.size();
	}

	@Override
	public EvaPlanQstAnsBean getItem(int position) {
		// Positions at or past the end give null instead of an exception.
		if (evaPlanQstAnsBeans.size() > position){
			return evaPlanQstAnsBeans.get(position);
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
		// A recycled row carries its ViewHolder in the tag set below, so the view lookups run once
		// per inflated row.
		if (contentView != null) {
			viewHolder = (ViewHolder) contentView.getTag();
		} else {
			contentView = inflater.inflate(R.layout.block_eve_student_all_classmate_item, parent, false);
			viewHolder = new ViewHolder(contentView);
			contentView.setTag(viewHolder);
		}
		final EvaPlanQstAnsBean item = evaPlanQstAnsBeans.get(position);
		String optionStr = item.getTitle();

		// With option "A" and title "Yes" the label reads "A.Yes"; with no option, row 0 reads
		// "1.Yes" from the 1-based position.
		if (!TextUtils.isEmpty(item.getOption())){
			viewHolder.qst_ans_item_title_tv.setText(item.getOption()+"."+ optionStr);
		}else {
			viewHolder.qst_ans_item_title_tv.setText((position+1)+"."+ optionStr);
		}


		List<ChildInfoBean> childInfoBeans =  item.getChoosedItemChilds();

		// Chips and the add button are built only when the option has a chosen list; an empty list
		// yields just the add button.
		if (childInfoBeans != null ){

			// Clearing first is needed because the row may be recycled; without it chips from
			// earlier binds would pile up.
			viewHolder.filter_fflay.removeAllViews();

			for(final ChildInfoBean selectQstItem : childInfoBeans){
				// Inflating with a null parent means the chip gets the FlexboxLayout's default
				// layout params when added.
				View optionsItemView = inflater.inflate(R.layout.block_eve_student_subitem,null);
				TextView child_name_tv = optionsItemView.findViewById(R.id.child_name_tv);
				child_name_tv.setText(selectQstItem.getName());
				ImageView child_head_civ = optionsItemView.findViewById(R.id.child_head_civ);
				ImageLoadTool.getInstance().loadChildSmallHead(child_head_civ, selectQstItem.getHead());
				// item and selectQstItem are captured per chip, so the tap reports the option and
				// child that chip was built for; the listener field is read at click time, so a
				// listener set later still receives it.
				optionsItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onQstItemChildCheckChangeListener != null){
							onQstItemChildCheckChangeListener.onQstCheckChange(item, selectQstItem);
						}
					}
				});
				viewHolder.filter_fflay.addView(optionsItemView);
			}
			//添加一个添加按钮
			View addBtnItemView = inflater.inflate(R.layout.block_eve_student_subitem_addbtn,null);
			// position is the row index at the time getView ran.
			addBtnItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onQstItemChildCheckChangeListener != null){
						onQstItemChildCheckChangeListener.onQstCheckAddBtn(position,item);
					}
				}
			});
			viewHolder.filter_fflay.addView(addBtnItemView);
		}

		return contentView;
	}

	/**
	 * Returns the backing list itself, not a copy; changes made to it appear only after the next
	 * refresh.
	 */
	public List<EvaPlanQstAnsBean> getChoosedANS() {
		return evaPlanQstAnsBeans;
	}

	static class ViewHolder {
		@BindView(R.id.qst_ans_item_title_tv)
		TextView qst_ans_item_title_tv;
		@BindView(R.id.filter_fflay)
		FlexboxLayout filter_fflay;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Adds up the sizes of each option's chosen list and skips null lists; lists of 2, null and 3
	 * give 5.
	 */
	public int choosedChildrenNum(){
		int num = 0;
		for (EvaPlanQstAnsBean evaPlanQstAnsBean : evaPlanQstAnsBeans){
			if (evaPlanQstAnsBean.getChoosedItemChilds() != null){
				num += evaPlanQstAnsBean.getChoosedItemChilds().size();
			}
		}
		return num;
	}

	public interface OnQstCheckChangeListener{
		void onQstCheckChange(List<EvaPlanQstAnsBean> evaPlanAnsBeans);
	}
	/**
	 * Both methods are fired from the chip and add-button taps built in getView.
	 */
	public interface OnQstItemChildCheckChangeListener{
		void onQstCheckChange(EvaPlanQstAnsBean evaPlanAnsBean,ChildInfoBean childInfoBean);
		void onQstCheckAddBtn(int position,EvaPlanQstAnsBean evaPlanAnsBean);
	}

	public OnQstCheckChangeListener getOnQstCheckChangeListener() {
		return onQstCheckChangeListener;
	}

	public void setOnQstCheckChangeListener(OnQstCheckChangeListener onQstCheckChangeListener) {
		this.onQstCheckChangeListener = onQstCheckChangeListener;
	}

	public OnQstItemChildCheckChangeListener getOnQstItemChildCheckChangeListener() {
		return onQstItemChildCheckChangeListener;
	}

	public void setOnQstItemChildCheckChangeListener(OnQstItemChildCheckChangeListener onQstItemChildCheckChangeListener) {
		this.onQstItemChildCheckChangeListener = onQstItemChildCheckChangeListener;
	}
}
