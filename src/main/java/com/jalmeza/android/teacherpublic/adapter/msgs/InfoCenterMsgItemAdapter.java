/*
 * Backs an Android list of comment and reply entries held in memory as CommentAReplayBean objects.
 * addData appends entries; removeAllData empties the list and notifies, while clearAllData empties
 * it without notifying. getView recycles rows through a ViewHolder stored in the view tag, then
 * fills each row from its bean. A revoked entry shows the deletion label in place of its content.
 * A reply shows a bold reply prefix and name, then escaped content. Every row gets a publisher
 * name, a friendly add time and a circular head image.
 */
package com.jalmeza.android.teacherpublic.adapter.msgs;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.msgs.CommentAReplayBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoCenterMsgItemAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater inflater;

    /**
     * Only the constructor assigns this, to a new empty list, so the null checks in the mutators
     * always pass.
     */
    private List<CommentAReplayBean> commentAReplayItems;

    public InfoCenterMsgItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.commentAReplayItems = new ArrayList<CommentAReplayBean>();

    }

    /**
     * 添加数据源
     *
     * @param listBeans
     */
    public void addData(List<CommentAReplayBean> listBeans) {
        if (null != commentAReplayItems) {
            if (null != listBeans && !listBeans.isEmpty()) {
                commentAReplayItems.addAll(listBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Notifies only when something was removed; an already empty list causes no redraw.
     */
    public void removeAllData() {
        if (null != this.commentAReplayItems && !this.commentAReplayItems.isEmpty()) {
            this.commentAReplayItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying, so an attached list keeps its old rows until something calls
     * notifyDataSetChanged.
     */
    public void clearAllData() {
        if (null != this.commentAReplayItems && !this.commentAReplayItems.isEmpty()) {
            this.commentAReplayItems.clear();
        }
    }

    @Override
    public int getCount() {
        return commentAReplayItems.size();
    }

    @Override
    public CommentAReplayBean getItem(int position) {
        // Returns null at or past the end; negative positions still throw from get.
        return commentAReplayItems.size() > position ? commentAReplayItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder msgsHolder;
        if (convertView != null) {
            // we've just avoided calling findViewById() on resource everytime
            // just use the viewHolder
            msgsHolder = (ViewHolder) convertView.getTag();
        } else {
            // create a new view
            convertView = inflater.inflate(R.layout.common_msgs_item,
                    parent, false);
            // now create a new viewHolder
            msgsHolder = new ViewHolder(convertView);
            // cache the viewHolder object inside the fresh view
            convertView.setTag(msgsHolder);
        }

        CommentAReplayBean commentAReplayItem = commentAReplayItems.get(position);
        // A revoke value of "1" marks the entry as withdrawn; any other value, null included,
        // shows the content instead.
        boolean delFlag = TextUtils.equals("1", commentAReplayItem.getRevoke());

        if (delFlag){
            msgsHolder.msgs_disc_del_tv.setVisibility(View.VISIBLE);
            msgsHolder.msgs_disc_content_tv.setVisibility(View.GONE);
        }else{
            msgsHolder.msgs_disc_del_tv.setVisibility(View.GONE);
            msgsHolder.msgs_disc_content_tv.setVisibility(View.VISIBLE);

        // content
        if(!TextUtils.equals("0",commentAReplayItem.getBody().getRe_user_id())) {

            // A re_user_id other than "0", null included, makes the entry a reply. The replied-to
            // name comes from re_user_type: "10" and "30" use the nickname alone, "20" and "90"
            // fall back from nickname to name, and any other type leaves it empty.
            String re_user_type = commentAReplayItem.getBody().getRe_user_type();
            String namestr = "";
            if(TextUtils.equals(re_user_type, "10")) {
                namestr = commentAReplayItem.getBody().getRe_nickname();
            }else if(TextUtils.equals(re_user_type, "20") || TextUtils.equals(re_user_type, "90")) {
                if(!TextUtils.isEmpty(commentAReplayItem.getBody().getRe_nickname())) {
                    namestr = commentAReplayItem.getBody().getRe_nickname();
                }else {
                    namestr = commentAReplayItem.getBody().getRe_name();
                }
            }else if(TextUtils.equals(re_user_type, "30")) {
                namestr = commentAReplayItem.getBody().getRe_nickname();
            }

            String content = commentAReplayItem.getBody().getContent();
            // 名字和内容按纯文本转义后再拼入html
            StringBuilder tHtml = new StringBuilder()
                .append("<b>")
                .append(mContext.getString(R.string.common_str_has_reply))
                .append(namestr == null ? "" : TextUtils.htmlEncode(namestr))
                .append(": ")
                .append("</b>")
                .append(content == null ? "" : TextUtils.htmlEncode(content));
            GLogger.dSuper("getView ","re_user_type-->>"+re_user_type+" namestr -->>"+namestr);

            // Only the <b> wrapper becomes markup. A null name or content reaches here as
            // empty text.
            Spanned sp = Html.fromHtml(tHtml.toString());
            msgsHolder.msgs_disc_content_tv.setText(sp);
            msgsHolder.msgs_disc_content_tv.setTextColor(mContext.getResources().getColor(R.color.color_455154));
            msgsHolder.msgs_disc_content_tv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }else{
            // A non-reply comment is set as plain text, so its content is not read as HTML.
            msgsHolder.msgs_disc_content_tv.setText(commentAReplayItem.getBody().getContent());
            msgsHolder.msgs_disc_content_tv.setTextColor(mContext.getResources().getColor(R.color.color_455154));
            msgsHolder.msgs_disc_content_tv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        }
        // name
        String name ;
        // This part runs for revoked rows too. "20" and "90" prefer the publisher nickname and
        // fall back to the name, "30" shows only the nickname, and every other type shows an empty
        // name.
        String user_type = commentAReplayItem.getBody().getUser_type();
        if(TextUtils.equals(user_type, "20") || TextUtils.equals(user_type, "90")) {
            //首先显示昵称，昵称为空时显示姓名
            if(!TextUtils.isEmpty(commentAReplayItem.getPublisher_nickname())){
                name = commentAReplayItem.getPublisher_nickname();
            }else {
                name = commentAReplayItem.getPublisher_name();
            }
        }else if(TextUtils.equals(user_type, "30")) {
            if(!TextUtils.isEmpty(commentAReplayItem.getPublisher_nickname())) {
                name = commentAReplayItem.getPublisher_nickname();
            }else {
                name = "";
            }
        }else {
            name = "";
        }

        GLogger.dSuper("getView ","usertype-->>"+user_type+" nick_name -->>"+name);

        msgsHolder.msgs_disc_name_tv.setText(name);
        //time
        long add_time = System.currentTimeMillis();
        // Seconds become milliseconds, so "1500000000" becomes 1500000000000; a missing time shows
        // as now, and a non-numeric one makes getView throw NumberFormatException.
        if (!TextUtils.isEmpty(commentAReplayItem.getAdd_time())) {
            //秒数转为毫秒数
            add_time = Long.parseLong(commentAReplayItem.getAdd_time()) * 1000;
        }
        msgsHolder.msgs_disc_time_tv.setText(
            StringUtils.finalfriendly_time(mContext, add_time));
        //head
        ImageLoadTool.getInstance().
                loadUserInfoDefaultPictureCircle(msgsHolder.msgs_disc_headicon_iv,
                        commentAReplayItem.getPublisher_head());

        return convertView;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind through
     * InfoCenterMsgItemAdapter$ViewHolder_ViewBinding; the returned Unbinder is not kept, so these
     * bindings are never cleared.
     */
    static class ViewHolder {
        @BindView(R.id.msgs_disc_headicon_iv)
        ImageView msgs_disc_headicon_iv;
        @BindView(R.id.msgs_disc_name_tv)
        TextView msgs_disc_name_tv;
        @BindView(R.id.msgs_disc_content_tv)
        TextView msgs_disc_content_tv;
        @BindView(R.id.msgs_disc_del_tv)
        TextView msgs_disc_del_tv;
        @BindView(R.id.msgs_disc_time_tv)
        TextView msgs_disc_time_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
