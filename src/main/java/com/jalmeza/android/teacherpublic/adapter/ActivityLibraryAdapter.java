/*
 * Shows a scrollable list of activity-library entries, with an optional single- or multiple-choice
 * selector on each row and an optional trailing "load more" footer row. `setData` and `addData`
 * fill one mixed list: `ActivityBean` items, plus a String marker that `addFooter` appends.
 * `getItemViewType` tells the two apart by class. For each bean, `onBindViewHolder` builds the
 * title with media-type icons (`getSpannableString`) and rebuilds the tag chips
 * (`flowLayoutAddView`). Row taps go to `mListener`, and selector changes go to `mChangeListener`.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.google.android.material.internal.FlowLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The view type for the footer marker. Bean rows keep RecyclerView's default type of 0.
	 */
	private static final int ITEM_TYPE_FOOTER = 1;

	/**
	 * The selector mode, which is fixed at construction. NORMAL hides the selector frame, SINGLE
	 * shows the radio button, and MULTIPLE shows the checkbox.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_MULTIPLE = 2;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds `ActivityBean` rows, plus a String sentinel for each `addFooter` call. Casts in
	 * `onBindViewHolder` rely on only these two kinds being present.
	 */
	private List<Object> mData;
	private IItemClickListener<ActivityBean> mListener;
	private IIChangeListener mChangeListener;
	private int mType;
	private boolean mShowAgeTag;

	public ActivityLibraryAdapter(Context context) {
		this(context, TYPE_NORMAL);

	}

	public ActivityLibraryAdapter(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = new ArrayList<>();
		mType = type;
		// The age chip is on by default only in NORMAL mode. `setShowAge` can override this later
		// in either direction.
		mShowAgeTag = type == TYPE_NORMAL;
	}

	/**
	 * A null list empties the adapter. Any footer previously added is dropped along with the old
	 * rows, because the whole list is replaced.
	 */
	public void setData(List<ActivityBean> getCourseList) {
		if (getCourseList == null)
			getCourseList = new ArrayList<>();
		mData.clear();
		mData.addAll(getCourseList);
		notifyDataSetChanged();
	}

	/**
	 * 加载更多
	 *
	 * @param getCourseList
	 */
	public void addData(List<ActivityBean> getCourseList) {
		// Appends the next page after whatever is already in the list, including any footer
		// sentinel added earlier. A null page changes nothing and triggers no refresh.
		if (getCourseList == null)
			return;
		mData.addAll(getCourseList);
		notifyDataSetChanged();
	}

	public void setListener(IItemClickListener<ActivityBean> listener) {
		mListener = listener;
	}

	public void setChangeListener(IIChangeListener changeListener) {
		mChangeListener = changeListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Footer rows get the footer layout. Every other type is treated as a bean row.
		if (viewType == ITEM_TYPE_FOOTER) {
			view = mInflater.inflate(R.layout.item_footer, parent, false);
			return new FooterHolder(view);
		} else {
			view = mInflater.inflate(R.layout.item_activity_library, parent, false);
			return new ActivityLibraryHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The footer layout has nothing to bind. Skipping it also avoids casting the String
		// sentinel to `ActivityBean`.
		if (getItemViewType(position) == ITEM_TYPE_FOOTER) {
			return;
		}
		final ActivityBean appActivityBean = (ActivityBean) mData.get(position);
		final ActivityLibraryHolder activityLibraryHolder = (ActivityLibraryHolder) holder;
		if (mType == TYPE_NORMAL) {
			activityLibraryHolder.mTypeFl.setVisibility(View.GONE);
		} else {
			activityLibraryHolder.mTypeFl.setVisibility(View.VISIBLE);
			if (mType == TYPE_SINGLE) {
				activityLibraryHolder.mMultipleCb.setVisibility(View.INVISIBLE);
				activityLibraryHolder.mSingleRb.setVisibility(View.VISIBLE);
				// The listener is detached before the checked state is restored. Otherwise a
				// recycled holder would report the restore to `mChangeListener` as if the user had
				// changed it, possibly with the previous row's bean.
				activityLibraryHolder.mSingleRb.setOnCheckedChangeListener(null);
				// The shown state comes only from the bean. This adapter never writes `isCheck`
				// back, so keeping it in step is up to the change listener.
				activityLibraryHolder.mSingleRb.setChecked(appActivityBean.isCheck());
				activityLibraryHolder.mSingleRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (mChangeListener != null) {
						mChangeListener.onChanged(buttonView, isChecked, appActivityBean);
					}
				});
			} else if (mType == TYPE_MULTIPLE) {
				activityLibraryHolder.mSingleRb.setVisibility(View.INVISIBLE);
				activityLibraryHolder.mMultipleCb.setVisibility(View.VISIBLE);
				activityLibraryHolder.mMultipleCb.setOnCheckedChangeListener(null);
				activityLibraryHolder.mMultipleCb.setChecked(appActivityBean.isCheck());
				activityLibraryHolder.mMultipleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (mChangeListener != null)
						mChangeListener.onChanged(buttonView, isChecked, appActivityBean);
				});
			}
		}
		// Tapping the frame toggles both buttons. Only the visible one has a listener from this
		// adapter, because `mType` cannot change after construction. In NORMAL mode the frame is
		// GONE and cannot be tapped.
		activityLibraryHolder.mTypeFl.setOnClickListener(v -> {
			activityLibraryHolder.mSingleRb.setChecked(!activityLibraryHolder.mSingleRb.isChecked());
			activityLibraryHolder.mMultipleCb.setChecked(!activityLibraryHolder.mMultipleCb.isChecked());
		});
		// Each non-text resource type is appended as a word, and then replaced by an icon. For
		// example, title "Walk" with types ["text","image"] becomes "Walk  image" with start 6.
		// Characters 6–11 are then drawn as the picture icon.
		SpannableStringBuilder courseName = new SpannableStringBuilder(appActivityBean.getTitle());
		if (appActivityBean.getResource_type() != null) {
			int size = appActivityBean.getResource_type().size();
			for (int i = 0; i < size; i++) {
				String type = appActivityBean.getResource_type().get(i);
				if (TextUtils.equals(type, "text")) {
					continue;
				}
				// The two spaces keep the icon apart from the title or the previous icon. `start`
				// is taken after them, so the span covers only the type word.
				courseName.append("  ");
				int start = courseName.length();
				courseName.append(type);
				// Types other than image, video or audio stay as plain appended text.
				getSpannableString(courseName, type, start);
			}
		}
		activityLibraryHolder.mCourseNameTv.setText(courseName);
		activityLibraryHolder.itemView.setOnClickListener(v -> {
			if (mListener != null)
				mListener.onItemClickListener(appActivityBean, position);
		});
		// The chips are rebuilt on every bind, so each row shows only its own tags.
		flowLayoutAddView(activityLibraryHolder.mTagFl, appActivityBean.getActivity_category(), appActivityBean.getAge_bracket(), appActivityBean.getRange());
	}

	/**
	 * 动态添加标签
	 *
	 * @param flowLayout       添加父容器
	 * @param activityCategory 活动领域
	 * @param ageBracket       适应年龄段
	 * @param range            活动能力
	 */
	private void flowLayoutAddView(FlowLayout flowLayout, List<String> activityCategory, String ageBracket, List<String> range) {
		// Clear the tags left on a recycled holder first. Tags are added in order: range (purple),
		// then categories (default style), then the age bracket (blue, only when the age tag is
		// shown, which defaults to NORMAL mode only, skipped when empty).
		flowLayout.removeAllViews();
		if (range != null) {
			int rangeSize = range.size();
			for (int i = 0; i < rangeSize; i++) {
				TextView textView = getTextView(range.get(i));
				textView.setBackgroundResource(R.drawable.activity_library_purple_round_rect_bg);
				textView.setTextColor(mContext.getResources().getColor(R.color.color_9088F6));
				flowLayout.addView(textView);
			}
		}
		if (activityCategory != null) {
			int activitySize = activityCategory.size();
			for (int i = 0; i < activitySize; i++) {
				flowLayout.addView(getTextView(activityCategory.get(i)));
			}
		}
		if (mShowAgeTag && !TextUtils.isEmpty(ageBracket)) {
			TextView textView = getTextView(ageBracket);
			textView.setBackgroundResource(R.drawable.activity_library_blue_round_rect_bg);
			textView.setTextColor(mContext.getResources().getColor(R.color.color_5BB9FF));
			flowLayout.addView(textView);
		}
	}

	/**
	 * 创建标签
	 */
	private TextView getTextView(String text) {
		// The tag is inflated without a parent, and `flowLayoutAddView` supplies the container.
		// Only the inner TextView is returned and added.
		View view = mInflater.inflate(R.layout.tag_item_activity_library, null);
		TextView tagTv = (TextView) view.findViewById(R.id.tag_tv);
		tagTv.setText(text);
		return tagTv;
	}

	/**
	 * 获取带小图标的文字
	 *
	 * @param type            类型
	 * @param courseNameBuild 课程
	 * @param start           图标放置初始位置
	 */
	private void getSpannableString(SpannableStringBuilder courseNameBuild, String type, int start) {
		// Maps the type word to an icon. Any other word gets no span and stays visible as text.
		Drawable drawable = null;
		switch (type) {
			case "image":
				drawable = mContext.getResources().getDrawable(R.drawable.icon_activity_library_picture);
				break;
			case "video":
				drawable = mContext.getResources().getDrawable(R.drawable.icon_activity_library_video);
				break;
			case "audio":
				drawable = mContext.getResources().getDrawable(R.drawable.icon_activity_library_audio);
				break;
			default:
				break;
		}
		if (drawable != null) {
			// The width comes from the minimum width and the height from the intrinsic height. An
			// `ImageSpan` needs bounds set, or the icon is drawn with zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
			// The span covers exactly the type word, which the icon then replaces.
			// `INCLUSIVE_EXCLUSIVE` lets text inserted at the start join the span, and text at the
			// end does not.
			courseNameBuild.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, start + type.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	/**
	 * 是否需要加载更多，加入数据
	 */
	public void addFooter() {
		// Each call appends another sentinel, so calling it twice produces two footer rows.
		// `setData` is what removes them.
		mData.add("footer");
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Any String in the list counts as a footer, and every other object as a bean row.
		if (mData.get(position) instanceof String)
			return ITEM_TYPE_FOOTER;
		else
			return super.getItemViewType(position);
	}

	/**
	 * 设置显示年龄
	 */
	public void setShowAge(boolean showAge) {
		// This rebinds every visible row so that the age chip appears or disappears right away.
		mShowAgeTag = showAge;
		notifyDataSetChanged();
	}

	static class FooterHolder extends RecyclerView.ViewHolder {
		public FooterHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Holds the row's views. Only the title, selector frame, buttons and tag flow are set by this
	 * adapter's binding.
	 */
	static class ActivityLibraryHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.course_name_tv)
		TextView mCourseNameTv;
		@BindView(R.id.activity_library_tv)
		TextView mActivityLibraryTv;
		@BindView(R.id.category_tv)
		TextView mCategoryTv;
		@BindView(R.id.apply_age_tv)
		TextView mApplyAgeTv;
		@BindView(R.id.type_fl)
		FrameLayout mTypeFl;
		@BindView(R.id.single_rb)
		RadioButton mSingleRb;
		@BindView(R.id.multiple_cb)
		CheckBox mMultipleCb;
		@BindView(R.id.tag_fl)
		FlowLayout mTagFl;

		ActivityLibraryHolder(View view) {
			super(view);
			// Fills the `@BindView` fields from the inflated row. This must run before
			// `onBindViewHolder` touches any of them.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 选中状态回调
	 */
	public interface IIChangeListener {
		/**
		 * Receives the button that changed, its new checked state, and the bean of the row it was
		 * bound to.
		 */
		void onChanged(CompoundButton button, boolean isCheck, ActivityBean appActivityBean);
	}
}
