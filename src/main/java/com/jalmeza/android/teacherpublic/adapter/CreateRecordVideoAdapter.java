/*
 * Shows note resources as RecyclerView rows, each row loading its item's cover image into a frame
 * view. Callers change the backing list through addData, addFiterData, clearList or the
 * single-position insert and remove methods, and each of these tells the RecyclerView what
 * changed. A click on a row or on its play icon goes from the ViewHolder to the
 * MyItemClickListener. The listener is passed to each holder when the holder is created, so
 * setOnItemClickListener must be called before rows are first created; holders made earlier keep
 * the listener they were given.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ImageInfo;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class CreateRecordVideoAdapter extends RecyclerView.Adapter<CreateRecordVideoAdapter.ViewHolder> {

    private           LayoutInflater       mLayoutInflater;
    private           MyItemClickListener  mItemClickListener;

    /**
     * Starts empty and is only cleared or added to here, never replaced, so getItemCount returns
     * its size.
     */
    private ArrayList<NoteResourceModel> pickImages = new ArrayList<>();
    /** * 定义回调接口 */
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
    private Context context;
    public CreateRecordVideoAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the current items; a null or empty list changes nothing but still triggers a full
     * refresh.
     */
    public void addData(List<NoteResourceModel> list) {
        if (pickImages != null && list != null && !list.isEmpty()) {
            pickImages.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces the items with the given list, but a null or empty list keeps the current items, so
     * use clearList to empty the adapter.
     */
    public void addFiterData(List<NoteResourceModel> list) {
        if (pickImages != null && list != null && !list.isEmpty()) {
            pickImages.clear();
            pickImages.addAll(list);
        }
        notifyDataSetChanged();
    }
    public void clearList() {
        if (pickImages != null) {
            pickImages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Position must be between 0 and the current size inclusive, or ArrayList.add throws
     * IndexOutOfBoundsException before any notify is sent.
     */
    public void addData(int position, NoteResourceModel videoInfo) {
        pickImages.add(position, videoInfo);
        //通知RecyclerView进行改变
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        // An int argument picks ArrayList.remove(int index), so this removes by position and
        // throws on an out-of-range index.
        pickImages.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View           view = mLayoutInflater.inflate(R.layout.item_video, parent, false);
        // The holder keeps the listener value from this moment, so a later setOnItemClickListener
        // only reaches holders created after it.
        ViewHolder holder = new ViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoteResourceModel videoPojo = pickImages.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.iv_observer_frame, ImageInfo.removeAfterFix(videoPojo.getCover_url()));

    }

    @Override
    public int getItemCount() {
        return pickImages == null ? 0 : pickImages.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    /**
     * Holds the two bound image views and sends clicks from the whole row and from the play icon
     * to the same onClick.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_observer_frame)
        ImageView iv_observer_frame;
        @BindView(R.id.observer_play_iv)
        ImageView observer_play_iv;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
            itemView.setOnClickListener(this);// 为ItemView设置监听器
            // Both click sources share one handler; the view passed to the listener tells them
            // apart.
            observer_play_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Nothing is called when no listener was set before this holder was created.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
