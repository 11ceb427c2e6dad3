/*
 * Lists lesson-plan search items for the record screen. In type 1 each row shows a radio button,
 * checked when the item's lesson plan id equals mLessonId. Other types show a record text instead.
 * Tapping the course name opens CourseDetailActivity. Tapping the record text calls the
 * IItemClickListener. Toggling the radio updates mLessonId and calls the IIOnCheckChangeListener.
 * The adapter also writes the checked row's RadioButton into the activity's mRadioButton field, so
 * the two share that reference.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.DailyCourseActivity;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;

import java.util.List;

/**
 * 添加记录调用的adapter
 * 分为 选择、关联、 两种状态
 */
public class DailyCourseAdapter extends RecyclerView.Adapter<DailyCourseAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows; setData stores the caller's list
     * reference as given.
     */
    private       List<SearchLessonItem>               mData;

    private final DailyCourseActivity                  mContext;
    private final LayoutInflater                       mInflater;
    private       int                                  mType;
    /**
     * Id of the selected lesson plan; every bind in type 1 derives each row's checked state from
     * it.
     */
    private       String                               mLessonId;
    private       IItemClickListener<SearchLessonItem> mListener;
    private IIOnCheckChangeListener onCheckChangeListener;


    public DailyCourseAdapter(DailyCourseActivity context, List<SearchLessonItem> data, int type, String lessonId) {
        mData = data;
        mContext = context;
        mType = type;
        mLessonId = lessonId;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(IItemClickListener<SearchLessonItem> mListener) {
        this.mListener = mListener;
    }

    public void setOnCheckChangeListener(IIOnCheckChangeListener listener) {
        this.onCheckChangeListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_daily_course, parent, false);

        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 传递过来的item对象
        final SearchLessonItem item = mData.get(position);
        // 库名
        holder.mCourseNameTv.setText(item.getTitle());
        // 处理关联和选择的ui 展示
        if (mType == 1) {
            holder.mRecordTv.setVisibility(View.GONE);
            holder.mSelectCourseRb.setVisibility(View.VISIBLE);
            // 处理记录的教案id和当前列表的好需要对应。设置radio的状态
            item.setChecked(TextUtils.equals(item.getLesson_plan_id(), mLessonId));
            // 去除监听
            holder.mSelectCourseRb.setOnCheckedChangeListener(null);
            holder.mSelectCourseRb.setChecked(item.isChecked());
            // 记录radio
            if (item.isChecked()) {
                // Only a checked row updates the activity's reference; binding an unchecked row
                // leaves the earlier one in place.
                mContext.mRadioButton = holder.mSelectCourseRb;
            }
            // 回调
            holder.mSelectCourseRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a check sets mLessonId; an uncheck leaves it as it was, but both are passed
                // on to the listener.
                if (isChecked) {
                    mLessonId = item.getLesson_plan_id();
                }
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onChange((RadioButton) buttonView, item);
                }
            });
        } else {
            holder.mRecordTv.setVisibility(View.VISIBLE);
            holder.mSelectCourseRb.setVisibility(View.GONE);
        }
        // 点击进入详情
        holder.mCourseNameTv.setOnClickListener(v->{
            LessonLibraryState lessonLibraryState = new LessonLibraryState(item.getLesson_source(), item.getLesson_plan_id());
            CourseDetailActivity.openActivity(mContext, lessonLibraryState);
        });
        // 添加记录
        holder.mRecordTv.setOnClickListener(v->{
            if (mListener != null) {
                // Passes the position captured when this row was bound, not a position read at
                // click time.
                mListener.onItemClickListener(item, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_name_tv)
        TextView mCourseNameTv;
        @BindView(R.id.record_tv)
        TextView mRecordTv;
        @BindView(R.id.select_course_rb)
        RadioButton mSelectCourseRb;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setData(List<SearchLessonItem> categoryItems) {
        mData = categoryItems;
        // Refreshes every row, which also recomputes each radio's state from mLessonId.
        notifyDataSetChanged();
    }
    public interface IIOnCheckChangeListener {
        void onChange(RadioButton buttonView, SearchLessonItem t);
    }
}
