/*
 * Feeds a RecyclerView with one row per area list item. Each row shows a rounded cover image,
 * title, description, an optional tag line and a grid of sub-items filled by a fresh
 * AreaMoreSubItemAdapter. Every data method changes the single backing list and then calls
 * notifyDataSetChanged, so all visible rows are rebound after any change. Rows with a VR url show
 * an animated icon whose animation starts on bind and is restarted or stopped as the icon is
 * attached to or detached from the window; tapping such a row's frame opens WebVRActivity.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.WebVRActivity;
import com.jalmeza.android.teacherpublic.bean.area.AreaListItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AreaMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private List<AreaListItemBean> mData;
    private IAreaMoreListListener mListener;
    /**
     * Corner radius passed to the image loader for each cover, fixed at 10 in the constructor.
     */
    private final int perCornerdp;
    /**
     * Holds the drawable last started by startVrAnim; it is shared by all rows, not kept per row.
     */
    private AnimationDrawable animatorSet ;
    private static final int MAX_LEN = 3;
    private String teachID;

    public interface IAreaMoreListListener {
        void onItemClick(AreaListItemBean bean, int position);
    }

    public AreaMoreListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new ArrayList<>();
        // Reads the teacher id once at construction, so the user info must already be loaded when
        // the adapter is created.
        teachID = AppContext.getInstance().getUserInfo().getTeacher_id();
        perCornerdp = 10;
    }

    public void setListener(IAreaMoreListListener listener) {
        mListener = listener;
    }

    //首次进入添加数据
    public void setData(List<AreaListItemBean> data) {
        // A null list leaves the current data in place but still redraws.
        if (null != data) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    //添加到末尾
    public void addData(List<AreaListItemBean> data) {
        if (null == data) return;
        mData.addAll(data);
        notifyDataSetChanged();
    }


    //添加到指定位置
    public void addData(int index,AreaListItemBean insertData) {
        if (null == insertData) return;
        // index must lie between 0 and the current size, or List.add throws.
        mData.add(index,insertData);
        if(mData != null && mData.size() > 0){
            notifyDataSetChanged();
        }
    }


    //添加到末尾
    public void addData(AreaListItemBean insertData) {
        if (null == insertData) return;
        mData.add(insertData);
        notifyDataSetChanged();
    }


    //清除数据
    public void clearData(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        return new AreaMoreListHolder(mInflater.inflate(R.layout.item_area_list_more, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,final int position) {
        final AreaMoreListHolder holder = (AreaMoreListHolder) viewHolder;
        final AreaListItemBean item = mData.get(position);

        //实现圆角效果
        ImageLoadTool.getInstance().loadImageRectRound(holder.image_iv, item.getCover_url(),perCornerdp);

        // Holders are recycled, so the listener from the previous bind is removed first; without
        // this, attach listeners from earlier items would pile up on the same icon.
        if (holder.vrAttachListener != null) {
            holder.vr_corver_icon_iv.removeOnAttachStateChangeListener(holder.vrAttachListener);
            holder.vrAttachListener = null;
        }
        if(!TextUtils.isEmpty(item.getVr_url())) {
            holder.vr_corver_icon_iv.setVisibility(View.VISIBLE);
            holder.vrAttachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startVrAnim(holder.vr_corver_icon_iv);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopVrAnim(holder.vr_corver_icon_iv);
                }
            };
            holder.vr_corver_icon_iv.addOnAttachStateChangeListener(holder.vrAttachListener);
            // Also started right away, because a recycled icon may already be attached and then
            // gets no attach callback until it is detached and attached again.
            startVrAnim(holder.vr_corver_icon_iv);
            holder.item_vr_flay.setVisibility(View.VISIBLE);
            holder.item_vr_flay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebVRActivity.openWebActivity(mContext,item.getTitle(),item.getVr_url(),false);
                }
            });
        }else {
            // Clearing the click listener keeps a recycled row from opening the VR page of the
            // item it showed before.
            holder.vr_corver_icon_iv.setVisibility(View.GONE);
            holder.item_vr_flay.setVisibility(View.VISIBLE);
            holder.item_vr_flay.setOnClickListener(null);
        }
        //展开标题
        holder.recommand_title_tv.setText(item.getTitle());

        //描述
        holder.theme_desc_tv.setText(item.getDescription());

        //标签
        final String  tag_name = item.getTag_name();
        if(!TextUtils.isEmpty(tag_name)) {
            holder.theme_sub_title_tv.setText(getTagsName(tag_name));
            holder.theme_sub_title_tv.setVisibility(View.VISIBLE);
        }else {
            holder.theme_sub_title_tv.setVisibility(View.GONE);
        }

        //填充item
        AreaMoreSubItemAdapter adapter = new AreaMoreSubItemAdapter(mContext,  item.getArea_environment_list());

        holder.area_ngv.setAdapter(adapter);

        //最后一个不显示底部分割线
        if (position != getItemCount() - 1) {
            holder.bottom_v.setVisibility(View.VISIBLE);
        } else {
            holder.bottom_v.setVisibility(View.GONE);
        }


    }

    /**
     * Casts the icon's drawable to AnimationDrawable and starts it when the icon is visible; when
     * the icon is hidden, it stops whatever drawable was last stored in animatorSet instead.
     */
    private void startVrAnim(ImageView vr_corver_icon_iv) {
        if(vr_corver_icon_iv.getVisibility() == View.VISIBLE) {
            animatorSet = (AnimationDrawable) vr_corver_icon_iv.getDrawable();
            if (animatorSet != null )
                animatorSet.start();
        }else{
            if (animatorSet != null )
                animatorSet.stop();
        }
    }

    private void animationStop() {
        if (animatorSet != null && animatorSet.isRunning())
            animatorSet.stop(); // 停止播放
    }

    /**
     * Stops the icon's own drawable after checking its type, so it does not depend on the shared
     * field.
     */
    private void stopVrAnim(ImageView vr_corver_icon_iv) {
        if (vr_corver_icon_iv.getDrawable() instanceof AnimationDrawable)
            ((AnimationDrawable) vr_corver_icon_iv.getDrawable()).stop();
    }


    /**
     * Cuts a tag list of at least three labels down to its first three, recombined by
     * StringUtils.getCombReqStr with the same separator. For example, "a|b|c|d" splits into four
     * labels and only a, b and c are passed on, while "a|b" is returned unchanged. Empty or null
     * input gives null.
     */
    private String getTagsName(String  tag_name ) {
        if(!TextUtils.isEmpty(tag_name)) {
            GLogger.dSuper("tagName","tag_name: "+tag_name);
            if(tag_name.contains("|")) {
                String[] labels =   tag_name.split("\\|");
                if (labels.length >= MAX_LEN) {
                    tag_name = StringUtils.getCombReqStr(Arrays.asList(labels).subList(0,MAX_LEN),"|");
                }
            }
            return tag_name;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class EmptyHolder extends RecyclerView.ViewHolder  {
        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AreaMoreListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recommand_title_tv)
        TextView recommand_title_tv;
        @BindView(R.id.item_vr_flay)
        FrameLayout item_vr_flay;
        @BindView(R.id.image_iv)
        ImageView image_iv;
        @BindView(R.id.vr_corver_icon_iv)
        ImageView vr_corver_icon_iv;
        @BindView(R.id.theme_desc_tv)
        TextView theme_desc_tv;
        @BindView(R.id.theme_sub_title_tv)
        TextView theme_sub_title_tv;
        @BindView(R.id.area_ngv)
        NewGridView area_ngv;
        @BindView(R.id.bottom_v)
        View bottom_v;
        /**
         * Attach listener currently registered on vr_corver_icon_iv, kept so the next bind can
         * remove it.
         */
        View.OnAttachStateChangeListener vrAttachListener;


        AreaMoreListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void removeBean(AreaListItemBean bean){
        // Removes the first entry equal to bean; if none matches, the list is unchanged but still
        // redrawn.
        mData.remove(bean);
        notifyDataSetChanged();
    }
}
