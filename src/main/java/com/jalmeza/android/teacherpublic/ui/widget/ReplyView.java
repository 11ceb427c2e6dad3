/*
 * Shows replies as a vertical stack of TextViews, rebuilt from scratch on each setData call. Each
 * line is the replier's name, then " 回复 " and the target's name if there is one, a colon and the
 * content, with names colored by spans. Tapping a line passes its reply and its index to the
 * listener.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;

import java.util.List;

/**
 * 评论列表:每条评论一行,“评论人 回复 被回复人:内容”,点击某条评论回调该评论和它的位置
 */
public class ReplyView extends LinearLayout {

    private static final int NAME_COLOR = Color.parseColor("#4A90E2");
    private static final int CONTENT_COLOR = Color.parseColor("#333333");

    public interface OnReplyClickListener {
        void onReplyClick(MemoListBean.ReplyBean replyBean, int position);
    }

    public ReplyView(Context context) {
        this(context, null);
    }

    public ReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(List<MemoListBean.ReplyBean> replies, final OnReplyClickListener listener) {
        // Old rows are dropped first so repeated calls do not pile up; a null list leaves the view
        // empty.
        removeAllViews();
        if (replies == null) {
            return;
        }
        int padding = Utils.dip2px(getContext(), 3);
        for (int i = 0; i < replies.size(); i++) {
            final MemoListBean.ReplyBean reply = replies.get(i);
            // Final copies are captured by the click lambda, so each row reports its own reply and
            // index; a null listener makes clicks do nothing.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(CONTENT_COLOR);
            tv.setPadding(0, padding, 0, padding);
            tv.setText(buildReplyText(reply));
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReplyClick(reply, position);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private CharSequence buildReplyText(MemoListBean.ReplyBean reply) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // If the replier has no name the line starts with the colon.
        appendName(builder, getName(reply.getUser_info()));
        String reName = getName(reply.getRe_user_info());
        // The reply-to part appears only when re_user_info yields a non-empty name.
        if (!TextUtils.isEmpty(reName)) {
            builder.append(" 回复 ");
            appendName(builder, reName);
        }
        builder.append(":");
        // Null content leaves the line ending at the colon.
        if (reply.getContent() != null) {
            builder.append(reply.getContent());
        }
        return builder;
    }

    private void appendName(SpannableStringBuilder builder, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int start = builder.length();
        builder.append(name);
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the name, such as the colon, from taking
        // its color.
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Prefers name and falls back to nickname, which may itself be empty; a null user gives null,
     * so appendName skips it.
     */
    private String getName(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return userInfo.getNickname();
    }
}
