/*
 * Renders observation-note rows in a RecyclerView. Each row shows the note's time, title, resource
 * icons, lesson-plan title and observed children, plus a date header on rows of type
 * "NOTE_LIST_TITLE". Callers fill the list with setData or addData and react through the
 * item-click and delete listeners, which receive the bound bean or note and its position.
 * onBindViewHolder derives each view from the ObserverNoteListBean and its NoteModel.
 * setLabelAfterEllipsis shortens a long multi-child line once layout is known. setData must supply
 * a mutable list before addData or remove are used, since both change mData in place.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverNoteLessonPlan;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverNoteListBean;
import com.jalmeza.android.teacherpublic.db.NoteChildModel;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ObserverListAdapter extends RecyclerView.Adapter<ObserverListAdapter.ObserverListHolder> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Null until setData; getItemCount treats null as empty, but addData and remove use the list
     * directly.
     */
    private List<ObserverNoteListBean> mData;
    /**
     * Optional; while unset, taps on a row's content area do nothing.
     */
    private IItemClickListener<ObserverNoteListBean> itemClickListener;

    public void setItemClickListener(IItemClickListener<ObserverNoteListBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ObserverListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ObserverListAdapter.ObserverListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the XML layout params.
        View view = mInflater.inflate(R.layout.item_observer_list, viewGroup, false);
        return new ObserverListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ObserverListHolder holder, int i) {
        ObserverNoteListBean observerNoteListBean = mData.get(i);
        final NoteModel note = observerNoteListBean.getNote();
        // Both click lambdas capture i, the position at bind time, and pass it on together with
        // the bean or note.
        holder.mObservernoteListContentLlay.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClickListener(observerNoteListBean, i);
            }
        });
        holder.deleteTv.setOnClickListener(v -> {
            if (mDeleteListener != null) {
                mDeleteListener.onDelete(note, i);
            }
        });

        // Header rows show the note's date, derived from update_time in seconds times 1000
        // (1700000000 becomes 1700000000000 ms), or from the current time when update_time is 0.
        if (TextUtils.equals(observerNoteListBean.getNoteListType(), "NOTE_LIST_TITLE")) {
            long uptime = System.currentTimeMillis();
            if (note != null && note.getUpdate_time() != 0L) {
                uptime = note.getUpdate_time() * 1000;
            }
            Date datetime = new Date(uptime);
            // Formats a four-digit year and two-digit month and day, each followed by a Chinese
            // unit character, in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String timeFormat = sdf.format(datetime);
            holder.mObservernoteListTitleTimeTv.setText(timeFormat);
            holder.mObservernoteListTitleLlay.setVisibility(View.VISIBLE);
            holder.mObservernoteListTitleLlay.setVisibility(View.VISIBLE);
        } else {
            // Only this branch makes the content area visible; the header branch leaves its
            // visibility unchanged.
            holder.mObservernoteListTitleLlay.setVisibility(View.GONE);
            holder.mObservernoteListContentLlay.setVisibility(View.VISIBLE);
        }

        //设置item中展示的时间
        long uptime = System.currentTimeMillis();
        if (note != null && note.getUpdate_time() != 0L) {
            uptime = Long.valueOf(note.getUpdate_time()) * 1000;
        }
        Date datetime = new Date(uptime);
        // 24-hour clock, so 2:05 pm shows as "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String timeFormat = sdf.format(datetime);
        holder.mObservernoteListTimeTv.setText(timeFormat);

        //设置item标题图标资源判断
        String noteTitle = "";
        // A null or empty title shows a fixed placeholder instead.
        if (!TextUtils.isEmpty(note.getTitle())) {
            noteTitle = note.getTitle();
        } else {
            noteTitle = "无标题";
        }
        holder.mObservernoteListNotetitleTv.setText(noteTitle);
        // Counts the resource icons shown (0 to 3); each icon appears when its resource count is
        // at least 1.
        int count = 0;
        if (observerNoteListBean.getResource() != null) {
            if (observerNoteListBean.getResource().getAudio() >= 1) {
                holder.mObservernoteListItemVoiceIv.setVisibility(View.VISIBLE);
                count++;
            } else {
                holder.mObservernoteListItemVoiceIv.setVisibility(View.GONE);
            }

            if (observerNoteListBean.getResource().getImage() >= 1) {
                holder.mObservernoteListItemImageIv.setVisibility(View.VISIBLE);
                count++;
            } else {
                holder.mObservernoteListItemImageIv.setVisibility(View.GONE);
            }
            if (observerNoteListBean.getResource().getVideo() >= 1) {
                holder.mObservernoteListItemVideoIv.setVisibility(View.VISIBLE);
                count++;
            } else {
                holder.mObservernoteListItemVideoIv.setVisibility(View.GONE);
            }
        } else {
            holder.mObservernoteListItemImageIv.setVisibility(View.GONE);
            holder.mObservernoteListItemVideoIv.setVisibility(View.GONE);
            holder.mObservernoteListItemVoiceIv.setVisibility(View.GONE);
        }

        // 动态调整标题和图标的位置
        LinearLayout.LayoutParams mitleLLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title reserves 17 dp of right margin per visible icon, and the icon row is pulled
        // left by the same amount into that space. If 17 dp converts to 34 px, two icons give a 68
        // px margin on each side.
        mitleLLp.setMargins(0, 0, DensityUtils.convertDpToPixel(mContext, 17) * count, 0);
        holder.mObservernoteListNotetitleTv.setLayoutParams(mitleLLp);

        LinearLayout.LayoutParams iconLLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLLp.setMargins(-DensityUtils.convertDpToPixel(mContext, 17) * count, 0, 0, 0);
        holder.mIconLlay.setLayoutParams(iconLLp);

        // 同步图标
        if (note != null) {
            // Statuses 1, 2 and 3 all hide the sync icon without removing its space. Any other
            // status leaves the visibility from the holder's previous binding.
            if (note.getSyncstauts() == 2) {
                //正在上传
                holder.mObservernoteListSyncUploadingIv.setVisibility(View.INVISIBLE);
            } else if (note.getSyncstauts() == 1) {
                //已上传
                holder.mObservernoteListSyncUploadingIv.setVisibility(View.INVISIBLE);
            } else if (note.getSyncstauts() == 3) {
                // 上传失败
                holder.mObservernoteListSyncUploadingIv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mObservernoteListSyncUploadingIv.setVisibility(View.INVISIBLE);
        }

        //教案标题
        ObserverNoteLessonPlan lesson_plan = observerNoteListBean.getLesson_plan();
        // The lesson-plan line appears only when a plan exists and its title is non-empty.
        if (lesson_plan != null && !TextUtils.isEmpty(lesson_plan.getTitle())) {
            holder.mObservernoteListPlaintitleTv.setText(lesson_plan.getTitle());
            holder.mObservernoteListPlaintitleTv.setVisibility(View.VISIBLE);
        } else {
            holder.mObservernoteListPlaintitleTv.setVisibility(View.GONE);
        }

        //处理观察对象
        List<NoteChildModel> notes = observerNoteListBean.getChild();
        // One child shows the prefix with "nickname-name", dropping either part when it is empty.
        // A null child gives an empty string, and the line is still shown.
        if (notes != null && !notes.isEmpty()) {
            // 判断是多个小孩时候的显示
            if (notes.size() < 2) {
                NoteChildModel noteChildModel = notes.get(0);
                StringBuilder stringBuilder = new StringBuilder();
                if (noteChildModel != null) {
                    stringBuilder.append("观察对象: ");
                    if (!TextUtils.isEmpty(noteChildModel.getNickname())) {
                        stringBuilder.append(noteChildModel.getNickname()).append("-");
                    }
                    if (!TextUtils.isEmpty(noteChildModel.getName())) {
                        stringBuilder.append(noteChildModel.getName());
                    }
                }
                holder.mObservernoteListObserverChildTv.setText(stringBuilder.toString());
            } else {
                // Notes of type 3 with two or more children show a fixed all-classmates string.
                // Otherwise names are joined with "、", using the nickname when present and the
                // name when not.
                if (note.getType() == 3) {
                    holder.mObservernoteListObserverChildTv.setText(R.string.common_str_observerinfo_allclassmate);
                } else {
                    StringBuilder stringBuilder = new StringBuilder("观察对象: ");
                    for (final NoteChildModel noteChildModel : notes) {
                        if (!TextUtils.isEmpty(noteChildModel.getNickname())) {
                            stringBuilder.append(noteChildModel.getNickname());
                        } else {
                            stringBuilder.append(noteChildModel.getName());
                        }
                        stringBuilder.append("、");
                    }
                    // Drops the trailing separator: children A and B build "prefix A、B、", which
                    // becomes "prefix A、B".
                    holder.mObservernoteListObserverChildTv.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                    // If the joined names wrap past one line, they are cut and the child count is
                    // appended once layout is done.
                    setLabelAfterEllipsis(holder.mObservernoteListObserverChildTv, notes.size(), 1);
                }
            }
            holder.mObservernoteListObserverChildTv.setVisibility(View.VISIBLE);
        } else {
            holder.mObservernoteListObserverChildTv.setVisibility(View.GONE);
        }

        // 当展示观察者和教案都没有时 不展示分割线
        if (holder.mObservernoteListObserverChildTv.getVisibility() == View.GONE && holder.mObservernoteListPlaintitleTv.getVisibility() == View.GONE) {
            holder.mDividerV.setVisibility(View.GONE);
        } else {
            holder.mDividerV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the view's queue so getLineCount and getLayout describe the text just set. When the
     * text exceeds maxLine lines, it keeps the text up to the end of line maxLine, removes as many
     * characters as the suffix has, and appends the suffix. With num 5 the suffix is 8 characters:
     * if the first line ends at offset 30, the first 22 characters are kept, giving 30 in total.
     */
    private void setLabelAfterEllipsis(final TextView tv, final int num, final int maxLine) {
        String etcdChildNames = "...等" + num + "名幼儿";
        final String finalEtcdChildNames = etcdChildNames;
        tv.post(new Runnable() {

            @Override
            public void run() {
                GLogger.eSuper("PA", "====");
                if (tv.getLineCount() > maxLine) {
                    GLogger.eSuper("PA", "====");
                    int start = 0;
                    int end = tv.getLayout().getLineEnd(maxLine - 1);

                    String target = tv.getText().subSequence(start, end - finalEtcdChildNames.length()) + finalEtcdChildNames;
                    tv.setText(target);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData has been called.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and cleared by the matching
     * _ViewBinding class.
     */
    static class ObserverListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.observernote_list_title_time_tv)
        TextView mObservernoteListTitleTimeTv;
        @BindView(R.id.observernote_list_title_llay)
        LinearLayout mObservernoteListTitleLlay;
        @BindView(R.id.observernote_list_time_tv)
        TextView mObservernoteListTimeTv;
        @BindView(R.id.observernote_list_notetitle_tv)
        TextView mObservernoteListNotetitleTv;
        @BindView(R.id.observernote_list_item_voice_iv)
        ImageView mObservernoteListItemVoiceIv;
        @BindView(R.id.observernote_list_item_image_iv)
        ImageView mObservernoteListItemImageIv;
        @BindView(R.id.observernote_list_item_video_iv)
        ImageView mObservernoteListItemVideoIv;
        @BindView(R.id.observernote_list_sync_uploading_iv)
        ImageView mObservernoteListSyncUploadingIv;
        @BindView(R.id.icon_llay)
        LinearLayout mIconLlay;
        @BindView(R.id.observernote_list_observer_child_tv)
        TextView mObservernoteListObserverChildTv;
        @BindView(R.id.observernote_list_observer_etcchildnames_tv)
        TextView mObservernoteListObserverEtcchildnamesTv;
        @BindView(R.id.observernote_list_plaintitle_tv)
        TextView mObservernoteListPlaintitleTv;
        @BindView(R.id.divider_v)
        View mDividerV;
        @BindView(R.id.observernote_list_content_llay)
        LinearLayout mObservernoteListContentLlay;
        @BindView(R.id.swipe_menulay)
        SwipeMenuLayout mSwipeMenuLayout;
        @BindView(R.id.del_tv)
        TextView deleteTv;

        ObserverListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the row's note and its bind-time position; the adapter removes nothing itself on
     * delete.
     */
    public interface IDeleteListener {
        void onDelete(NoteModel note, int position);
    }

    private IDeleteListener mDeleteListener;

    public void setDeleteListener(IDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list affect the adapter, and
     * rebinds every row.
     */
    public void setData(List<ObserverNoteListBean> notes) {
        mData = notes;
        notifyDataSetChanged();
    }

    public List<ObserverNoteListBean> getData() {
        return mData;
    }

    /**
     * A null argument is ignored; otherwise the rows are appended to the list given to setData and
     * every row is rebound.
     */
    public void addData(List<ObserverNoteListBean> notes) {
        if (notes == null) {
            return;
        }
        mData.addAll(notes);
        notifyDataSetChanged();
    }

    /**
     * Only changes the list; the caller must notify the RecyclerView, or shown rows and listener
     * positions stay out of step with mData.
     */
    public void remove(int position) {
        mData.remove(position);
    }
}
