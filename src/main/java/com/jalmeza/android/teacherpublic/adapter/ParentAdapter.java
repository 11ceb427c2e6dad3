/*
 * Lists ParentBean items in a RecyclerView, one row per bean showing its role name. The adapter
 * reads the list given to its constructor without copying it, so changes the caller makes to that
 * list show up after the RecyclerView is notified. Tapping a row passes its bean and bind-time
 * position to the optional click listener. A null list counts as empty.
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
import com.jalmeza.android.teacherpublic.bean.ParentBean;

import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ParentHolder> {

   /**
    * Kept by reference from the constructor and indexed directly in onBindViewHolder.
    */
   private List<ParentBean> mData;
    private LayoutInflater mInflater;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private IItemClickListener<ParentBean> listener;

    public void setListener(IItemClickListener<ParentBean> listener) {
        this.listener = listener;
    }

    public ParentAdapter(Context context, List<ParentBean> data){
        mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }
    private Context mContext;

    @NonNull
    @Override
    public ParentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_parent, viewGroup, false);
        return new ParentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentHolder holder, int i) {
        final ParentBean bean = mData.get(i);
        holder.mRoleNameTv.setText(bean.getRole_name());
        // The lambda captures this row's bean and position, so it is set again on every bind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClickListener(bean, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * The role-name field is filled by ButterKnife.bind through the matching _ViewBinding class.
     */
    static class ParentHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.role_name_tv)
        TextView mRoleNameTv;

        ParentHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
