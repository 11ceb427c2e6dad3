/*
 * Shows the recorded audio clips of a note in a RecyclerView, each row from
 * item_create_record_audio with a play icon and the clip length in seconds. The length comes from
 * NoteResourceModel.extractAudioLen applied to the clip URL. Row taps go to the listener set with
 * setOnItemClickListener, which each holder captures when it is created.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频录制条目布局的对应适配器
 */

public class MyNoteAudioAdapter extends RecyclerView.Adapter<MyNoteAudioAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with whatever it is given, null included;
     * getItemCount then reports 0.
     */
    private List<NoteBean.ResourceBean.ResourceItemBean> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context context;

    public MyNoteAudioAdapter(Context context, List<NoteBean.ResourceBean.ResourceItemBean> audioList) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mData = audioList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_create_record_audio, viewGroup, false);
        // The current listener is copied into the holder here, so setOnItemClickListener reaches
        // only rows created after it is called.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        NoteBean.ResourceBean.ResourceItemBean resBean = mData.get(i);
        // The play icon is reset on every bind so a recycled row does not keep another clip's
        // icon.
        viewHolder.voice_record_play_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.play_volume_3));
        int audioLen = NoteResourceModel.extractAudioLen(resBean.getUrl());
        // Shows the integer followed by "s"; for example 12 becomes "12s".
        viewHolder.voice_record_length_tv.setText(audioLen+"s");
    }


    //define interface
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private ImageView voice_record_play_iv;
        private TextView voice_record_length_tv;

        public int position;
        private MyItemClickListener mListener;

        /**
         * Views are found once per holder, and the whole row is the click target.
         */
        public ViewHolder(View v, MyItemClickListener listener) {
            super(v);
            voice_record_play_iv = (ImageView) v.findViewById(R.id.voice_record_play_iv);
            voice_record_length_tv = (TextView) v.findViewById(R.id.voice_record_length_tv);
            mListener = listener;
            v.setOnClickListener(this);
        }

        //实现OnClickListener接口重写的方法
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the row's position in the current layout; taps are dropped when the
                // holder captured no listener.
                mListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData ==null? 0:mData.size();
     }
}
