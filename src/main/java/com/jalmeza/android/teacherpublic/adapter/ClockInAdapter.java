/*
 * Shows an attendance list of ClockInBean rows, each with an avatar, name, status text with colour
 * and icon, and a checkbox. Only beans of type "0" show a checkbox. Toggling a checkbox writes
 * isIschecked back into its bean and reports the full checked list to an optional listener. The
 * adapter keeps its own list, filled by setData. getChoosedList and getAllChoosedList filter that
 * list by checked state or by type "0".
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.bean.clockin.ClockInBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ClockInAdapter extends RecyclerView.Adapter {

	/**
	 * The adapter owns this list. setData copies entries into it instead of keeping the caller's
	 * list.
	 */
	private List<ClockInBean> dataBeanList = new ArrayList<>();
	private final LayoutInflater mInflater;
	private final Context mContext;
	private OnItemCheckedChangeListener onItemCheckedChangeListener;
	private boolean isEditable;

	public ClockInAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Pushes the flag into every current bean before the refresh. Beans added later through
	 * setData do not receive it here.
	 */
	public void setEditable(boolean enable) {
		isEditable = enable;
		for (ClockInBean e : dataBeanList) {
			e.setEditable(isEditable);
		}
		notifyDataSetChanged();
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ClassAttendanceHolder(mInflater.inflate(R.layout.item_clockin, parent, false));
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ClockInBean clockInBean = dataBeanList.get(position);
		((ClassAttendanceHolder) holder).bindData(clockInBean, position);
	}

	@Override public int getItemCount() {
		return dataBeanList.size();
	}

	/**
	 * Passing null keeps the current rows but still refreshes the view.
	 */
	public void setData(List<ClockInBean> childrenList) {
		if (childrenList != null) {
			dataBeanList.clear();
			dataBeanList.addAll(childrenList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a new list of the beans whose checkbox is ticked, in display order. An empty list
	 * means nothing is ticked.
	 */
	public List<ClockInBean> getChoosedList() {
		List<ClockInBean> list = new ArrayList<>();
		for (ClockInBean bean : dataBeanList) {
			if (bean.isIschecked()) {
				list.add(bean);
			}
		}
		return list;
	}
	/**
	 * Selects by type rather than by checkbox state, so it returns every row of type "0" whether
	 * ticked or not.
	 */
	public List<ClockInBean> getAllChoosedList() {
		List<ClockInBean> list = new ArrayList<>();
		for (ClockInBean bean : dataBeanList) {
			if (bean.getType().equals("0")) {
				list.add(bean);
			}
		}
		return list;
	}

	class ClassAttendanceHolder extends RecyclerView.ViewHolder {
		private CheckBox cb_check;
		private CircleImageView iv_head;
		private TextView tv_name;
		private ImageView iv_type;
		private TextView tv_state;
		private ImageView img_extra;

		public ClassAttendanceHolder(View itemView) {
			super(itemView);
			cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
			iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
			tv_state = (TextView) itemView.findViewById(R.id.tv_state);
			img_extra = (ImageView) itemView.findViewById(R.id.img_extra);
		}

		/**
		 * This holder is reused for many beans, so every view state is set on each call.
		 */
		public void bindData(final ClockInBean bean, final int position) {
			img_extra.setVisibility(View.INVISIBLE);
			tv_name.setText(bean.getName());
			// Status visibility depends only on whether type_name is empty. The type branches
			// below change only its text, colour and icon.
			if (!TextUtils.isEmpty(bean.getType_name())) {
				tv_state.setText(bean.getType_name());
				tv_state.setVisibility(View.VISIBLE);
			} else {
				tv_state.setVisibility(View.INVISIBLE);
			}
			// The checkbox appears only for type "0", the same rows that getAllChoosedList
			// returns.
			if (!"0".equals(bean.getType())) {
				cb_check.setVisibility(View.INVISIBLE);
			} else {
				cb_check.setVisibility(View.VISIBLE);
			}
			// Integer.parseInt in these branches only ever sees the literal that was just matched,
			// so it cannot throw.
			if (bean.getType().equals("1")) { // 已签到
				tv_state.setTextColor(mContext.getResources().getColor(R.color.color_2FCD87));
				tv_state.setText(R.string.common_str_clock_in);
				iv_type.setVisibility(View.GONE);
				iv_type.setImageDrawable(mContext.getResources()
					.getDrawable(ClockInReportActivity.getLeaveTyperes(Integer.parseInt(bean.getType()))));
			} else if (bean.getType().equals("3")) { // 已请假
				tv_state.setTextColor(mContext.getResources().getColor(R.color.pie_things_leave));
				tv_state.setText(bean.getType_name());
				iv_type.setVisibility(View.VISIBLE);
				iv_type.setImageDrawable(mContext.getResources()
					.getDrawable(ClockInReportActivity.getLeaveTyperes(Integer.parseInt(bean.getType()))));
			} else if (bean.getType().equals("5")) {
				tv_state.setTextColor(mContext.getResources().getColor(R.color.pie_sick_leave));
				tv_state.setText(bean.getType_name());
				iv_type.setVisibility(View.VISIBLE);
				iv_type.setImageDrawable(mContext.getResources()
					.getDrawable(ClockInReportActivity.getLeaveTyperes(Integer.parseInt(bean.getType()))));
			} else if (bean.getType().equals("7")) {
				tv_state.setTextColor(mContext.getResources().getColor(R.color.pie_general_leave));
				tv_state.setText(bean.getType_name());
				iv_type.setVisibility(View.VISIBLE);
				iv_type.setImageDrawable(mContext.getResources()
					.getDrawable(ClockInReportActivity.getLeaveTyperes(Integer.parseInt(bean.getType()))));
			} else {
				// Any other type clears the status text and hides the icon.
				tv_state.setText("");
				tv_state.setTextColor(mContext.getResources().getColor(R.color.pie_general_leave));
				iv_type.setVisibility(View.GONE);
			}
			// The old listener is removed before setChecked. Otherwise, setting the recycled
			// checkbox would fire a listener tied to the previously bound bean and change its
			// checked state.
			cb_check.setOnCheckedChangeListener(null);
			cb_check.setChecked(bean.isIschecked());
			// Each toggle rebuilds the whole checked list with getChoosedList before passing it to
			// the listener.
			cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					bean.setIschecked(isChecked);
					if (onItemCheckedChangeListener != null) {
						onItemCheckedChangeListener.onCheckedChange(getChoosedList());
					}
				}
			});
			// The tag holds the URL last loaded into this view. An image load starts only for a
			// fresh view or when the head URL changed. A recycled row showing the same child keeps
			// its picture and is not reloaded.
			if (iv_head.getTag() == null) {
				ImageLoadTool.getInstance().loadChildHead(iv_head, bean.getHead());
				iv_head.setTag(bean.getHead());
			} else {
				String url = (String) iv_head.getTag();
				if (!TextUtils.equals(bean.getHead(), url)) {
					// The tag is cleared before loadChildHead and set again after it returns.
					iv_head.setTag(null);
					ImageLoadTool.getInstance().loadChildHead(iv_head, bean.getHead());
					iv_head.setTag(bean.getHead());
				}
			}
		}
	}

	public OnItemCheckedChangeListener getOnItemCheckedChangeListener() {
		return onItemCheckedChangeListener;
	}

	public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
		this.onItemCheckedChangeListener = onItemCheckedChangeListener;
	}

	public interface OnItemCheckedChangeListener {
		void onCheckedChange(List<ClockInBean> allcheck);
	}
}
