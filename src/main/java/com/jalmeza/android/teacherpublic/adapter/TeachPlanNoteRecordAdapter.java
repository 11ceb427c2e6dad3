/*
 * Shows a list of note records, with each row displaying the note's update time as a date and
 * passing taps on to a listener with the position and note. Callers fill the list through setData
 * or addData and delete through remove, and each call refreshes the whole list. Elements that are
 * not NoteBean still get a row, but that row is left unfilled.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 教案笔记记录 适配器
 */
public class TeachPlanNoteRecordAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * setData stores the caller's list itself rather than a copy, so later addData and remove
     * calls change that same list.
     */
    private List data = new ArrayList();

    private IOnItemListener listener;

    public TeachPlanNoteRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List data) {
        // A null list empties the current contents instead of being stored, so data never becomes
        // null here.
        if (data == null) {
            this.data.clear();
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }


    public void addData(List data) {
        // A null batch is ignored, and the list is not refreshed.
        if (data == null) {
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IOnItemListener itemClickListener) {
        this.listener = itemClickListener;
    }


    public void remove(NoteBean noteBean) {
        // The note is matched by equals, and only its first occurrence is dropped.
        this.data.remove(noteBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root;
        root = mInflater.inflate(R.layout.item_teach_plan_note_record, parent, false);

        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Object obj = data.get(position);
        ItemHolder item = (ItemHolder) viewHolder;
        if(obj instanceof NoteBean){
            NoteBean bean = (NoteBean) obj;
            // update_time is taken as seconds and multiplied by 1000 for the millisecond Date
            // constructor, so a value of 60 becomes 60000 ms. The long literal keeps the product
            // from overflowing int.
            item.note_record_time_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));

            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The position passed is the one captured when this row was bound.
            item.note_record_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position,bean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing if data is null.
        return data == null ? 0 : data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.note_record_llay)
        LinearLayout note_record_llay;

        @BindView(R.id.note_record_time_tv)
        TextView note_record_time_tv;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IOnItemListener {

        void onItemClick(int pos, NoteBean noteBean);
    }
}
