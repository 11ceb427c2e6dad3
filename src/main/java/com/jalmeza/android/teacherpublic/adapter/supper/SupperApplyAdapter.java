/*
 * Shows a flat list of supper children with name, head image, extra-lesson mark and checkbox, in
 * one of two modes chosen at construction. In apply mode the checkbox is shown; in confirm mode it
 * is hidden. Checkbox changes are written to the child at the row's position as a dinner flag of 1
 * or 0, and getChooseChild returns, in list order, the children whose dinnerFlag() is true.
 * Holders are marked not recyclable on bind, so per-row view changes such as the hidden checkbox
 * never carry over to another child.
 */
package com.jalmeza.android.teacherpublic.adapter.supper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.supper.SupperChild;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 晚餐申请
 */
public class SupperApplyAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * The empty default is replaced by whatever list the constructor receives.
     */
    private List<SupperChild> childList = new ArrayList<>();

    /**
     * 申请状态
     */
    public static final int ADAPTER_TYPE_SUPPER_APPLY = 1;//申请状态
    /**
     * 审批状态
     */
    public static final int ADAPTER_TYPE_SUPPER_APPLY_CONFIRM = 2;

    private LayoutInflater mLayoutInflater;

    /**
     * 配置当前是 审批还是申请
     */
    private int adapterType = ADAPTER_TYPE_SUPPER_APPLY;

    public SupperApplyAdapter(Context mContext, List<SupperChild> childList, int type) {

        this.mContext = mContext;

        this.childList = childList;

        this.adapterType = type;

        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the list reference and redraws all rows; checkbox changes then go into this list's
     * objects.
     */
    public void setData(List<SupperChild> childList) {

        this.childList = childList;

        notifyDataSetChanged();
    }

    public List<SupperChild> getChooseChild() {

        List<SupperChild> mChoose = new ArrayList<>();

        for (SupperChild child : childList) {

            if (child.dinnerFlag()) {

                mChoose.add(child);
            }
        }
        return mChoose;
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View mView = mLayoutInflater.inflate(R.layout.item_clockin, parent, false);

        return new SupperApplyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SupperApplyViewHolder item = (SupperApplyViewHolder) holder;

        // Once scrolled away, a non-recyclable holder is discarded rather than rebound to another
        // child.
        item.setIsRecyclable(false);

        SupperChild child = childList.get(position);

        /** 审批状态，直接不显示选择框  */
        if (adapterType == ADAPTER_TYPE_SUPPER_APPLY_CONFIRM) {

            item.cb_check.setVisibility(View.INVISIBLE);
        }
        item.bindData(child, position);
    }

    class SupperApplyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cb_check;

        private TextView tv_name;

        private CircleImageView iv_head;

        private ImageView iv_type;

        private TextView tv_state;

        private ImageView img_extra;

        LinearLayout lly_child;

        public SupperApplyViewHolder(View itemView) {
            super(itemView);
            cb_check = itemView.findViewById(R.id.cb_check);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_head = itemView.findViewById(R.id.iv_head);
            img_extra = itemView.findViewById(R.id.img_extra);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            // Type icon, state text and extra mark start hidden; bindData shows the extra mark
            // only for a flag of 1.
            iv_type.setVisibility(View.INVISIBLE);
            tv_state.setVisibility(View.INVISIBLE);
            img_extra.setVisibility(View.INVISIBLE);
            lly_child = itemView.findViewById(R.id.lly_child);
        }

        public void bindData(final SupperChild child, final int position) {

            tv_name.setText(child.getName());

            cb_check.setChecked(child.dinnerFlag());

            // The tag remembers the head URL last loaded; loading runs only when nothing was
            // loaded yet or the URL differs.
            if (iv_head.getTag() == null) {

                ImageLoadTool.getInstance().loadChildHead(iv_head, child.getHead());
                iv_head.setTag(child.getHead());
            } else {
                String url = (String) iv_head.getTag();
                if (!TextUtils.equals(child.getHead(), url)) {
                    iv_head.setTag(null);
                    ImageLoadTool.getInstance().loadChildHead(iv_head, child.getHead());
                    iv_head.setTag(child.getHead());
                }
            }

            if (child.getExtra_lesson_flag() == 1) {
                img_extra.setVisibility(View.VISIBLE);
            } else {
                img_extra.setVisibility(View.INVISIBLE);
            }
            cb_check.setOnCheckedChangeListener(null);
            // The listener captures position, so each change goes to whatever child sits at that
            // index of childList when it fires.
            cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    childList.get(position).setDinner_flag(isChecked ? 1 : 0);

                }

            });
        }
    }
}
