/*
 * Lists the audio recordings attached to a note, each row showing a play icon and the recording's
 * length in seconds. When a model has no stored length, binding opens a MediaPlayer on its URL,
 * prepares it asynchronously and, once it is prepared, writes the duration back to the model so
 * later binds skip the lookup. The length TextView carries its model as a tag, so a late result
 * updates the row only if the row still shows that model. Taps and long taps go to the
 * MyItemClickListener, which each holder copies when it is created, so it must be set before rows
 * are made.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @类名说明： 创建笔记中的录音
 */
public class CreateRecordAudioAdapter extends RecyclerView.Adapter<CreateRecordAudioAdapter.ViewHolder> {
    //这是数据源的数据集合
    private List<NoteResourceModel> noteResourceModelList = new ArrayList<>();
    private final Context context;
    private final LayoutInflater mLayoutInflater;

    public CreateRecordAudioAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Inserts at position and animates only that row; position must lie in 0..size or List.add
     * throws.
     */
    public void addData(int position, NoteResourceModel model) {
        noteResourceModelList.add(position, model);
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        // Removes by index, so every later row shifts up by one; the index must exist.
        noteResourceModelList.remove(position);
        notifyItemRemoved(position);
    }

    // 创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        //创建一个自定义的ViewHolder实例，并传入父View parent
        View view = mLayoutInflater.inflate(R.layout.item_create_record_audio, viewGroup, false);
        return new ViewHolder(view, mItemClickListener);
    }

    public void addData(List<NoteResourceModel> list) {
        // Appends only a non-empty list but always refreshes; the null check matters because
        // setData can store null.
        if (noteResourceModelList != null && list != null && !list.isEmpty()) {
            noteResourceModelList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<NoteResourceModel> list) {
        // The given list is stored, not copied, so later addData or clearList calls change the
        // caller's list.
        this.noteResourceModelList = list;
        notifyDataSetChanged();
    }

    public void clearList() {
        if (noteResourceModelList != null) {
            noteResourceModelList.clear();
        }
        notifyDataSetChanged();
    }

    //数据的绑定
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int postion) {
        NoteResourceModel noteResourceModel = noteResourceModelList.get(postion);
        viewHolder.voice_record_length_tv.setTag(noteResourceModel);

        //语音播放动画图片设置
        viewHolder.voice_record_play_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.play_volume_3));

        // A stored length of 0 means unknown and starts a lookup; a recording under one second
        // also stores 0, so it is measured again on each bind.
        if(noteResourceModel.getResource_length() != 0){//如果有实体字段
            viewHolder.voice_record_length_tv.setText(noteResourceModel.getResource_length() + "s");
        }else{//没有实体字段需要获取
            // Clears any length left over from a recycled row while the lookup runs.
            viewHolder.voice_record_length_tv.setText("");

            // 获取音频文件的时长
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(noteResourceModel.getUrl());
                // On error the player is released and true marks the error handled, so no
                // completion callback follows.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.release();
                    return true;
                });
                // Preparation runs asynchronously, so binding does not wait for the source to be
                // read.
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(mp -> {
                    // 获取音频文件的时长（以毫秒为单位）
                    int duration = mp.getDuration();
                    // The player is only used to measure the length, so it is released as soon as
                    // the duration is read.
                    mp.release();

                    // 将时长从毫秒转换为秒
                    int durationInSeconds = duration / 1000;
                    // Integer division truncates, so 2999 ms gives 2 s. If the row was rebound to
                    // another model before preparation finished, the tag no longer matches and the
                    // text stays untouched, but the length is still saved to this model.
                    if (viewHolder.voice_record_length_tv.getTag() == noteResourceModel) {
                        viewHolder.voice_record_length_tv.setText(durationInSeconds + "s");
                    }
                    noteResourceModel.setResource_length(durationInSeconds);
                });

            } catch (IOException e) {
                e.printStackTrace();
                // If the source can't be set, the player is released and the length text stays
                // empty.
                mediaPlayer.release();
            }

        }
    }

    //创建视图持有者ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;
        private ImageView voice_record_play_iv;
        private TextView voice_record_length_tv;
        private MyItemClickListener mListener;

        public ViewHolder(View v, MyItemClickListener listener) {
            super(v);
            voice_record_play_iv = v.findViewById(R.id.voice_record_play_iv);
            voice_record_length_tv = v.findViewById(R.id.voice_record_length_tv);

            mListener = listener;

            //为ItemView设置监听器
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener had been set at the time this holder was
            // created.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mListener != null) {
                mListener.onLongItemClick(v, getAdapterPosition());
                // Returning true consumes the long press; with no listener, false lets it pass on.
                return true;
            }

            return false;
        }
    }

    //定义接口，需要自己实现
    public interface MyItemClickListener {
        public void onItemClick(View v, int position);

        public void onLongItemClick(View v, int position);
    }

    private MyItemClickListener mItemClickListener;

    //提供设置点击监听器的方法
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list stored by setData gives zero rows.
        return noteResourceModelList == null ? 0 : noteResourceModelList.size();
    }


}
