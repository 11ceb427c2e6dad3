/*
 * Lists search-history words, one row each with the word and a separator line, and reports a
 * tapped row's word and position to an optional IItemClickListener. The list passed to the
 * constructor is kept by reference and drives both the row count and the text. The listener can be
 * set at any time, because it is only read when a tap happens.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>
{
    private List<String> mData;
    private IItemClickListener<String> mListener;
    private LayoutInflater mInflater;
    private Context mContext;

    public SearchHistoryAdapter(Context context, List<String> data)
    {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setIItemClickListener(IItemClickListener<String> listener)
    {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = mInflater.inflate(R.layout.item_search_history, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position)
    {
        viewHolder.mWordTv.setText(mData.get(position));
        // mListener is checked when the tap happens rather than at bind time, so a listener set
        // after binding still receives taps; while it is null, taps are ignored.
        viewHolder.itemView.setOnClickListener(v -> {
            if (null != mListener)
            {
                mListener.onItemClickListener(mData.get(position), position);
            }
        });
        // Only the last row hides its separator; with three words, position 2 hides it. INVISIBLE
        // keeps the line's space so row heights stay equal, and the else branch restores the line
        // on recycled holders.
        if (position == mData.size() - 1)
        {
            viewHolder.mLine.setVisibility(View.INVISIBLE);
        }
        else
        {
            viewHolder.mLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount()
    {
        return null == mData ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.word_tv)
        TextView mWordTv;
        @BindView(R.id.line)
        View mLine;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
