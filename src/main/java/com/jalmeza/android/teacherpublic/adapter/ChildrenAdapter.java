/*
 * Shows a list of children grouped by age range in a RecyclerView and keeps a selection of them in
 * mChoseData. addData sets the list. onBindViewHolder fills each row and attaches click handlers
 * that flip the choosed and choseAll flags on the beans, update mChoseData and rebind all rows
 * with notifyDataSetChanged. In single mode (mType equal to TYPE_SINGLE) only one child stays
 * chosen; otherwise all chosen children share one age range, and a pick from another range drops
 * the earlier picks. Changes are reported through IChildListener.onRemoveListener, and
 * getChoseData hands out the live selection list.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * Description:   宝宝列表适配器
 */
public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.ChildHolder> {

    private Context mContext;

    /**
     * Rows in display order, set by addData and null until then. Rows of one age range have to be
     * adjacent, because headers and select-all only compare a row with its neighbours.
     */
    private List<ChildInfoBean> mData;

    private LayoutInflater mInflater;

    /**
     * Chosen beans in pick order. In multi mode they all share the age range of the first entry,
     * which the handlers read as the range of the current selection.
     */
    private ArrayList<ChildInfoBean> mChoseData;

    private IChildListener mListener;

    /**
     * Check button of the current single-mode pick. Rows are rebound when another child is picked.
     */
    private RadioButton checkButton;

    /**
     * Selection mode from the constructor. TYPE_SINGLE allows one child at a time; any other value
     * allows many children from one age range.
     */
    private int mType;

    /**
     * A value of 1 shows the check buttons; any other value hides them in onBindViewHolder.
     */
    private int mIsT5 = 1;//1:有，0：没有(默认为1有)

    public ChildrenAdapter(Context context,int type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mChoseData = new ArrayList<>();
        this.mType = type;
    }

    public void setIsT5(int isT5){
        this.mIsT5 = isT5;
    }

    /**
     * 返回现在选中的数据
     * @return
     */
    public ArrayList<ChildInfoBean> getChoseData(){
        // Returns the list itself rather than a copy, so later taps change what the caller holds.
        return mChoseData;
    }

    public void setListener(IChildListener listener) {
        mListener = listener;
    }

    @Override
    public ChildHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_children, parent, false);

        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildHolder holder, final int position) {

        final ChildInfoBean bean = mData.get(position);
        ImageLoadTool.getInstance().loadChildHead(holder.mAvatarCiv,bean.getHead());
        holder.mNameTv.setText(StringUtils.makeUpName(bean.getNickname(),bean.getName()));
        // Gender 1 shows the boy icon and 2 the girl icon. Other values make the icon INVISIBLE,
        // which keeps its space in the row.
        if (bean.getGender()==1) {
            holder.mGenderIv.setVisibility(View.VISIBLE);
            holder.mGenderIv.setImageResource(R.drawable.icon_boy_middle);
        }else  if (bean.getGender()==2) {
            holder.mGenderIv.setVisibility(View.VISIBLE);
            holder.mGenderIv.setImageResource(R.drawable.icon_girl_middle);
        }else {
            holder.mGenderIv.setVisibility(View.INVISIBLE);
        }
        holder.mAgeTv.setText(bean.getAge_text());
        String ageReqnge = bean.getAge_range();
        String oldAgeRange;
        // The header shows only where the age range differs from the previous row's range. Row 0
        // is compared with a single space, so it gets a header for any real range. For ranges A,
        // A, B the headers appear at rows 0 and 2.
        if(position - 1 < 0){
            oldAgeRange = " ";
        }else{
            oldAgeRange = mData.get(position - 1).getAge_range();
        }
        if (!oldAgeRange.equals(ageReqnge)){
            holder.mTitleTv.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(ageReqnge);
        }else{
            holder.mTitleTv.setVisibility(View.GONE);
        }

        // Taps are handled by the click listeners below from the flags: a checked RadioButton
        // stays checked when tapped and reports no change, so the buttons only show the flags.
        holder.mCheckRb.setChecked(bean.isChoosed());

        holder.mSelecltAllRb.setChecked(bean.isChoseAll());
        // Select-all is kept INVISIBLE in single mode, so it still holds its space. The mIsT5
        // block below sets its visibility again.
        if(mType == TYPE_SINGLE){//单选
            holder.mSelecltAllRb.setVisibility(View.INVISIBLE);
        }else{
            holder.mSelecltAllRb.setVisibility(View.VISIBLE);
        }


        holder.mCheckRb.setOnClickListener(v -> {
            // The new state is taken from the bean, not from the button, because the flags drive
            // what the buttons show.
            boolean isChecked = !bean.isChoosed();

            if(mType == TYPE_SINGLE){//单选

                // In single mode, tapping the child that is already chosen does nothing, so the
                // one selection cannot be cleared from this button.
                if(isChecked){
                    // checkButton is non-null once any child has been picked, so the earlier pick
                    // is dropped before this one is added.
                    if(checkButton != null){
                        // The flag on the old bean is cleared by hand, and the rows are rebound
                        // below so its check button shows as unchecked.
                        if(!mChoseData.isEmpty()){
                            mChoseData.get(0).setChoosed(false);
                        }
                        mChoseData.clear();
                    }
                    bean.setChoosed(true);
                    checkButton = holder.mCheckRb;
                    mChoseData.add(bean);
                    // Rebinding every row lets the row of the earlier pick redraw its cleared
                    // flag.
                    notifyDataSetChanged();

                    if (mListener != null) {
                        mListener.onRemoveListener();
                    }
                }

            }else{
                bean.setChoosed(isChecked);
                if(isChecked){
                    if(mChoseData.isEmpty()){
                        mChoseData.add(bean);

                    }else{
                        //与上一个选中数据的年龄阶段相同
                        if(TextUtils.equals(mChoseData.get(0).getAge_range(),bean.getAge_range())){
                            mChoseData.add(bean);
                        }else{
                            //与上一个数据年龄阶段不同
                            int choseCount = mChoseData.size();
                            for(int i = 0; i < choseCount; i++){
                                mChoseData.get(i).setChoosed(false);
                            }
                            setAllChoseFalse();
                            mChoseData.clear();
                            mChoseData.add(bean);
                            notifyDataSetChanged();

                        }
                    }
                }else{
                    //发生了取消操作
                    mChoseData.remove(bean);
                    // Any deselection also clears every select-all flag, even though the other
                    // picks stay chosen.
                    setAllChoseFalse();
                    notifyDataSetChanged();
                }

                // In multi mode the listener is called on every tap, whether or not the selection
                // moved to another range.
                if (mListener != null) {
                    mListener.onRemoveListener();
                }

            }
        });

        holder.mSelecltAllRb.setOnClickListener(v -> {
            // This row's choseAll flag is toggled. setAllChoseFalse runs first, so only this row
            // keeps a checked select-all.
            boolean isChecked = !bean.isChoseAll();
            if(isChecked){
                //全选操作
                setAllChoseFalse();
                bean.setChoseAll(true);
                // Picks from another age range are dropped. Picks from the same range are kept and
                // topped up by the loop below.
                if(!mChoseData.isEmpty()){
                    //上一个选中的为不同年龄段数据
                    if(!TextUtils.equals(mChoseData.get(0).getAge_range(),bean.getAge_range())){
                        int choseCount = mChoseData.size();
                        for(int i = 0; i < choseCount; i++){
                            mChoseData.get(i).setChoosed(false);
                        }
                        mChoseData.clear();
                    }
                }

                // Walks from the tapped row forward and adds each row of the same age range until
                // it meets a row of another range or the list end. Rows above the tapped one are
                // not added, and rows already chosen are skipped rather than added twice. With
                // ranges A, B, B, B, C and a tap at row 2, rows 2 and 3 are added and row 4 stops
                // the loop.
                int num = mData.size();
                for(int i = 0; i < num; i++){
                    ChildInfoBean item = getNextItem(position + i,bean.getAge_range());
                    if(mChoseData.contains(item)) continue;
                    if(item == null) break;
                    item.setChoosed(true);
                    mChoseData.add(item);
                }
                notifyDataSetChanged();

            }else{
                //取消全选
                bean.setChoseAll(false);
                int choseCount = mChoseData.size();
                for(int i = 0; i < choseCount; i++){
                    mChoseData.get(i).setChoosed(false);
                }
                mChoseData.clear();
                notifyDataSetChanged();

            }
            if (mListener != null) {
                mListener.onRemoveListener();
            }
        });

        // When mIsT5 is 1, the check button shows, and select-all shows too outside single mode.
        // Any other value hides both buttons, so no selection can be made.
        if(mIsT5 == 1){
            holder.mSelecltAllRb.setVisibility(mType == TYPE_SINGLE ? View.INVISIBLE : View.VISIBLE);
            holder.mCheckRb.setVisibility(View.VISIBLE);
            //t5模块
            //有的话
            if(bean.getIs_recorded() == 1){
                holder.mRecordTv.setVisibility(View.VISIBLE);
                holder.mRecordTv.setText(R.string.common_str_has_recorded);
                holder.mRecordTv.setTextColor(ChildrenAdapter.this.mContext.getResources().getColor(R.color.text_8ACE57));
            }else{
                holder.mRecordTv.setVisibility(View.INVISIBLE);

            }
        }else{
            //没有得话
            //不显示全选小按钮
            holder.mSelecltAllRb.setVisibility(View.INVISIBLE);
            holder.mCheckRb.setVisibility(View.INVISIBLE);

            if(bean.getIs_recorded() == 1){
                holder.mRecordTv.setVisibility(View.VISIBLE);
                holder.mRecordTv.setText(R.string.common_str_has_recorded);
                holder.mRecordTv.setTextColor(ChildrenAdapter.this.mContext.getResources().getColor(R.color.text_8ACE57));
            }else{
                holder.mRecordTv.setVisibility(View.VISIBLE);
                holder.mRecordTv.setText(R.string.common_str_no_record2);
                holder.mRecordTv.setTextColor(ChildrenAdapter.this.mContext.getResources().getColor(R.color.color_text_3));
            }
        }

        holder.mRecordTv.setVisibility(View.INVISIBLE);
    }
    /**
     * Returns the row at the given position only when that row exists and has the given age range;
     * otherwise it returns null. The select-all loop uses null as its stop signal.
     * TextUtils.equals counts two null ranges as equal.
     */
    private ChildInfoBean getNextItem(int position,String category){
        ChildInfoBean item = null;
        if(position < mData.size()){
            item = mData.get(position);
        }else{
            return null;
        }
        if(TextUtils.equals(category,item.getAge_range())){
            return item;
        }else{
            return null;
        }
    }

    /**
     * Clears choseAll on every row. After the caller sets its own flag, that row holds the only
     * checked select-all.
     */
    private void setAllChoseFalse(){
        int size = mData.size();
        for(int i = 0; i < size; i++){
            mData.get(i).setChoseAll(false);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero before addData has been called, so no row is bound while mData is null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. mChoseData is not reset, so
     * picks from an earlier list stay in getChoseData.
     */
    public void addData(final List<ChildInfoBean> result) {
        mData = result;
        notifyDataSetChanged();
    }

    public interface IChildListener {
        /**
         * Called after each selection change so the host can read getChoseData. The call is made
         * for additions as well as removals.
         */
        void onRemoveListener();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.bg)
        View mBg;
        @BindView(R.id.avatar_civ)
        CircleImageView mAvatarCiv;
        @BindView(R.id.gender_iv)
        ImageView mGenderIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.age_tv)
        TextView mAgeTv;
        @BindView(R.id.look_record_tv)
        TextView mLookRecordTv;
        @BindView(R.id.check_rb)
        RadioButton mCheckRb;
        @BindView(R.id.select_all_rb)
        RadioButton mSelecltAllRb;
        @BindView(R.id.record_tv)
        TextView mRecordTv;


        ChildHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Mode value for single choice. It is compared with the type passed to the constructor.
     */
    public static int TYPE_SINGLE = 0;


}
