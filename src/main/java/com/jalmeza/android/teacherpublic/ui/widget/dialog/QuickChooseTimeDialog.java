/*
 * Shows a dialog anchored to the bottom of the screen that lists teaching time slots in a vertical
 * RecyclerView and reports which slot the user taps. The caller passes the slot list and a click
 * listener to the constructor. onCreate builds the list and hands both to the inner adapter. The
 * adapter renders each slot's time range and name, and it labels a row with AM or PM only where
 * that half of the day begins.
 */
package com.jalmeza.android.teacherpublic.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanDataBean;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.List;

public class QuickChooseTimeDialog extends Dialog {
    private Context mContext;
    /**
     * The list is kept by reference and given to the adapter unchanged, so its order decides which
     * rows carry an AM/PM label.
     */
    private final List<TeachPlanDataBean> mQuickTimeList;
    private final OnItemClickListener mOnItemClickListener;
    private RecyclerView teach_choose_rv;

    public QuickChooseTimeDialog(Context context, List<TeachPlanDataBean> quickTimeList, OnItemClickListener onItemClickListener) {
        super(context, R.style.bottom_choosetime_dialog);
        this.mContext = context;
        this.mQuickTimeList = quickTimeList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_teach_choose_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // This must run after setContentView, or findViewById cannot find the RecyclerView.
        initView();
        initData();
    }

    private void initView() {
        teach_choose_rv = findViewById(R.id.teach_choose_rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        teach_choose_rv.setLayoutManager(linearLayoutManager);
        QuickChooseTimeAdapter quickChooseTimeAdapter=new QuickChooseTimeAdapter(mContext);
        quickChooseTimeAdapter.setData(mQuickTimeList);
        // The same listener object goes straight to the adapter, so a tap reaches the caller
        // without passing through the dialog.
        quickChooseTimeAdapter.setOnItemClickListener(mOnItemClickListener);
        teach_choose_rv.setAdapter(quickChooseTimeAdapter);
        quickChooseTimeAdapter.notifyDataSetChanged();

    }

    private void initData() {

    }

    /**
     * Receives the adapter position of the tapped row and the bean that was bound to it.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position, TeachPlanDataBean data);
    }

    public class QuickChooseTimeAdapter extends RecyclerView.Adapter{
        private final Context mContext;
        private List<TeachPlanDataBean> mData;
        private OnItemClickListener onItemClickListener;
        /**
         * Only swaps the reference and does not notify, so call it before the adapter is attached
         * or follow it with notifyDataSetChanged.
         */
        public void setData(List<TeachPlanDataBean> data){
            this.mData = data;
        }
        public QuickChooseTimeAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_teach_choose_dialog_item, viewGroup, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder viewHolder1 = (ViewHolder) viewHolder;
            // mData is non-null here, because getItemCount returns 0 for a null list and no row is
            // then bound.
            TeachPlanDataBean teachPlanDataBean = mData.get(position);
            TeachPlanDataBean beforePlanBean=null;
            if (position>0){
                beforePlanBean = mData.get(position-1);
            }
            // The XOR is true when this row and the previous row fall in different halves of the
            // day, as StringUtils.isAM reports. For slots AM, AM, PM, row 0 shows AM because it
            // has no previous row, row 1 hides its label, and row 2 shows PM. INVISIBLE keeps the
            // label's space, so the time columns stay aligned.
            if (beforePlanBean!=null&&!(StringUtils.isAM(beforePlanBean.getStart_time())^StringUtils.isAM(teachPlanDataBean.getStart_time()))){
                //如果切换了上下午的标签，显示出来，否则不显示
                viewHolder1.am_pm_tv.setVisibility(View.INVISIBLE);
            }else{
                viewHolder1.am_pm_tv.setText(StringUtils.isAM(teachPlanDataBean.getStart_time())?mContext.getString(R.string.common_str_am):mContext.getString(R.string.common_str_pm));
                viewHolder1.am_pm_tv.setVisibility(View.VISIBLE);
            }
            // Both ends are formatted by StringUtils.addPoints and joined with a hyphen, giving
            // start-end.
            viewHolder1.time_scrop_tv.setText(StringUtils.addPoints(teachPlanDataBean.getStart_time())+"-"+StringUtils.addPoints(teachPlanDataBean.getEnd_time()));
            viewHolder1.item_type_tv.setText(teachPlanDataBean.getAlias_name());
            // The position and bean are captured when the row is bound and passed to the listener
            // as they were at that moment.
            viewHolder1.choose_item_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(position,teachPlanDataBean);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the dialog opens with no rows instead of failing.
            return mData == null ? 0 : mData.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        /**
         * Looks up the four views once for each inflated row, and binding then reuses them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView am_pm_tv;
            public TextView time_scrop_tv;
            public TextView item_type_tv;
            private LinearLayout choose_item_llay;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                choose_item_llay=itemView.findViewById(R.id.choose_item_llay);
                am_pm_tv = itemView.findViewById(R.id.am_pm_tv);
                time_scrop_tv = itemView.findViewById(R.id.time_scrop_tv);
                item_type_tv = itemView.findViewById(R.id.item_type_tv);
            }
        }
    }
}
