/*
 * Fills a RecyclerView with class-record notes: title, child names, publisher, time and a delete
 * action. onBindViewHolder reads each NoteBean from mData and shows a date header only when a
 * note's day differs from the note just before it. Item and delete taps go to an optional
 * IOnItemListener. mData is replaced by setData or extended by addData, and both refresh the whole
 * list. A null list shows zero rows.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NoteBean> mData;
    private IOnItemListener mItemListener;
    private LayoutInflater mInflater;
    /**
     * Read once when the adapter is built. A later change of user is not seen by an adapter that
     * already exists.
     */
    private final String mTeacherId;

    public ClassRecordAdapter(Context context) {
        this.mData = new ArrayList();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The chain assumes that user info is already loaded when the adapter is built.
        this.mTeacherId = AppContext.getInstance().getUserInfo().getTeacher_id();
    }

    public void setItemListener(IOnItemListener itemListener) {
        this.mItemListener = itemListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassRecordHolder(this.mInflater.inflate(R.layout.item_class_record, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClassRecordHolder classRecordHolder = (ClassRecordHolder) holder;
        // Beans are read from the live list, so setData or addData must run on the thread that
        // draws the list.
        final NoteBean noteBean = this.mData.get(position);
        if (!TextUtils.isEmpty(noteBean.getTitle())) {
            classRecordHolder.mNameTv.setText(noteBean.getTitle());
            classRecordHolder.mNameTv.setVisibility(View.VISIBLE);
        } else {
            classRecordHolder.mNameTv.setText(R.string.common_str_has_no_title);
            classRecordHolder.mNameTv.setVisibility(View.VISIBLE);
        }
        // Names from getChildren are joined with commas. For type 3 that text is replaced by the
        // all-classmates string resource.
        String childrenName = getChildrenName(noteBean.getChildren());
        TextView textView = classRecordHolder.mChildrenTv;
        if (noteBean.getType() == 3) {
            childrenName = this.mContext.getResources().getString(R.string.common_str_allclassmate);
        }
        textView.setText(childrenName);
        NoteBean.TeacherInfoBean teacher_info = noteBean.getTeacher_info();
        // With no teacher_info the publisher view is cleared so a recycled row shows no stale name.
        if (teacher_info != null) {
            classRecordHolder.mPublisherTv.setText(String.format(this.mContext.getString(R.string.common_str_publisher_name), teacher_info.getName()));
        } else {
            classRecordHolder.mPublisherTv.setText("");
        }
        // The delete view is shown only when the note's teacher id matches the current user's
        // teacher id. TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(this.mTeacherId, noteBean.getTeacher_id())) {
            classRecordHolder.mDeleteTv.setVisibility(View.VISIBLE);
            // The lambda captures the position and bean of this bind. RecyclerView rebinds the row
            // when data changes through notifyDataSetChanged.
            classRecordHolder.mDeleteTv.setOnClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.onDeleteClick(position, noteBean);
                }
            });
        } else {
            classRecordHolder.mDeleteTv.setVisibility(View.GONE);
        }
        classRecordHolder.mTimeTv.setText(DateUtils.getFormatDate4(noteBean.getUpdate_time()));
        // The row at position 0 always has a header. Every later row compares its day with the row
        // above. For example, notes at 09:00 and 15:00 on the same day show the header only on the
        // first of the two.
        if (position == 0) {
            classRecordHolder.mDateTv.setVisibility(View.VISIBLE);
            classRecordHolder.mDateTv.setText(DateUtils.getFormatDate(noteBean.getUpdate_time() * 1000L));
        } else {
            NoteBean noteBean2 = this.mData.get(position - 1);
            // update_time is multiplied by 1000L to turn the stored value into the milliseconds
            // that getFormatDate is given. The long multiplier avoids int overflow.
            if (TextUtils.equals(DateUtils.getFormatDate(noteBean.getUpdate_time() * 1000L), DateUtils.getFormatDate(noteBean2.getUpdate_time() * 1000L))) {
                classRecordHolder.mDateTv.setVisibility(View.GONE);
            } else {
                classRecordHolder.mDateTv.setVisibility(View.VISIBLE);
                classRecordHolder.mDateTv.setText(DateUtils.getFormatDate(noteBean.getUpdate_time() * 1000L));
            }
        }
        classRecordHolder.mItemRl.setOnClickListener(v -> {
            GLogger.eSuper("点击事件。。。。。。。。");
            if (mItemListener != null) {
                mItemListener.onItemClick(position, noteBean);
            }
        });
    }

    /**
     * Returns "" for a null or empty list. Otherwise each name is followed by a comma and the last
     * comma is removed. For example, Ann and Bo build "Ann,Bo,", and substring(0, 6) gives
     * "Ann,Bo".
     */
    private String getChildrenName(List<ChildInfoBean> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(list.get(i).getName()).append(",");
        }
        return stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show up
     * on the next bind.
     */
    public void setData(List<NoteBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still triggers a full refresh. If mData was cleared by
     * setData(null), a new list is created first.
     */
    public void addData(List<NoteBean> list) {
        if (list != null) {
            if (this.mData == null) {
                this.mData = new ArrayList<>();
            }
            this.mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Returns 0 when setData was given null, so the RecyclerView draws an empty list instead
        // of failing.
        List<NoteBean> list = this.mData;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    static class ClassRecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.children_tv)
        TextView mChildrenTv;
        @BindView(R.id.date_tv)
        TextView mDateTv;
        @BindView(R.id.delete_tv)
        TextView mDeleteTv;
        @BindView(R.id.item_rl)
        RelativeLayout mItemRl;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.publisher_tv)
        TextView mPublisherTv;
        @BindView(R.id.swipe_menu)
        SwipeMenuLayout mSwipeMenu;
        @BindView(R.id.time_tv)
        TextView mTimeTv;

        ClassRecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The int passed to both methods is the adapter position at bind time. The NoteBean is the
     * note shown in that row.
     */
    public interface IOnItemListener {
        void onDeleteClick(int i, NoteBean noteBean);

        void onItemClick(int i, NoteBean noteBean);
    }
}
