/*
 * Backs a ListView of search words. addData appends strings to the kept list, clearData empties
 * it, and getView fills item_category_search_history rows, reusing convertView with a ViewHolder
 * stored in its tag. Each delete icon reports its row position to the DelLintenner given in the
 * constructor, which decides what to remove.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索的历史关键词列表: 点行由 ListView 的点击处理, 点行尾的删除按钮回调 DelLintenner。
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mData = new ArrayList<>();
    private DelLintenner mDelLintenner;

    /**
     * 删除某条历史
     */
    public interface DelLintenner {
        void clickDel(int position);
    }

    public SearchHistoryAdapter(Context context, DelLintenner delLintenner) {
        mInflater = LayoutInflater.from(context);
        mDelLintenner = delLintenner;
    }

    /**
     * Appends rather than replaces, so a reload needs clearData first. A null argument still
     * triggers a refresh.
     */
    public void addData(ArrayList<String> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_category_search_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mWordTv.setText(mData.get(position));
        // The listener is set again on every getView call. A reused row then reports its current
        // position, not the one it was first created for.
        holder.mDelIv.setOnClickListener(v -> {
            if (mDelLintenner != null) {
                mDelLintenner.clickDel(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView mWordTv;
        ImageView mDelIv;

        ViewHolder(View view) {
            mWordTv = view.findViewById(R.id.history_word_tv);
            mDelIv = view.findViewById(R.id.history_del_iv);
        }
    }
}
