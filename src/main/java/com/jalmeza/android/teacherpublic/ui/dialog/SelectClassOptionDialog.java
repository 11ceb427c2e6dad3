/*
 * Offers a two-level bottom-sheet picker. The first wheel lists AttributeListBean entries, and the
 * second lists the child entries of whichever one is selected. A changing listener on the first
 * wheel swaps the second wheel's adapter, and confirm reports the pair to an IConfirmListener
 * before closing.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.AttributeListBean;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.OnWheelChangedListener;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 班级选项
 */
public class SelectClassOptionDialog extends Dialog {
    private IConfirmListener mListener;
    List<AttributeListBean> list;

    public SelectClassOptionDialog(Context context, List<AttributeListBean> attribute_list) {
        super(context, R.style.bottom_dialog);
        this.list = attribute_list;
    }

    public void setConfirmListener(IConfirmListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_class_options);
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full display width so the sheet spans the screen.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        ImageView closeIv = findViewById(R.id.close_iv);
        TextView confirmTv = findViewById(R.id.confirm_tv);
        WheelView selectClassWv = findViewById(R.id.select_class_wv);
        WheelView select_class_attr_wv = findViewById(R.id.select_class_attr_wv);
        setCanceledOnTouchOutside(true);
        selectClassWv.setAdapter(new ArrayWheelAdapter<>(this.list));
        selectClassWv.setCanScroll(true);
        selectClassWv.setCyclic(false);
        //滚动监听
        selectClassWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                AttributeListBean attributeListBean=list.get(newValue);
                if(attributeListBean!=null&&attributeListBean.getChild()!=null){
                    select_class_attr_wv.setAdapter(new ArrayWheelAdapter<>(attributeListBean.getChild()));
                    select_class_attr_wv.setCanScroll(true);
                    select_class_attr_wv.setCyclic(false);
                }
            }
        });

        // The changing listener fires only on movement, so the second wheel is filled here from
        // the first entry; without this it would start with no adapter.
        if (this.list != null && !this.list.isEmpty()) {
            select_class_attr_wv.setAdapter(new ArrayWheelAdapter<>(this.list.get(0).getChild()));
            select_class_attr_wv.setCanScroll(true);
            select_class_attr_wv.setCyclic(false);
        }

        confirmTv.setOnClickListener(v -> {
            if (mListener != null) {
                // Both wheel positions are read at confirm time; with the first wheel on index 2
                // and the second on index 0, it reports list.get(2) with its first child.
                int classItem=selectClassWv.getCurrentItem();
                int childItem=select_class_attr_wv.getCurrentItem();
                AttributeListBean bean=list.get(classItem);
                // When the chosen entry or its children are null, no callback is made, yet the
                // dialog still closes below.
                if(bean!=null&&bean.getChild()!=null){
                    mListener.onClick(bean, bean.getChild().get(childItem));
                }
            }
            dismiss();
        });
        closeIv.setOnClickListener(v -> dismiss());
    }

    public interface IConfirmListener {
        void onClick(AttributeListBean bean, AttributeListBean.ChildBean child);
    }
}
