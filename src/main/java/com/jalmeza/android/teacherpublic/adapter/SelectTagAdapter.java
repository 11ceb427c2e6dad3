/*
 * Lists tag categories in a RecyclerView; each row shows a CategoryBean1's name and its getNext()
 * children as tag buttons in a FlexboxLayout. Clicking any tag clears the checked flag of every
 * child in every category and checks the ones equal to the clicked item. It then rebinds all rows
 * from the updated data and reports the item to IChildListener. The checked state lives in the
 * beans, which gives one selection across the whole list, and each bind rebuilds the tag buttons
 * from that state.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryBean1;

import java.util.List;

/**
 * 选择标签适配器
 */
public class SelectTagAdapter extends RecyclerView.Adapter<SelectTagAdapter.ChildHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CategoryBean1> mData;
    private IChildListener mListener;

    public void setListener(IChildListener listener) {
        this.mListener = listener;
    }

    public SelectTagAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_tag_choose, viewGroup, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        CategoryBean1 bean = mData.get(position);

        holder.title_tv.setText(bean.getName());

        // The row position is passed so that initTagClass reads that category's children from
        // mData.
        initTagClass(holder.lesson_tag,position);

    }


    /**
     * 初始化课程标签
     * 设置单选框显示数据
     */
    private void initTagClass(FlexboxLayout lesson_tag,int persion) {
        // Old buttons are dropped because the holder may have shown another category. A new button
        // is inflated for every tag on each bind, so unchecked ones need no explicit reset.
        lesson_tag.removeAllViews();
        if (mData != null && mData.size()>0) {
            for (CategoryBean1 item :  mData.get(persion).getNext()) {
                View view;
                if (item.isChecked()) {
                    //已选中的标签
                    view = getRadioButton(lesson_tag);
                    ((RadioButton) view).setText(item.getName());
                    ((RadioButton) view).setChecked(true);
                    lesson_tag.addView(view);
                } else {
                    view = getRadioButton(lesson_tag);
                    ((RadioButton) view).setText(item.getName());
                    lesson_tag.addView(view);
                }
                // The bean is stored on the button so the shared click handler knows which item
                // was pressed.
                view.setTag(item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryBean1 selectCategoryBean1 = (CategoryBean1) v.getTag();

                        //更新数据源
                        for (int i = 0; i < mData.size(); i++) {
                            CategoryBean1 bean = mData.get(i);
                            for (int j = 0; j < bean.getNext().size(); j++) {
                                CategoryBean1 item = bean.getNext().get(j);
                                if (item.equals(selectCategoryBean1)) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                            }
                        }
                        notifyDataSetChanged();

                        // mListener is called without a null check, so setListener must be called
                        // before any tag can be clicked.
                        mListener.onChoosedCategoryBean1Listener(selectCategoryBean1);
                    }
                });
            }

        }
    }

    /**
     * 获取单选框
     */
    private View getRadioButton(FlexboxLayout flowLayout) {
        // The caller casts the inflated root of common_select_tag to RadioButton, so that layout
        // must have a RadioButton at its root.
        return LayoutInflater.from(mContext).inflate(R.layout.common_select_tag, flowLayout, false);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<CategoryBean1> result) {
        this.mData = result;
        notifyDataSetChanged();
    }

    static
    class ChildHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView title_tv;

        @BindView(R.id.lesson_tag)
        FlexboxLayout lesson_tag;

        ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 选择类别结果
     */
    public interface IChildListener {

        void onChoosedCategoryBean1Listener(CategoryBean1 bean);

    }
}
