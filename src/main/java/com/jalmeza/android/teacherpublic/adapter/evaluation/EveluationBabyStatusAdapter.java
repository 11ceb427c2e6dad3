/*
 * Backs a ListView of children, showing each child's small head image, name and score in the
 * common_baby_status_item layout. Rows come from addData, which appends, or setData, which
 * replaces the list; both then refresh the view. getView reuses recycled rows through the
 * ViewHolder kept in each row's tag.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:育儿状态适配器
 */
public class EveluationBabyStatusAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ChildInfoBean> childStatusList;
    private Context mContext;



    public EveluationBabyStatusAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        childStatusList = new ArrayList<>();
        mContext = context;
    }


    public void addData(List<ChildInfoBean> data){


        if (childStatusList != null && data !=null && !data.isEmpty()){

            childStatusList.addAll(data);
        }
        notifyDataSetChanged();

    }

    /**
     * Replaces all rows with data. Null or empty data leaves the current rows in place and only
     * refreshes.
     */
    public void setData(List<ChildInfoBean> data){

        if (childStatusList != null && data !=null && !data.isEmpty()){
            childStatusList.clear();
            childStatusList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return childStatusList.size();
    }

    @Override
    public ChildInfoBean getItem(int position) {

        // A position past the end returns null instead of throwing.
        if (childStatusList.size() > position){

            return childStatusList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView != null){

            // A recycled row already carries its holder in its tag, so no id lookups run.
            holder = (ViewHolder) convertView.getTag();

        }else {

            convertView = inflater.inflate(R.layout.common_baby_status_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        }

        ChildInfoBean infoBean = childStatusList.get(position);

        //加载儿童头像
        ImageLoadTool.getInstance().loadChildSmallHead(holder.child_head_iv, infoBean.getHead());

        holder.child_name_tv.setText(infoBean.getName());
        // Concatenating with an empty string turns whatever getScore returns into text for
        // setText.
        holder.score_tv.setText(infoBean.getScore()+"");

        return convertView;
    }

    /**
     * Row views, filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.child_head_iv)
        ImageView child_head_iv;
        @BindView(R.id.child_name_tv)
        TextView child_name_tv;
        @BindView(R.id.score_tv)
        TextView score_tv;



        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
