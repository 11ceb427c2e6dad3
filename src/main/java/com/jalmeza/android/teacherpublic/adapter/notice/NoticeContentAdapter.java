/*
 * Shows a notice's details as a sectioned RecyclerView list. Each content entry is its own
 * section, with a title header and one read-only text item. When the notice has required feedback
 * fields, a last section headed by a fixed label follows with one item per field. Unconfirmed
 * notices show those items as empty editable fields whose typed text goes, by position, to the
 * EditAdapterListener; confirmed notices show the submitted feedback read-only. Data arrives
 * through setData, and every section lookup reads the current NoticeDetailBean.
 */
package com.jalmeza.android.teacherpublic.adapter.notice;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.notice.NoticeContentBean;
import com.jalmeza.android.teacherpublic.bean.notice.NoticeDetailBean;
import com.jalmeza.android.teacherpublic.bean.notice.NoticeFeedbackBean;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

/**
 * 发布详情页内容适配器
 */
public class NoticeContentAdapter extends SectionedRecyclerViewAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced whole by setData; every count and bind below reads it afresh.
     */
    private NoticeDetailBean noticeDetailBean;

    private EditAdapterListener mListener;

    public NoticeContentAdapter(Context context, EditAdapterListener mListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        noticeDetailBean = new NoticeDetailBean();
        this.mListener = mListener;
    }

    /**
     * Without a listener, text typed into feedback fields is not reported anywhere.
     */
    public NoticeContentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        noticeDetailBean = new NoticeDetailBean();
    }

    public void setData(NoticeDetailBean data) {
        noticeDetailBean = data;
        notifyDataSetChanged();
    }


    @Override
    protected int getSectionCount() {
        // For example, 3 content entries plus 2 required feedback fields give 4 sections; with no
        // required feedback there are just 3.
        int count = noticeDetailBean.getContent().size();

        if (noticeDetailBean.getRequired_feedback().size() > 0) {
            count += 1;
        }

        return count;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Content sections hold exactly one item; the index past them is the feedback section,
        // sized by the number of required fields.
        if (section < noticeDetailBean.getContent().size()) {
            return 1;
        }

        return noticeDetailBean.getRequired_feedback().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the footer create and bind methods are left empty.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.common_notice_header, parent, false);
        return new NoticeContentHeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.common_notice_content, parent, false);
        return new NoticeContentViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        NoticeContentHeaderViewHolder headerViewHolder = (NoticeContentHeaderViewHolder) holder;

        // Section indices below the content count map one-to-one onto content entries; the next
        // index gets the fixed feedback label.
        if (section < noticeDetailBean.getContent().size()) {
            NoticeContentBean contentBean = noticeDetailBean.getContent().get(section);
            headerViewHolder.bindData(contentBean.getTitle());
        } else {
            headerViewHolder.bindData("回执信息");
        }

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        NoticeContentViewHolder contentViewHolder = (NoticeContentViewHolder) holder;
        if (section < noticeDetailBean.getContent().size()) {
            contentViewHolder.bindContent(noticeDetailBean.getContent().get(section));
        } else {
            // position indexes the feedback lists within this section; confirmed notices show the
            // stored answers, others the fields to fill in.
            if (noticeDetailBean.isConfirm()) {
                contentViewHolder.bindFeedback(noticeDetailBean.getFeedback().get(position));
            } else {
                contentViewHolder.bindRequiredFeedback(noticeDetailBean.getRequired_feedback().get(position),
                        position);
            }
        }
    }

    class NoticeContentViewHolder extends RecyclerView.ViewHolder {
        EditText et_notice_feedback;
        /**
         * There is one watcher per holder, re-pointed at a new position on each bind so a recycled
         * holder reports under its current row.
         */
        private TxtWatcher mTextWatcher;

        public NoticeContentViewHolder(View itemView) {
            super(itemView);
            et_notice_feedback = (EditText) itemView.findViewById(R.id.et_notice_feedback);
            mTextWatcher = new TxtWatcher();
        }

        public void bindContent(NoticeContentBean contentBean) {
            et_notice_feedback.setEnabled(false);
            et_notice_feedback.setText(contentBean.getContent());
        }

        public void bindRequiredFeedback(NoticeFeedbackBean feedbackBean, int position) {
            et_notice_feedback.setEnabled(true);
            et_notice_feedback.setText("");
            et_notice_feedback.setHint("请输入: " + feedbackBean.getTitle());

            // The watcher is attached only while the field has focus and removed on blur, so
            // setText calls made while unfocused, such as the clearing above, do not reach the
            // listener.
            mTextWatcher.buildWatcher(position, et_notice_feedback);
            et_notice_feedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        et_notice_feedback.addTextChangedListener(mTextWatcher);
                    }else {
                        et_notice_feedback.removeTextChangedListener(mTextWatcher);
                    }
                }
            });

        }

        public void bindFeedback(NoticeFeedbackBean feedbackBean) {
            et_notice_feedback.setEnabled(false);
            et_notice_feedback.setText(feedbackBean.getContent());
        }
    }

    public class TxtWatcher implements TextWatcher {
        /**
         * Index of the required feedback field this watcher reports for, set by buildWatcher.
         */
        private int mPosition;

        public void buildWatcher(int position, TextView view) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is reported too, so clearing a field also clears the listener's value.
            if (mListener != null) {
                mListener.onEditTextChanged(mPosition, s.toString());
            }
        }
    }


    class NoticeContentHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_notice_header)
        TextView tv_notice_header;

        /**
         * Falls back to a direct findViewById lookup when the annotated field has not been filled.
         */
        public NoticeContentHeaderViewHolder(View view) {
            super(view);

            if (tv_notice_header == null) {
                tv_notice_header = (TextView) view.findViewById(R.id.tv_notice_header);
            }
        }

        public void bindData(String headerContent) {
            tv_notice_header.setText(headerContent);
        }

    }


    /**
     * edittext回调
     */
    public interface EditAdapterListener {
        /**
         * position is the feedback field's index in the required feedback list, and content is the
         * field's full current text, including an empty string.
         */
        void onEditTextChanged(int position, String content);
    }
}
