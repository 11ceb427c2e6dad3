/*
 * Fills item_tools grid cells from a list of Tools. Each cell's name is chosen by app language,
 * and its icon comes either from a drawable resource or from a loaded image. The type given at
 * construction matters only in edit mode, where it decides how the check mark is drawn. setTools
 * swaps the list and the edit flag together, then redraws.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.tools.Tools;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.language.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具宫格: 图标和名称。编辑状态下, 常用工具 (TYPE_MINE) 都打勾, 全部工具 (TYPE_ALL) 按是否已是常用打勾。
 * 行号即 id, 点击时用 id 取工具。
 */
public class ToolsAdapter extends BaseAdapter {

    public static final int TYPE_ALL = 1;  //园所全部工具
    public static final int TYPE_MINE = 2; //我的常用工具

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Tools> mTools = new ArrayList<>();
    private int mType;
    /**
     * False until setTools is called, so a newly built adapter shows no check marks.
     */
    private boolean isEdit;

    public ToolsAdapter(Context context, List<Tools> tools, int type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (tools != null) {
            // With a null list the empty default is kept, so getCount returns 0.
            mTools = tools;
        }
        mType = type;
    }

    /**
     * 换数据并按编辑状态重画; 列表按引用保存
     */
    public void setTools(List<Tools> tools, boolean isEdit) {
        mTools = tools == null ? new ArrayList<>() : tools;
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTools.size();
    }

    @Override
    public Tools getItem(int position) {
        return mTools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tools, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tools tool = mTools.get(position);
        // 英文环境显示英文名, 没有英文名时用中文名
        if (MultiLanguageUtil.getInstance().getLanguageType() == MultiLanguageUtil.LANGUAGE_EN && tool.getEn_name() != null && !tool.getEn_name().isEmpty()) {
            holder.mNameTv.setText(tool.getEn_name());
        } else {
            holder.mNameTv.setText(tool.getName());
        }
        // 本地图标 (如"更多") 用资源名, 其他是网络图片
        int resId = tool.getIcon() == null ? 0
                : mContext.getResources().getIdentifier(tool.getIcon(), "drawable", mContext.getPackageName());
        if (resId != 0) {
            holder.mIconIv.setImageResource(resId);
        } else {
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.mIconIv, tool.getIcon());
        }
        if (isEdit) {
            holder.mStateIv.setVisibility(View.VISIBLE);
            // For TYPE_MINE every cell is checked. For TYPE_ALL only tools whose getCommonTool is
            // TRUE are checked, and null counts as unchecked.
            boolean checked = mType == TYPE_MINE || Boolean.TRUE.equals(tool.getCommonTool());
            holder.mStateIv.setImageResource(checked ? R.drawable.icon_course_detail_check
                    : R.drawable.icon_course_detail_check_normal);
        } else {
            // Hiding the mark outside edit mode matters because a reused cell may still show it
            // from an earlier edit-mode bind.
            holder.mStateIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mIconIv;
        TextView mNameTv;
        ImageView mStateIv;

        ViewHolder(View view) {
            mIconIv = view.findViewById(R.id.tool_icon_iv);
            mNameTv = view.findViewById(R.id.tool_name_tv);
            mStateIv = view.findViewById(R.id.tool_state_iv);
        }
    }
}
