/*
 * Backs a list of garden notices for an AdapterView. Callers fill it through addData or setData,
 * and getView inflates or recycles a row, binds one NoticeBean into it and forwards row clicks to
 * the public listener. Confirmed notices are greyed and show who confirmed and when, while
 * unconfirmed ones show the publish time in the row's original colours. Each row's ViewHolder is
 * kept in the view tag so recycled rows skip view lookups.
 */
package com.jalmeza.android.teacherpublic.adapter.notice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.notice.NoticeBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GardenNoticeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context mContext;
    public OnNoticeItemClickListener listener;
    /**
     * Starts empty and may be replaced wholesale by setData; getCount reads its size directly.
     */
    private List<NoticeBean> noticeBeanList;

    public GardenNoticeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        noticeBeanList = new ArrayList<>();
    }

    /**
     * Appends only a non-null, non-empty batch, but refreshes the list in every case.
     */
    public void addData(List<NoticeBean> datas) {
        if (noticeBeanList != null && datas != null && !datas.isEmpty()) {
            noticeBeanList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setData(List<NoticeBean> datas) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up on the
        // next refresh.
        noticeBeanList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return noticeBeanList.size();
    }

    @Override
    public NoticeBean getItem(int i) {
        if (noticeBeanList.size() > i) {
            return noticeBeanList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View rootView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null rootView means there is nothing to recycle, so a row is inflated and a new holder
        // is attached with setTag; otherwise the holder stored on the recycled row is reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_notice_list, viewGroup, false);
            viewHolder = new ViewHolder(rootView);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }

        NoticeBean noticeBean = getItem(i);
        viewHolder.tv_notice_title.setText(noticeBean.getTitle());

        if (noticeBean.isConfirm()) {
            viewHolder.tv_notice_confirm_user.setVisibility(View.VISIBLE);
            viewHolder.tv_notice_confirm_time.setVisibility(View.VISIBLE);

            // Every text colour is set on each bind because the row may be recycled from a row
            // that showed the other state.
            viewHolder.tv_notice_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_C4CACC));
            viewHolder.tv_notice_confirm_user.setTextColor(ContextCompat.getColor(mContext, R.color.color_C4CACC));
            viewHolder.tv_notice_confirm_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_C4CACC));

            viewHolder.tv_notice_confirm_user.setText("确认家长 :" + noticeBean.getParent_name());
            viewHolder.tv_notice_confirm_time.setText("确认时间 :" + DateUtils.getFormatDate6(noticeBean.getConfirm_time()));

            // Notices that require a signature hide the confirmation details
            if (noticeBean.getRequired_sign() == 1) {
                viewHolder.tv_notice_confirm_user.setVisibility(View.INVISIBLE);
                viewHolder.tv_notice_confirm_time.setVisibility(View.INVISIBLE);
            }

        } else {
            // Restores the colours captured when the holder was created, undoing any grey set
            // while the row showed a confirmed notice.
            viewHolder.tv_notice_confirm_user.setVisibility(View.INVISIBLE);
            viewHolder.tv_notice_confirm_time.setVisibility(View.VISIBLE);
            viewHolder.tv_notice_title.setTextColor(viewHolder.titleColors);
            viewHolder.tv_notice_confirm_user.setTextColor(viewHolder.confirmUserColors);
            viewHolder.tv_notice_confirm_time.setTextColor(viewHolder.confirmTimeColors);
            viewHolder.tv_notice_confirm_time.setText("发布时间 :" + DateUtils.getFormatDate6(noticeBean.getAdd_time()));
        }

        // The listener is replaced on each bind so a click reports the notice now shown, not the
        // one from the row's earlier use.
        viewHolder.lly_notice_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnItemClickListener(noticeBean);
                }
            }
        });

        return rootView;

    }


    static class ViewHolder {
        @BindView(R.id.lly_notice_list)
        LinearLayout lly_notice_list;
        @BindView(R.id.tv_notice_title)
        TextView tv_notice_title;
        @BindView(R.id.tv_notice_confirm_user)
        TextView tv_notice_confirm_user;
        @BindView(R.id.tv_notice_confirm_time)
        TextView tv_notice_confirm_time;

        /**
         * Default text colours are read once from the freshly inflated layout and used to return
         * unconfirmed rows to their normal look.
         */
        ColorStateList titleColors;
        ColorStateList confirmUserColors;
        ColorStateList confirmTimeColors;

        public ViewHolder(View rootView) {
            // The fields must be bound before their colours are read below.
            ButterKnife.bind(this, rootView);
            titleColors = tv_notice_title.getTextColors();
            confirmUserColors = tv_notice_confirm_user.getTextColors();
            confirmTimeColors = tv_notice_confirm_time.getTextColors();
        }
    }

    public interface OnNoticeItemClickListener {
        void OnItemClickListener(NoticeBean noticeBean);
    }

}
