/*
 * Shows a list of children, each with a radio-style toggle, and clears the other children when one
 * is picked. The choice lives in each ChildInfoBean's chosen flag, and binding copies that flag
 * into the toggle. When the user checks a toggle, its child's flag is set and every child with a
 * different id has its flag cleared. The whole list is then redrawn, and the child is reported
 * through OnItemCheckedChangeListener.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableComplexRadioButton;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

public class ClassMateChooseAdapter extends RecyclerView.Adapter<ClassMateChooseAdapter.ViewHolder> {
    private List<ChildInfoBean> datas;
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private ItemClickCallBack clickCallBack;

    public ClassMateChooseAdapter.OnItemCheckedChangeListener getOnItemCheckedChangeListener() {
        return onItemCheckedChangeListener;
    }

    public void setOnItemCheckedChangeListener(ClassMateChooseAdapter.OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller has to trigger
     * the refresh.
     */
    public void setDatas(List<ChildInfoBean> datas){
        this.datas = datas;
    }
    public ClassMateChooseAdapter(List<ChildInfoBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_child_choosed_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);


        return viewHolder;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ToggleableComplexRadioButton child_radioitem_rbtn;
        public TextView child_name_tv;
        public ViewHolder(View view) {
            super(view);
            child_name_tv = view.findViewById(R.id.child_name_tv);
            child_radioitem_rbtn = view.findViewById(R.id.child_radioitem_rbtn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        final ChildInfoBean childInfoBean = datas.get(position);

        if(childInfoBean!=null){
            viewHolder.child_name_tv.setText(childInfoBean.getName());

        }


        // Detaches the old listener before setChecked. Otherwise, setting the state of a recycled
        // toggle would fire the previous row's listener and change another child's flag.
        viewHolder.child_radioitem_rbtn.setOnCheckedChangeListener(null);
        viewHolder.child_radioitem_rbtn.setChecked(childInfoBean.isChoosed());
        viewHolder.child_name_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
            }
        });
        /**
         * 选择孩子的监听，只保留一个选中项
         */
        viewHolder.child_radioitem_rbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                GLogger.dSuper("onCheckedChanged", "isChecked: " + isChecked);
                // Example: with children A, B and C where A is chosen, checking C sets C's flag
                // and clears A's and B's. The full refresh then unchecks A's toggle on screen.
                if (isChecked) {
                    childInfoBean.setChoosed(true);
                    setOtherUnChecked(childInfoBean);

                    // Rebinding every row is how the other toggles pick up their cleared flags on
                    // screen.
                    notifyDataSetChanged();

                    if (onItemCheckedChangeListener != null) {
                        // position is the value captured when this row was last bound.
                        onItemCheckedChangeListener.onItemChecked(position, childInfoBean);
                    }
                } else {
                    // Unchecking only clears this child's flag, with no listener call and no
                    // refresh.
                    childInfoBean.setChoosed(false);


                }
            }
        });

    }

    private void setOtherUnChecked(ChildInfoBean childInfoBean) {
        if(childInfoBean!=null&&datas!=null&&datas.size()>0){

            for ( ChildInfoBean childInfoBean1:datas){
                // Matching is by child_id through TextUtils.equals. Children that share an id,
                // including two with null ids, keep their flags.
                if(!TextUtils.equals(childInfoBean1.getChild_id(),childInfoBean.getChild_id())){
                    childInfoBean1.setChoosed(false);
                }
            }
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 监听以及接口
     */
    public interface OnItemCheckedChangeListener {
        void onItemChecked(int position, ChildInfoBean childbean);
    }
}
