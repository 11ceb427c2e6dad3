/*
 * Shows teachers in a RecyclerView either as plain rows or as join requests with reject and pass
 * buttons, chosen once by the itemType given to the constructor. getItemCount and getItemViewType
 * both read the same list: with entries, each position maps to one entry; with none, the adapter
 * reports one position of the empty type. The empty row stays invisible until setTeacherListBeans
 * has been called, so a blank list before the first load shows nothing. Clicks go to the optional
 * IItemClickListener along with the bean and its position.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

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
import com.jalmeza.android.teacherpublic.bean.mgr.TeacherListBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class GardenTeacherMgrAdapter extends RecyclerView.Adapter {

    public final static int ITEM_TYPE_EMPTY = 1;
    public final static int ITEM_TYPE_List = 2;
    public final static int ITEM_TYPE_REQUEST = 3;

    /**
     * Optional; every click path checks it for null, so rows still bind when none is set.
     */
    private IItemClickListener<TeacherListBean> iItemClickListener;
    //填充器
    private LayoutInflater mInflater;
    private List<TeacherListBean> teacherListBeans;
    private Context mContext;
    /**
     * Fixed per adapter; any value other than ITEM_TYPE_List makes onCreateViewHolder build
     * request rows.
     */
    private final int itemType;
    /**
     * Set only by setTeacherListBeans; addData and clearData leave it unchanged.
     */
    private boolean isSetData;


    public GardenTeacherMgrAdapter(Context context, int itemType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.itemType = itemType;
        teacherListBeans = new ArrayList<>();
    }

    public void setListener(IItemClickListener<TeacherListBean> listener) {
        this.iItemClickListener = listener;
    }

    /**
     * Appends to the current list; null or empty input is ignored and triggers no refresh.
     */
    public void addData(List<TeacherListBean> data) {
        if (data != null && !data.isEmpty()) {
            teacherListBeans.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * After clearing, getItemCount returns 1 and the empty row appears, visible only if
     * setTeacherListBeans was called earlier.
     */
    public void clearData() {
        if (teacherListBeans != null) {
            teacherListBeans.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The layout for data rows is chosen by the adapter-wide itemType, not by viewType.
        if (viewType == ITEM_TYPE_EMPTY) {
            return new EmptyHolder(mInflater.inflate(R.layout.common_layout_empty, viewGroup, false));
        } else {
            if (itemType == ITEM_TYPE_List)//列表
                return new TeacherMgrHolder(mInflater.inflate(R.layout.item_garden_teacher_mgr, viewGroup, false));
            else//申请
                return new TeacherMgrRequestHolder(mInflater.inflate(R.layout.item_garden_teacher_requestt_mgr, viewGroup, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Empty type: the placeholder stays INVISIBLE, keeping its space, until data has been set
        // once.
        if (getItemViewType(position) == ITEM_TYPE_EMPTY) {
            if (isSetData) {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == ITEM_TYPE_List) {
            TeacherMgrHolder teacherMgrHolder = (TeacherMgrHolder) viewHolder;
            // The position indexes the list directly, which holds because data types occur only
            // when the list has entries.
            TeacherListBean teacherListBean = teacherListBeans.get(position);

            ImageLoadTool.getInstance().loadUserInfoDefaultPictureCircle(teacherMgrHolder.teacher_head_civ, teacherListBean.getHead());
            teacherMgrHolder.teacher_name_tv.setText(teacherListBean.getName());
            teacherMgrHolder.teacher_role_name_tv.setText(teacherListBean.getPosition_name());

            // The lambda captures this bean and position at bind time, and a later rebind replaces
            // the listener.
            teacherMgrHolder.itemView.setOnClickListener(v -> {
                if (iItemClickListener != null)
                    iItemClickListener.onItemClickListener(teacherListBean, position);
            });

        } else if (getItemViewType(position) == ITEM_TYPE_REQUEST) {
            TeacherMgrRequestHolder teacherMgrRequestHolder = (TeacherMgrRequestHolder) viewHolder;
            TeacherListBean teacherListBean = teacherListBeans.get(position);

            ImageLoadTool.getInstance().loadUserInfoDefaultPictureCircle(teacherMgrRequestHolder.teacher_head_civ, teacherListBean.getHead());
            teacherMgrRequestHolder.teacher_name_tv.setText(teacherListBean.getName());
            teacherMgrRequestHolder.teacher_class_name_tv.setText(teacherListBean.getClass_name());
            teacherMgrRequestHolder.teacher_role_name_tv.setText(teacherListBean.getPosition_name());

            teacherMgrRequestHolder.teacher_request_reject_tv.setOnClickListener(v -> {
                if (iItemClickListener != null)
                    iItemClickListener.reject(teacherListBean, position);
            });
            teacherMgrRequestHolder.teacher_request_pass_tv.setOnClickListener(v -> {
                if (iItemClickListener != null)
                    iItemClickListener.pass(teacherListBean, position);
            });
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. With itemType 3 and five beans, all five positions
        // report 3; an empty list reports 1 for its single position.
        if (teacherListBeans != null && !teacherListBeans.isEmpty()) {
            if (itemType == ITEM_TYPE_List)
                return ITEM_TYPE_List;// 有数据列表类型
            else if (itemType == ITEM_TYPE_REQUEST)
                return ITEM_TYPE_REQUEST;// 有数据请求类型
        } else {
            return ITEM_TYPE_EMPTY;// 无数据的空布局类型。
        }

        // Reached only when the list has data and itemType is neither 2 nor 3; the base class then
        // returns 0, for which onBindViewHolder binds nothing.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (teacherListBeans != null && !teacherListBeans.isEmpty()) {
            return teacherListBeans.size();
        } else {
            // One slot for the empty-state row.
            return 1;
        }
    }

    static class TeacherMgrHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_head_civ)
        CircleImageView teacher_head_civ;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.teacher_role_name_tv)
        TextView teacher_role_name_tv;

        TeacherMgrHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TeacherMgrRequestHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_head_civ)
        CircleImageView teacher_head_civ;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.teacher_class_name_tv)
        TextView teacher_class_name_tv;
        @BindView(R.id.teacher_role_name_tv)
        TextView teacher_role_name_tv;
        @BindView(R.id.teacher_request_reject_tv)
        TextView teacher_request_reject_tv;
        @BindView(R.id.teacher_request_pass_tv)
        TextView teacher_request_pass_tv;

        TeacherMgrRequestHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 接口回调
     *
     * @param <T>
     */
    public interface IItemClickListener<T> {
        /**
         * Fired by a tap on a whole list row.
         */
        void onItemClickListener(T t, int position);

        /**
         * Fired by the reject view of a request row.
         */
        void reject(T t, int position);

        /**
         * Fired by the pass view of a request row.
         */
        void pass(T t, int position);

    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tips_tv)
        TextView mMessageTv;

        public EmptyHolder(@NonNull View view) {
            super(view);

            ButterKnife.bind(this, view);

        }

    }

    /**
     * Keeps the caller's list instance rather than copying it, so later addData calls append into
     * that same list. A null result makes getItemCount return 1 and shows the now visible empty
     * row.
     */
    public void setTeacherListBeans(List<TeacherListBean> result) {
        this.isSetData = true;
        this.teacherListBeans = result;
        notifyDataSetChanged();
    }

}
