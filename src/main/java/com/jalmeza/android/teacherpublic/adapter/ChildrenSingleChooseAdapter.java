/*
 * Shows children in a RecyclerView with a check button on each row and a select-all button, and
 * keeps the selection only in each bean's choosed flag. setData installs the list.
 * onBindViewHolder draws each row from the flags and attaches click handlers that change the
 * flags, rebind every row and report the count and list of chosen beans to IChildListener.
 * getChoosedCount and getAllChoosedItem scan the whole list on each call, so what they report
 * follows the beans' flags.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenSingleChooseAdapter extends RecyclerView.Adapter<ChildrenSingleChooseAdapter.ChildHolder> {

    private Context mContext;

    private List<ChildInfoBean> mData;

    private LayoutInflater mInflater;

    private IChildListener mListener;

    public ChildrenSingleChooseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(IChildListener listener) {
        mListener = listener;
    }

    @Override
    public ChildHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_children_choose, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildHolder holder, final int position) {

        final ChildInfoBean bean = mData.get(position);
        ImageLoadTool.getInstance().loadChildHead(holder.avatar_civ,bean.getHead());
        holder.mNameTv.setText(StringUtils.makeUpName(bean.getNickname(),bean.getName()));
        holder.mGenderIv.setVisibility(View.VISIBLE);
        // Gender 1 shows the boy icon and 2 the girl icon. Other values hide the icon but keep its
        // space in the row.
        if (bean.getGender()==1) {
            holder.mGenderIv.setImageResource(R.drawable.icon_boy_middle);
        }else  if (bean.getGender()==2) {
            holder.mGenderIv.setImageResource(R.drawable.icon_girl_middle);
        }else {
            holder.mGenderIv.setVisibility(View.INVISIBLE);
        }
        holder.age_tv.setText(bean.getAge_text());//N岁

        // Only row 0 shows the title, and it carries the choose-all caption.
        if (position == 0) {//表示显示的是“选择全部”
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(mContext.getString(R.string.common_str_choose_all));
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }

        // Taps are handled by the click listeners below from the flags: a checked RadioButton
        // stays checked when tapped and reports no change, so the buttons only show the flags.
        holder.check_rb.setChecked(bean.isChoosed());

        // The select-all button shows checked only when every child is chosen. With 5 rows and 4
        // chosen, it shows unchecked.
        holder.select_all_rb.setChecked(getChoosedCount() == getItemCount());

        holder.check_rb.setOnClickListener(v -> {
            // Flips the bean's flag, then rebinds all rows so that every select-all button is
            // refreshed as well.
            bean.setChoosed(!bean.isChoosed());

            //判断是否全选状态
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onChoosedChildrenChangeListener(getChoosedCount(),getAllChoosedItem());
            }
        });

        holder.select_all_rb.setOnClickListener(v -> {
            // If any child is not chosen, the tap chooses all; otherwise it clears all. With 3 of
            // 5 chosen, one tap chooses all 5, and a second tap clears them.
            if (getChoosedCount() != getItemCount()) {
                setAllChooseStatus(true);
            } else {
                setAllChooseStatus(false);
            }
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onChoosedChildrenChangeListener(getChoosedCount(),getAllChoosedItem());
            }
        });

    }

    /**
     * 设置全选，全不选按钮的点击状态
     * @param allStatus
     */
    private void setAllChooseStatus(boolean allStatus) {
        // Sets the same flag on every bean. mData must already be set, because iterating a null
        // list throws.
        for (ChildInfoBean child : mData) {
            child.setChoosed(allStatus);
        }
    }

    /**
     * 获取已经选择的行数
     * @return
     */
    private int getChoosedCount() {
        // Counts over the full list on every call, and this runs at least once for each bound row.
        int choosedCount = 0;
        for (ChildInfoBean child : mData) {
            if (child.isChoosed()) {
                choosedCount ++;
            }
        }
        return choosedCount;
    }

    /**
     * 获取已经选择的Bean的列表
     * @return
     */
    private List<ChildInfoBean> getAllChoosedItem() {

        // Builds a new list on each call, so the listener gets its own list. Later taps change the
        // beans' flags but not which beans this list holds.
        List<ChildInfoBean> choosedData = new ArrayList<>();
        for (ChildInfoBean child : mData) {
            if (child.isChoosed()) {
                choosedData.add(child);
            }
        }
        return choosedData;

    }

    @Override
    public int getItemCount() {
        // Returns zero until setData has been called, so no row is bound while mData is null.
        return mData == null ? 0 : mData.size();
    }

    public void setData(final List<ChildInfoBean> result) {
        // Keeps the caller's list and its flags as they are, so beans that arrive already chosen
        // show as chosen.
        mData = result;
        notifyDataSetChanged();
    }

    public interface IChildListener {
        /**
         * Receives the number of chosen children and a freshly built list of them after each tap.
         */
        void onChoosedChildrenChangeListener(int choosedCount, List<ChildInfoBean> choosedItems);
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.bg)
        View mBg;
        @BindView(R.id.avatar_civ)
        CircleImageView avatar_civ;
        @BindView(R.id.gender_iv)
        ImageView mGenderIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.age_tv)
        TextView age_tv;
        @BindView(R.id.look_record_tv)
        TextView mLookRecordTv;
        @BindView(R.id.check_rb)
        RadioButton check_rb;
        @BindView(R.id.select_all_rb)
        RadioButton select_all_rb;


        ChildHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
