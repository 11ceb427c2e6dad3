/*
 * Lists children with avatar, name and ability, and shows whether each one has a record yet. In
 * record mode it also offers a button that opens `CreateRecordActivity` for that child, the
 * teaching plan and the teaching area. The plan and area ids are fixed at construction.
 * `setIsRecord` switches the mode, and `setData` supplies the children and triggers the redraw
 * that applies both.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import com.google.android.material.internal.FlowLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

public class ConstructChildAdapter extends RecyclerView.Adapter<ConstructChildAdapter.ChildHolder> {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<ChildInfoBean> mData;
	private int mTeachPlanId;
	private int mTeachAreaId;
	/**
	 * Record mode is on only when this equals 1. It defaults to 0 until `setIsRecord` is called.
	 */
	private int isRecord;

	public ConstructChildAdapter(Context context, int teachPlanId, int teachAreaId) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mTeachPlanId = teachPlanId;
		mTeachAreaId = teachAreaId;
	}

	@Override
	public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_construct_child, parent, false);
		return new ChildHolder(view);
	}

	@Override
	public void onBindViewHolder(final ChildHolder holder, int position) {
		final ChildInfoBean childInfoBean = mData.get(position);
		ImageLoadTool.getInstance().loadChildHead(holder.mChildCiv, childInfoBean.getHead());
		holder.mNameTv.setText(childInfoBean.getName());
		// An empty or null ability hides the label but keeps its space, so names line up across
		// rows.
		if (TextUtils.isEmpty(childInfoBean.getAbility()))
			holder.mCategoryTv.setVisibility(View.INVISIBLE);
		else {
			holder.mCategoryTv.setVisibility(View.VISIBLE);
			holder.mCategoryTv.setText(childInfoBean.getAbility());
		}
		// In record mode the record button shows. Children with `is_recorded` 0 get the "no
		// record" tag in green, and any other value gets the "recorded" tag.
		if (isRecord == 1) {
			if (childInfoBean.getIs_recorded() == 0) {
				holder.mRecordTv.setVisibility(View.VISIBLE);
				holder.mRecordTagTv.setVisibility(View.VISIBLE);
				holder.mRecordTagTv.setText(R.string.common_str_no_record2);
				holder.mRecordTagTv.setTextColor(mContext.getResources().getColor(R.color.text_8ACE57));
			} else {
				holder.mRecordTv.setVisibility(View.VISIBLE);
				holder.mRecordTagTv.setVisibility(View.VISIBLE);
				holder.mRecordTagTv.setText(R.string.common_str_has_recorded);
				holder.mRecordTagTv.setTextColor(mContext.getResources().getColor(R.color.color_text_3));
			}
		} else {
			// Outside record mode the button is INVISIBLE, so it cannot be tapped but still takes
			// space. The status tag is still shown with the same two states.
			holder.mRecordTv.setVisibility(View.INVISIBLE);
			holder.mRecordTagTv.setVisibility(View.VISIBLE);
			if (childInfoBean.getIs_recorded() == 0) {
				holder.mRecordTagTv.setText(R.string.common_str_no_record2);
				holder.mRecordTagTv.setTextColor(mContext.getResources().getColor(R.color.text_8ACE57));
			} else {
				holder.mRecordTagTv.setText(R.string.common_str_has_recorded);
				holder.mRecordTagTv.setTextColor(mContext.getResources().getColor(R.color.color_text_3));
			}
		}
		// The listener captures this row's child and the construction-time ids, so rebinding a
		// recycled holder points it at the new child.
		holder.mRecordTv.setOnClickListener(v -> CreateRecordActivity.openActivity(mContext, childInfoBean, mTeachAreaId, mTeachPlanId));
	}

	@Override
	public int getItemCount() {
		// `mData` stays null until `setData` is called, so the list shows no rows until then.
		return mData == null ? 0 : mData.size();
	}

	public void setData(List<ChildInfoBean> data) {
		// The adapter keeps the caller's list itself. Later changes to that list show after the
		// next refresh.
		mData = data;
		notifyDataSetChanged();
	}

	public void setIsRecord(int isRecord) {
		// This does not refresh the list, so rows already drawn keep the old mode until they are
		// rebound. Call it before `setData`.
		this.isRecord = isRecord;
	}

	static class ChildHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.child_civ)
		CircleImageView mChildCiv;
		@BindView(R.id.name_tv)
		TextView mNameTv;
		@BindView(R.id.tag_fl)
		FlowLayout mTagFl;
		@BindView(R.id.record_tv)
		TextView mRecordTv;
		@BindView(R.id.record_tag_tv)
		TextView mRecordTagTv;
		@BindView(R.id.category_tv)
		TextView mCategoryTv;

		ChildHolder(View view) {
			super(view);
			// Fills the `@BindView` fields from the inflated row before any bind uses them.
			ButterKnife.bind(this, view);
		}
	}
}
