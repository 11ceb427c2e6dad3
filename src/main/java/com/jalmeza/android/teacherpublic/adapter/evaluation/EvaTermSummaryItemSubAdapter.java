/*
 * Shows EvaPlanBean entries as a RecyclerView list of title rows, one row per entry, and opens
 * EvaTermStartActivity with the entry whose row was tapped. The list starts empty; addData appends
 * to it, setData swaps in the caller's list, and both then redraw every row.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaTermStartActivity;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanBean;

import java.util.ArrayList;
import java.util.List;

public class EvaTermSummaryItemSubAdapter extends RecyclerView.Adapter<EvaTermSummaryItemSubAdapter.ViewHolder>{
	private final LayoutInflater inflater;
	private List<EvaPlanBean> evaPlanBeans;
	private Context mContext;

	public EvaTermSummaryItemSubAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
		evaPlanBeans = new ArrayList<>();
	}

	/**
	 * Only a non-null, non-empty list is appended, but the refresh runs either way; after
	 * setData(null) nothing can be appended because the stored list is null.
	 */
	public void addData(List<EvaPlanBean> evaPlanBeans){
		if (this.evaPlanBeans != null && evaPlanBeans != null && !evaPlanBeans.isEmpty()){
			this.evaPlanBeans.addAll(evaPlanBeans);
		}
		notifyDataSetChanged();
	}

	public void setData(List<EvaPlanBean> evaPlanBeans){
		// Stores the caller's list reference directly, so later changes the caller makes appear on
		// the next redraw; null is accepted and shows as zero rows.
		this.evaPlanBeans = evaPlanBeans;
		notifyDataSetChanged();
	}
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View convertView = inflater.inflate (R.layout.eva_term_summary_sub_item, viewGroup,false);
		return new ViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
		// s is final so the click listener keeps the bean for this position; rebinding the row
		// replaces the listener.
		final EvaPlanBean s = evaPlanBeans.get(position);
		viewHolder.eve_term_content_tv.setText(s.getTitle());
		viewHolder.eve_term_content_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvaTermStartActivity.open(mContext,s);
			}
		});
	}

	@Override
	public int getItemCount() {
		// The null check is needed because setData may store null.
		return evaPlanBeans == null ? 0 : evaPlanBeans.size();
	}
	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.eve_term_content_tv)
		TextView eve_term_content_tv;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
