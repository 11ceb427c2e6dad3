/*
 * A centred dialog that lists children in a height-capped `RecyclerView` and reports only the
 * confirm choice. The caller passes the data list to the constructor. `onCreate` inflates the
 * layout, binds `mChildrenRv` and the click handler via ButterKnife, then configures the list in
 * `initView`. Clicks on either button go to `onViewClicked`, which dismisses the dialog in every
 * case.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.EditChildAdapter;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.widget.MaxRecyclerView;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;

import java.util.List;

public class EditChildDialog extends Dialog {
    /**
     * Package-private so ButterKnife can assign it. It stays null until `ButterKnife.bind` runs in
     * `onCreate`.
     */
    @BindView(R.id.children_rv)
    MaxRecyclerView mChildrenRv;
    private List<ChildInfoBean> mData;
    private IConfirmListener mListener;

    /**
     * The list is handed to the adapter as-is, so changes the caller makes to it affect what the
     * adapter holds.
     */
    public EditChildDialog(Context context, List<ChildInfoBean> data) {
        super(context, R.style.center_dialog);
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_child);
        // Binding must precede `initView`, which dereferences `mChildrenRv`.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mChildrenRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mChildrenRv.setAdapter(new EditChildAdapter(getContext(), mData));
        // The maximum height is six times the pixel value `Utils.dip2px` returns for 49dp.
        mChildrenRv.setMaxHeight(Utils.dip2px(getContext(), 49.0F) * 6);
    }

    public void setListener(IConfirmListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        // Only confirm notifies the listener. Cancel, and any other id, fall through to a plain
        // dismiss.
        switch (view.getId()) {
            case R.id.confirm_tv:
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
                break;
        }
        dismiss();
    }

    public interface IConfirmListener {
        void onConfirmClick();
    }
}
