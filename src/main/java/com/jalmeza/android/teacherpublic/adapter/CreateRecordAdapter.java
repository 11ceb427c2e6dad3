/*
 * Builds a create-record screen as a RecyclerView with one row per RecordTypeBean, where the
 * bean's type picks the layout, holder and bind method. Each bind method wires its row's widgets
 * to the bean and forwards taps to one IOnClickListener set by the caller. The adapter also keeps
 * direct references to views from the most recently bound rows: the text editor, the alone radio
 * button and the permission views. Callers read or drive those rows through the public getters,
 * saveContent and setChecked. Text typed into the editor is copied into mContent and the content
 * bean so it can be shown again after the row is rebound.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.StudentObserverItemBlock;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

/**
 * Serves as the single adapter for every row kind, switching on the int returned by
 * getItemViewType.
 */
public class CreateRecordAdapter extends RecyclerView.Adapter {
    /**
     * These values are compared directly with RecordTypeBean.getType(), so a bean's type must
     * equal one of them for its row to be created and bound.
     */
    public static final int TYPE_ADD_DETAIL = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_IMAGES = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_AUDIO = 5;
    public static final int TYPE_OBSERVER = 6;
    public static final int TYPE_ALONE = 7;
    public static final int TYPE_OBSERVER_ALONE = 8;
    public static final int TYPE_NOTE_OBSERVER = 9;
    public static final int TYPE_PERSSION = 10;


    /**
     * May be null until setData is called, and getItemCount then reports 0.
     */
    private List<RecordTypeBean> mData;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * The editor from the last bound text row; it stays null until a text row is bound, and
     * getRecordText and saveContent return early in that case.
     */
    private EditText mDetailRecordEt;
    /**
     * Holds the last saved text and is shown when the content bean has no content of its own.
     */
    private String mContent;
    /**
     * The bean behind the last bound text row, which saveContent writes the editor's text into.
     */
    private RecordTypeBean mContentBean;
    /**
     * Read by bindObserver and bindNewStudent to show or hide the observer title.
     */
    private boolean isShowTitle = true;
    private IOnClickListener mListener;
    /**
     * Captured from the last bound permission row so callers can change its arrow and label.
     */
    private ImageView mArrowIv;
    private TextView mPermissionTv;

    /**
     * Replaces the list reference rather than copying it and refreshes every row, so later changes
     * to the caller's list are seen on the next bind.
     */
    public void setData(List<RecordTypeBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so the change shows only when an observer row is next bound.
     */
    public void setShowObserverTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    /**
     * Returns null until a text row has been bound.
     */
    public EditText getEditText() {
        return mDetailRecordEt;
    }

    /**
     * Every call site checks for a null listener first, so leaving it unset just makes taps do
     * nothing.
     */
    public interface IOnClickListener {
        void onAddDetailClick(RecordTypeBean recordTypeBean);

        void onVideoClick(int position, List<NoteResourceModel> mDataVideo);

        void playVideo(NoteResourceModel resourceModel, int position);

        void onSwitchChange(int position, boolean isChecked);

        void onImageClick(NoteResourceModel resourceModel,int position);

        void onDelClick(NoteResourceModel noteResourceModel,int position);

        void onLongAudioClick(View view, NoteResourceModel noteResourceModel,int position);

        void onAudioClick(View view,NoteResourceModel noteResourceModel,int position);
    }

    /**
     * One decoration instance is shared by the image and audio grids, which is why it is removed
     * before it is added again.
     */
    private GridDivider divider;

    public CreateRecordAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        divider = new GridDivider(mContext);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates into the parent without attaching, which RecyclerView needs because
        // it attaches the row itself.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ADD_DETAIL:
                View detailView = mInflater.inflate(R.layout.item_create_record_add_detail, parent, false);
                holder = new AddDetailHolder(detailView);
                break;
            case TYPE_TEXT:
                View textView = mInflater.inflate(R.layout.item_create_record_text, parent, false);
                holder = new TextHolder(textView);
                break;
            // Images, video and audio share one layout holding a nested list, and they differ only
            // in how onBindViewHolder fills it.
            case TYPE_IMAGES:
            case TYPE_VIDEO:
            case TYPE_AUDIO:
                View imageView = mInflater.inflate(R.layout.item_create_record_image_audio, parent, false);
                holder = new ImageHolder(imageView);
                break;
            case TYPE_OBSERVER:
                View observerView = mInflater.inflate(R.layout.item_create_record_observer_wuda, parent, false);
                holder = new ObserverWudaHolder(observerView);
                break;
            case TYPE_ALONE:
                View aloneView = mInflater.inflate(R.layout.item_create_record_alone, parent, false);
                holder = new AloneHolder(aloneView);
                break;
            case TYPE_OBSERVER_ALONE:
                View aloneObserverView = mInflater.inflate(R.layout.item_create_record_observer_alone, parent, false);
                holder = new AloneObserverHolder(aloneObserverView);
                break;
            case TYPE_NOTE_OBSERVER:
                View observerNoteView = mInflater.inflate(R.layout.item_create_record_observer, parent, false);
                holder = new ObserverHolder(observerNoteView);
                break;
            case TYPE_PERSSION:
                View ssionView = mInflater.inflate(R.layout.item_note_talking_permisson, parent, false);
                holder = new PermissionHolder(ssionView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the type again instead of the holder class because ImageHolder serves three
        // types that need different bind methods.
        switch (getItemViewType(position)) {
            case TYPE_ADD_DETAIL:
                bindAddDetail((AddDetailHolder) holder, position);
                break;
            case TYPE_TEXT:
                bindText((TextHolder) holder, position);
                break;
            case TYPE_IMAGES:
                bindImage((ImageHolder) holder, position);
                break;
            case TYPE_VIDEO:
                bindVideo((ImageHolder) holder, position);
                break;
            case TYPE_AUDIO:
                bindAudio((ImageHolder) holder, position);
                break;
            case TYPE_OBSERVER:
                bindObserver((ObserverWudaHolder) holder, position);
                break;
            case TYPE_ALONE:
                bindAlone((AloneHolder) holder, position);
                break;
            case TYPE_OBSERVER_ALONE:
                bindAloneObserver((AloneObserverHolder) holder, position);
                break;
            case TYPE_NOTE_OBSERVER:
                bindNewStudent((ObserverHolder) holder, position);
                break;
            case TYPE_PERSSION:
                bindPermission((PermissionHolder) holder);
                break;
            default:
                break;
        }
    }

    public TextView getPermissionTv() {
        return mPermissionTv;
    }

    public ImageView getArrowIv(){
        return mArrowIv;
    }

    /**
     * Keeps no data binding, only the row's views, so the getters return those of the most
     * recently bound permission row.
     */
    private void bindPermission(PermissionHolder holder) {
        mPermissionTv =holder.mSeePermissionTv ;
        mArrowIv = holder.mArrowIv;
    }

    /**
     * Rebuilds one block per ObservationBean inside the row and wires each block's radio group to
     * write the selection back into the bean.
     */
    private void bindNewStudent(ObserverHolder holder, int position) {
        List<ObservationBean> mData = this.mData.get(position).getData();
        // Clears blocks left from an earlier bind of a recycled holder so they are not duplicated.
        holder.mObserverParent.removeAllViews();

        // The top line is shown only when the previous row is an image row.
        if (this.mData.get(position - 1).getType() != TYPE_IMAGES){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

        if (isShowTitle) {
            holder.mObserverTv.setVisibility(View.VISIBLE);
        } else {
            holder.mObserverTv.setVisibility(View.GONE);
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            StudentObserverItemBlock block = new StudentObserverItemBlock(mContext, holder.mObserverParent);
            ObservationBean bean = mData.get(i);
            // Each bind clears the bean's chosen flag, while its items keep their own flags until
            // the group is changed again.
            bean.setChose(false);
            // For a group whose second button is checked, item 1 is marked chosen, its observation
            // item id is stored and the bean is marked chosen, while every other item is unmarked;
            // with no button checked the bean ends up not chosen. Child j of the group is treated
            // as item j, so the group needs one button per item.
            block.setData(i, bean, (RadioGroup group, int checkedId) -> {
                int childCount = group.getChildCount();
                boolean isCheck = false;
                for (int j = 0; j < childCount; j++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(j);
                    if (radioButton.isChecked()) {
                        bean.getItem().get(j).setChose(true);
                        bean.setChoseItemId(bean.getItem().get(j).getObservation_item_id());
                        isCheck = true;
                    } else {
                        bean.getItem().get(j).setChose(false);
                    }
                }
                if (isCheck) {
                    bean.setChose(true);
                } else {
                    bean.setChose(false);
                }
            });
        }
    }

    /**
     * Shows the child's name, avatar and practice-status badge, then builds the observation blocks
     * the same way bindNewStudent does.
     */
    private void bindAloneObserver(AloneObserverHolder holder, int position) {
        RecordTypeBean bean = mData.get(position);
        holder.mNicknameTv.setText(bean.getChild().getName());
        ImageLoadTool.getInstance().loadChildHead(holder.mAvatarCiv, bean.getChild().getHead());
        int practice_status = bean.getPractice_status();
        // A status of 30 or 20 each selects its own background, text and text colour for the
        // badge, and any other value hides it.
        if (practice_status == 30) {
            holder.pratice_status_content_tv.setVisibility(View.VISIBLE);
            holder.pratice_status_content_tv.setBackground(holder.pratice_status_content_tv.getContext().getDrawable(R.drawable.pratice_status_ok_item_bg));
            holder.pratice_status_content_tv.setText(R.string.common_str_mongtai_complete);
            holder.pratice_status_content_tv.setTextColor(holder.pratice_status_content_tv.getContext().getResources().getColor(R.color.color_A58641));
        } else if (practice_status == 20) {
            holder.pratice_status_content_tv.setVisibility(View.VISIBLE);
            holder.pratice_status_content_tv.setBackground(holder.pratice_status_content_tv.getContext().getDrawable(R.drawable.pratice_status_learning_item_bg));
            holder.pratice_status_content_tv.setText(R.string.common_str_mongtai_learning);
            holder.pratice_status_content_tv.setTextColor(holder.pratice_status_content_tv.getContext().getResources().getColor(R.color.white));
        } else {
            holder.pratice_status_content_tv.setVisibility(View.GONE);
        }
        List<ObservationBean> mData = bean.getData();
        holder.mObserverParent.removeAllViews();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            StudentObserverItemBlock block = new StudentObserverItemBlock(mContext, holder.mObserverParent);
            ObservationBean bean1 = mData.get(i);
            bean1.setChose(false);
            block.setData(i, bean1, (RadioGroup group, int checkedId) -> {
                int childCount = group.getChildCount();
                boolean isCheck = false;
                for (int j = 0; j < childCount; j++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(j);
                    if (radioButton.isChecked()) {
                        bean1.getItem().get(j).setChose(true);
                        bean1.setChoseItemId(bean1.getItem().get(j).getObservation_item_id());
                        isCheck = true;
                    } else {
                        bean1.getItem().get(j).setChose(false);
                    }
                }
                if (isCheck) {
                    bean1.setChose(true);
                } else {
                    bean1.setChose(false);
                }
            });
        }

        // The bottom line is hidden only on the last row of the list.
        if (position == getItemCount() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the alone radio button to the bean's alone flag and checks the previous row to decide
     * whether the second line shows.
     */
    private void bindAlone(AloneHolder viewHolder, int position) {
        RecordTypeBean bean = mData.get(position);
        // Remembered so that setChecked can drive this row from outside the adapter.
        mAutoFilterSc = viewHolder.mAutoFilterSc;
        // The old listener is removed first so that setting the stored state on a recycled button
        // does not report a change the user never made.
        viewHolder.mAutoFilterSc.setOnCheckedChangeListener(null);
        viewHolder.mAutoFilterSc.setChecked(bean.isAlone());
        viewHolder.mAutoFilterSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.setAlone(isChecked);
            if (mListener != null) {
                // The editor's text is saved before the listener is told, so the text can be
                // restored if the listener rebuilds the list. This needs a text row to have been
                // bound.
                mContent = mDetailRecordEt.getText().toString();
                mListener.onSwitchChange(position, isChecked);
            }
        });

        // The second line shows only after an audio or image row.
        RecordTypeBean lastBean = mData.get(position - 1);
        if (lastBean.getType() == CreateRecordAdapter.TYPE_AUDIO || lastBean.getType() == CreateRecordAdapter.TYPE_IMAGES) {
            viewHolder.mLine2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLine2.setVisibility(View.GONE);
        }


    }

    static class ObserverWudaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.observer_parent)
        LinearLayout mObserverParent;
        @BindView(R.id.observer_tv)
        TextView mObserverTv;
        @BindView(R.id.record_num_tv)
        TextView mRecordNumTv;
        @BindView(R.id.line)
        View line;

        ObserverWudaHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AloneObserverHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_civ)
        CircleImageView mAvatarCiv;
        @BindView(R.id.nickname_tv)
        TextView mNicknameTv;
        @BindView(R.id.observer_parent)
        LinearLayout mObserverParent;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.pratice_status_content_tv)
        TextView pratice_status_content_tv;

        AloneObserverHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ObserverHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.observer_parent)
        LinearLayout mObserverParent;
        @BindView(R.id.observer_tv)
        TextView mObserverTv;
        @BindView(R.id.line)
        View line;

        ObserverHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    static class PermissionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.see_permission_tv)
        TextView mSeePermissionTv;
        @BindView(R.id.can_see_tv)
        TextView mCanSeeTv;
        @BindView(R.id.arrow_iv)
        ImageView mArrowIv;

        PermissionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Points to the radio button of the last bound alone row, or null if none has been bound.
     */
    RadioButton mAutoFilterSc;

    static class AloneHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.observer_tv)
        TextView mObserverTv;
        @BindView(R.id.title_desc_tv)
        TextView mTitleDescTv;
        @BindView(R.id.title_parent)
        LinearLayout mTitleParent;
        @BindView(R.id.auto_filter_sc)
        RadioButton mAutoFilterSc;
        @BindView(R.id.record_parent)
        LinearLayout mRecordParent;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.line2)
        View mLine2;

        AloneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void bindText(TextHolder holder, int position) {
        // The adapter keeps a direct reference to this row's EditText, and reusing the holder for
        // another position would leave that reference pointing at a different row.
        holder.setIsRecyclable(false);//让当前itemView不可回收
        mContentBean = mData.get(position);
        mDetailRecordEt = holder.mDetailRecordEt;
        // Bean content wins when it is non-empty; otherwise the text saved in mContent is shown,
        // for example after the alone switch saved it.
        mDetailRecordEt.setText(TextUtils.isEmpty(mContentBean.getContent()) ? mContent : mContentBean.getContent());
        // Returns false so the EditText still handles the touch itself, and the parent is only
        // stopped from intercepting while the text can scroll.
        mDetailRecordEt.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.detail_record_et) {
                // 内容可滚动时禁止父层view拦截触摸事件，抬起时恢复
                if (canVerticalScroll(mDetailRecordEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

            }
            return false;
        });
        // With five rows and the text at position 2, the line hides if row 3 is an image or audio
        // row and shows otherwise; at position 4 it is the last row, so the second branch hides
        // it.
        if (getItemCount() > position + 1) {
            RecordTypeBean bean = mData.get(position + 1);
            if (bean.getType() == CreateRecordAdapter.TYPE_IMAGES || bean.getType() == CreateRecordAdapter.TYPE_AUDIO) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }else if (getItemCount() == position +1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_record_et)
        EditText mDetailRecordEt;
        @BindView(R.id.line)
        View line;

        TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding. For
     * 500 px of text in 300 px of space the difference is 200, so scrollY 0 gives true because 0 <
     * 199, and any scrollY above 0 also gives true.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // When the text exactly fills the space there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // When the text is shorter than the space, for example a difference of -50, scrollY 0
        // fails both tests and the result is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);

    }

    /**
     * Reads the editor directly, so it reflects unsaved typing and returns an empty string when no
     * text row has been bound.
     */
    public String getRecordText() {
        if (mDetailRecordEt == null) return "";
        return mDetailRecordEt.getText().toString();
    }
    /**
     * Copies the editor's text into both mContent and the bound content bean, so the text survives
     * a later setData or rebind; it does nothing when no text row has been bound.
     */
    public void saveContent() {
        if (mDetailRecordEt == null) return;
        mContent = mDetailRecordEt.getText().toString();
        mContentBean.setContent(mDetailRecordEt.getText().toString());
    }

    /**
     * Works like bindNewStudent for the observer layout, except that the line shows after either
     * an audio or an image row.
     */
    private void bindObserver(ObserverWudaHolder holder, int position) {
        List<ObservationBean> mData = this.mData.get(position).getData();
        holder.mObserverParent.removeAllViews();
        RecordTypeBean lastBean = this.mData.get(position - 1);
        if (lastBean.getType() == CreateRecordAdapter.TYPE_AUDIO || lastBean.getType() == CreateRecordAdapter.TYPE_IMAGES) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        if (isShowTitle) {
            holder.mObserverTv.setVisibility(View.VISIBLE);
        } else {
            holder.mObserverTv.setVisibility(View.GONE);
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            StudentObserverItemBlock block = new StudentObserverItemBlock(mContext, holder.mObserverParent);
            ObservationBean bean = mData.get(i);
            bean.setChose(false);
            block.setData(i, bean, (RadioGroup group, int checkedId) -> {
                int childCount = group.getChildCount();
                boolean isCheck = false;
                for (int j = 0; j < childCount; j++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(j);
                    if (radioButton.isChecked()) {
                        bean.getItem().get(j).setChose(true);
                        bean.setChoseItemId(bean.getItem().get(j).getObservation_item_id());
                        isCheck = true;
                    } else {
                        bean.getItem().get(j).setChose(false);
                    }
                }
                if (isCheck) {
                    bean.setChose(true);
                } else {
                    bean.setChose(false);
                }
            });
        }
    }

    /**
     * Counts the beans whose chosen flag is set; an empty list gives 0.
     */
    private int getChoseNum(List<ObservationBean> mData) {
        int size = mData.size();
        int num = 0;
        for (int i = 0; i < size; i++) {
            ObservationBean bean = mData.get(i);
            if (bean.isChose()) {
                num++;
            }
        }
        return num;
    }

    static class AddDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_detail_tv)
        TextView mAddDetailTv;

        AddDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The position is captured when the row is bound, and a tap passes that row's bean to the
     * listener.
     */
    private void bindAddDetail(AddDetailHolder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddDetailClick(mData.get(position));
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_rv)
        RecyclerView mImageRv;

        ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds a new horizontal list and a new video adapter on each bind, and tapping item pos
     * passes the model at that index in the row's data to playVideo.
     */
    private void bindVideo(ImageHolder holder, final int position) {
        LinearLayoutManager horizontalManager = new LinearLayoutManager(mContext);
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mImageRv.setLayoutManager(horizontalManager);
        final CreateRecordVideoAdapter adapter = new CreateRecordVideoAdapter(mContext);
        List<NoteResourceModel> mDataVideo = mData.get(position).getData();
        adapter.addData(mDataVideo);
        holder.mImageRv.setAdapter(adapter);
        adapter.setOnItemClickListener((view, pos) -> {
            if (mListener != null) {
                mListener.playVideo(mDataVideo.get(pos), pos);
            }
        });
    }

    /**
     * Shows the row's audio models in a three-column grid and forwards taps and long taps with the
     * model at the tapped index.
     */
    private void bindAudio(ImageHolder holder, final int position) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                holder.mImageRv.setLayoutManager(gridLayoutManager);
        // Removing before adding keeps a recycled holder from collecting the same decoration
        // twice.
        holder.mImageRv.removeItemDecoration(divider);
        holder.mImageRv.addItemDecoration(divider);
        final CreateRecordAudioAdapter adapter = new CreateRecordAudioAdapter(mContext);
        List <NoteResourceModel> data  = mData.get(position).getData();
        adapter.setData(data);
        holder.mImageRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CreateRecordAudioAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null){
                    mListener.onAudioClick(view,data.get(position),position);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
                if (mListener != null){
                    mListener.onLongAudioClick(view,data.get(position),position);
                }
            }
        });
    }

    /**
     * Shows the row's image models in a three-column grid; the first callback passed to
     * setListener forwards deletes and the second forwards image taps.
     */
    private void bindImage(ImageHolder holder, final int position) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        holder.mImageRv.setLayoutManager(gridLayoutManager);
        holder.mImageRv.removeItemDecoration(divider);
        holder.mImageRv.addItemDecoration(divider);
        final CreateRecordImageAdapter adapter = new CreateRecordImageAdapter(mContext);
        adapter.setData(mData.get(position).getData());
        holder.mImageRv.setAdapter(adapter);
        adapter.setListener((recordTypeBean,pos) -> {
            if (mListener != null){
                mListener.onDelClick(recordTypeBean,pos);
            }
        }, (noteResourceModel, pos) -> {
            if (mListener != null){
                mListener.onImageClick(noteResourceModel,pos);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's stored type is returned unchanged, which ties the data to the TYPE_
        // constants.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Drives the radio button of the last bound alone row. Because its listener is attached, a
     * real state change also updates the bean and calls onSwitchChange.
     */
    public void setChecked(boolean isCheck) {
        if (mAutoFilterSc != null) {
            mAutoFilterSc.setChecked(isCheck);
        }
    }

    /**
     * A null argument is allowed, and it makes every forwarded tap do nothing.
     */
    public void setListener(IOnClickListener listener) {
        mListener = listener;
    }

}
