package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：新版课程详情的内容列表。每段一个标题, 段落内容按数据类型显示: 目标列表逐条编号, 教具列表和
 * 教学过程列表用各自的子列表, 其余是一段文字。
 */
public class CourseDetailCommonV2Adapter extends RecyclerView.Adapter<CourseDetailCommonV2Adapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DetailsTagBean> mData;

    public CourseDetailCommonV2Adapter(Context context, List<DetailsTagBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_detail_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetailsTagBean bean = mData.get(position);
        holder.mTitleTv.setText(bean.getName());

        holder.mContentTv.setVisibility(View.GONE);
        holder.mListRv.setVisibility(View.GONE);
        if (bean.getTarget_list() != null && !bean.getTarget_list().isEmpty()) {
            // 目标: 每条一行, 多条时加序号
            List<String> targets = bean.getTarget_list();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < targets.size(); i++) {
                if (targets.size() > 1) {
                    sb.append(i + 1).append(". ");
                }
                sb.append(targets.get(i));
                if (i < targets.size() - 1) {
                    sb.append("\n");
                }
            }
            holder.mContentTv.setVisibility(View.VISIBLE);
            holder.mContentTv.setText(sb.toString());
        } else if (bean.getRealia_list() != null && !bean.getRealia_list().isEmpty()) {
            LessonTeachToolsAdapter adapter = new LessonTeachToolsAdapter(mContext);
            holder.mListRv.setVisibility(View.VISIBLE);
            holder.mListRv.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mListRv.setAdapter(adapter);
            adapter.setData(bean.getRealia_list());
        } else if (bean.getProcess_list() != null && !bean.getProcess_list().isEmpty()) {
            LessonTeachProcessAdapter adapter = new LessonTeachProcessAdapter(mContext);
            holder.mListRv.setVisibility(View.VISIBLE);
            holder.mListRv.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mListRv.setAdapter(adapter);
            adapter.setData(bean.getProcess_list());
        } else if (!TextUtils.isEmpty(bean.getContent())) {
            holder.mContentTv.setVisibility(View.VISIBLE);
            holder.mContentTv.setText(bean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        RecyclerView mListRv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            mListRv = itemView.findViewById(R.id.list_rv);
            mListRv.setNestedScrollingEnabled(false);
        }
    }
}
