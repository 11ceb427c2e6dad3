/*
 * Shows a RecyclerView of ObserverNodeByAbilityBean entries. Each entry has a title, a delete icon
 * and one checkable ObserverNodeBlock per observation in the bean. Checking or unchecking an
 * observation updates that bean's choseNum and the observation's chose flag, then tells the
 * IObserverListener, which also receives delete requests. setData replaces the list and refreshes.
 * The listener is optional, and every call to it is null-checked.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObserverNodeByAbilityBean;
import com.jalmeza.android.teacherpublic.ui.ObserverNodeBlock;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;

/**
 * 选择观察记录能力点和观察点
 */
public class SelectObserverAdapter extends RecyclerView.Adapter<SelectObserverAdapter.ObserverHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * This package-private list is read by getItemCount and the delete check; it stays null until
     * setData receives a non-empty list.
     */
    List<ObserverNodeByAbilityBean> mData;
    private IObserverListener mListener;

    public SelectObserverAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ObserverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_observer, parent, false);
        return new ObserverHolder(view);
    }

    @Override
    public void onBindViewHolder(ObserverHolder holder, int position) {
        ObserverNodeByAbilityBean bean = mData.get(position);
        holder.mTitleTv.setText(bean.getTitle());

        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {

            if (isChecked) {
                //如果观察点被选择了，就能记录能力会click，被选中
                bean.setChoseNum(bean.getChoseNum() + 1);
            } else {
                //如果观察点被取消了，就能记录能力会被移除
                bean.setChoseNum(bean.getChoseNum() - 1);
            }
            //通知父列表数量选择改变
            if (mListener != null) {
                mListener.onChoseChangeListener(isChecked);
            }
        };

        // Rows are recycled, so blocks from a previous binding are removed before new ones are
        // added for this bean.
        holder.mObserverParent.removeAllViews();
        // getObservation must be non-null here; an empty list yields a row with no blocks.
        for (int i = 0, size = bean.getObservation().size(); i < size; i++) {
            final int index = i;
            // index is captured so the callback updates the observation it was built for. choseNum
            // counts checked observations: starting from 0, checking two and then unchecking one
            // leaves 1.
            new ObserverNodeBlock(mContext, holder.mObserverParent).setData(bean.getObservation().get(i), (buttonView, isChecked) -> {

                if (isChecked) {
                    //如果观察点被选择了，就能记录能力会click，被选中
                    bean.setChoseNum(bean.getChoseNum() + 1);
                } else {
                    //如果观察点被取消了，就能记录能力会被移除
                    bean.setChoseNum(bean.getChoseNum() - 1);
                }
                //记录观察点是否选择
                bean.getObservation().get(index).setChose(isChecked);
                //通知父列表数量选择改变
                if (mListener != null) {
                    mListener.onChoseChangeListener(isChecked);
                }
            });
        }

        // Deletion is handed to the listener only while more than one entry remains. With a single
        // entry, a toast asks to keep at least one ability and nothing is removed; the adapter
        // itself never removes the item.
        holder.mDeleteIv.setOnClickListener(v -> {
            //观察记录最少保留一项，点击实现删除当前对应的数据
            if (mData.size() > 1) {
                if (mListener != null) {
                    mListener.onDeleteClick(bean);
                }
            } else {
                ToastUtils.showToast(R.string.common_str_keep_at_least_one_ability);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ObserverNodeByAbilityBean> result) {
        // A null or empty result is ignored, leaving the previous list and display unchanged.
        if (result == null || result.isEmpty()) {
            return;
        }
        this.mData = result;
        notifyDataSetChanged();
    }

    static
    class ObserverHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.delete_iv)
        ImageView mDeleteIv;
        @BindView(R.id.observer_parent)
        LinearLayout mObserverParent;

        ObserverHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 观察点是否被选中的监听
     */
    public interface IObserverListener {

        /**
         * Called with true when an observation is checked and false when it is unchecked, after
         * the bean has been updated.
         */
        void onChoseChangeListener(boolean isChose);

        void onDeleteClick(ObserverNodeByAbilityBean bean);

    }

    public void setListener(IObserverListener listener) {
        this.mListener = listener;
    }
}
