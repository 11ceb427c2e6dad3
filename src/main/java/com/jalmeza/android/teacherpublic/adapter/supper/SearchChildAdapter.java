/*
 * Shows search results as a flat list of supper children. Each row gives the child's name, class
 * name, and a chosen or not-chosen icon picked from dinnerFlag(). A row tap only reports the child
 * to the public listener field. The adapter never changes the flag itself, so the icon changes
 * only after the list is bound again, for example through setData.
 */
package com.jalmeza.android.teacherpublic.adapter.supper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.supper.SupperChild;

import java.util.List;

/**
 * Description : 晚餐搜索列表
 */
public class SearchChildAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Held by reference and replaced by setData; getItemCount calls size() on it, so it must not
     * be null.
     */
    private List<SupperChild> childList;

    private LayoutInflater layoutInflater;

    public SearchChildAdapter(Context mContext, List<SupperChild> childList) {
        this.mContext=mContext;
        this.childList=childList;
        this.layoutInflater=LayoutInflater.from(mContext);
    }

    public void setData(List<SupperChild> list){
        this.childList=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.search_child_item,parent,false);
        return new SearchChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SupperChild child=childList.get(position);
        SearchChildViewHolder item=(SearchChildViewHolder)holder;
        item.BindData(child);
    }

    class SearchChildViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_search_class_name;
        private TextView tv_search_child_name;

        private ImageView iv_search_select_icon;

        LinearLayout lly_search_child;
        public SearchChildViewHolder(View itemView) {
            super(itemView);
            tv_search_child_name=itemView.findViewById(R.id.tv_search_child_name);
            tv_search_class_name=itemView.findViewById(R.id.tv_search_class_name);
            iv_search_select_icon=itemView.findViewById(R.id.iv_search_select_icon);
            lly_search_child=itemView.findViewById(R.id.lly_search_child);
        }

        public void BindData(SupperChild child){
            tv_search_child_name.setText(child.getName());
            tv_search_class_name.setText(child.getClass_name());
            if(child.dinnerFlag()){
                iv_search_select_icon.setImageResource(R.drawable.icon_common_sublesson_choiced);
            }else{
                iv_search_select_icon.setImageResource(R.drawable.icon_common_sublesson_unchoiced);
            }

            // The tap is dropped when no listener has been set.
            lly_search_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.OnItemClickListener(child);
                    }
                }

            });
        }
    }

    /**
     * Assigned directly by the caller; while it is null, row taps do nothing.
     */
    public OnItemClickListener listener;

    /**
     * Receives the SupperChild of the tapped row.
     */
    public interface OnItemClickListener{

        void OnItemClickListener(SupperChild child);
    }
}
