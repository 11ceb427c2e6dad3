/*
 * Drives a RecyclerView of gardens, each row with an image, name, serial number and a check box
 * marking the current garden. With no gardens it holds a single empty-state row instead:
 * getItemCount reports 1 and getItemViewType returns ITEM_TYPE_EMPTY, so both onCreateViewHolder
 * and onBindViewHolder take the empty branch. That row stays invisible until setGardenItemBeans
 * has been called once; addData and clearData edit the held list without setting that flag. Row
 * taps and check-box selections go to an optional IItemClickListener.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class GardenListMgrAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * setGardenItemBeans assigns the caller's list itself, so later addData and clearData calls
     * change that same list.
     */
    private List<GardenItemBean> gardenItemBeans;
    public static final int ITEM_TYPE_EMPTY = 1;
    private IItemClickListener<GardenItemBean> iItemClickListener;
    /**
     * Garden shown as checked, matched by garden id. It is dereferenced for every garden row
     * bound, so it must be non-null whenever the list has data.
     */
    private GardenItemBean checkItemBean;
    /**
     * Set only by setGardenItemBeans and never reset; it decides whether the empty row is visible.
     */
    private boolean isSetData;

    public GardenListMgrAdapter(Context context, GardenItemBean currentGardenItem) {
        this.mContext = context;
        this.checkItemBean = currentGardenItem;
        this.mInflater = LayoutInflater.from(mContext);
        this.gardenItemBeans = new ArrayList<>();
    }

    public void setListener(IItemClickListener<GardenItemBean> iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    public void setCurrentGardenItem(GardenItemBean currentGardenItem) {
        this.checkItemBean = currentGardenItem;
        notifyDataSetChanged();
    }

    public void addData(List<GardenItemBean> list) {
        // Null or empty input changes nothing and triggers no refresh.
        if (null != list && !list.isEmpty()) {
            gardenItemBeans.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (null != gardenItemBeans) {
            gardenItemBeans.clear();
            notifyDataSetChanged();
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tips_tv)
        TextView mMessageTv;

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class GardenMgrHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.garden_content_llay)
        LinearLayout garden_content_llay;
        @BindView(R.id.garden_img_iv)
        ImageView garden_img_iv;
        @BindView(R.id.garden_name_tv)
        TextView garden_name_tv;
        @BindView(R.id.garden_serno_tv)
        TextView garden_serno_tv;
        @BindView(R.id.check_cbx)
        CheckBox check_cbx;

        GardenMgrHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Only ITEM_TYPE_EMPTY gets the empty layout; any other type, including the default 0 from
        // getItemViewType, gets a garden row.
        if (viewType == GardenListMgrAdapter.ITEM_TYPE_EMPTY) {
            return new EmptyHolder(mInflater.inflate(R.layout.common_layout_empty, parent, false));
        }
        return new GardenMgrHolder(mInflater.inflate(R.layout.item_garden_list_item_mgr, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemTYpe = getItemViewType(position);
        if (itemTYpe == GardenListMgrAdapter.ITEM_TYPE_EMPTY) {
            // Before any setGardenItemBeans call, the empty row is laid out as INVISIBLE, keeping
            // its space without showing the tips text.
            if (isSetData) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        } else {
            GardenMgrHolder mHolder = (GardenMgrHolder) holder;
            final GardenItemBean item = gardenItemBeans.get(position);
            ImageLoadTool.getInstance().loadUserInfoDefaultPictureCircle(mHolder.garden_img_iv, item.getImg());
            mHolder.garden_name_tv.setText(item.getName());
            mHolder.garden_serno_tv.setText(mContext.getResources().getString(R.string.common_str_garden_seralno, item.getSerial_no()));
            //首先将check_cbx的监听赋为空
            mHolder.check_cbx.setOnCheckedChangeListener(null);
            // Because no listener is attached at this point, restoring the checked state for a
            // recycled row never reports a selection.
            if (checkItemBean.getGarden_id() == item.getGarden_id()) {
                mHolder.check_cbx.setChecked(true);
            } else {
                mHolder.check_cbx.setChecked(false);
            }
            // Only a change to checked is forwarded; unchecking is ignored. Checking one box does
            // not uncheck the others here. Rows change only when setCurrentGardenItem replaces
            // checkItemBean and refreshes the list. The position passed is the one captured at
            // bind time.
            mHolder.check_cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if (null != iItemClickListener) {
                            iItemClickListener.onItemCheckListener(item, position);
                        }
                    }
                }
            });
            mHolder.garden_content_llay.setOnClickListener((v)-> {
                if (null != iItemClickListener) {
                    iItemClickListener.onItemClickListener(item, position);
                }
            });

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with no gardens, getItemCount is 1 and position 0 gets ITEM_TYPE_EMPTY. With
        // three gardens, positions 0 to 2 all get the default type.
        if (gardenItemBeans == null || gardenItemBeans.isEmpty()) {
            return GardenListMgrAdapter.ITEM_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return gardenItemBeans == null || gardenItemBeans.isEmpty() ? 1 : gardenItemBeans.size();
    }

    /**
     * Callbacks for a plain tap on a row and for a row's check box becoming checked, each
     * receiving the item and its bound position.
     */
    public interface IItemClickListener<T> {

        void onItemClickListener(T item, int postion);
        void onItemCheckListener(T item, int postion);
    }

    /**
     * From this call on, an empty list shows the empty row visibly rather than invisibly.
     */
    public void setGardenItemBeans(List<GardenItemBean> gardenItemBeans) {
        this.isSetData = true;
        this.gardenItemBeans = gardenItemBeans;
        notifyDataSetChanged();
    }
}
