/*
 * A bottom-anchored dialog that lists the answer options of a question, highlights the chosen
 * option and reports the user's action through IBottomDialogListener. The constructor copies the
 * options and stores the chosen one. onCreate inflates the layout, binds the views, sets the width
 * to the display width and feeds the inner adapter. Tapping a row reports that option and closes
 * the dialog. The close, delete and ok buttons call their listener method and also close it. Every
 * callback is skipped while no listener is set.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstAnsBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

import java.util.ArrayList;
import java.util.List;

public class EveChangeChoosedBottomDialog extends Dialog {

    @BindView(R.id.change_close_iv)
    ImageView change_close_iv;
    @BindView(R.id.ok_tv)
    TextView ok_tv;
    @BindView(R.id.del_tv)
    TextView del_tv;
    @BindView(R.id.change_choosed_item_nlv)
    NewListView change_choosed_item_nlv;
    private List<EvaPlanQstAnsBean> evaPlanQstAnsBeans;
    private IBottomDialogListener mListener;
    private EvaPlanQstAnsBean choosedItem;


    /**
     * The options are copied into a new list, so later changes to the caller's list do not change
     * the rows. A null list throws from size().
     */
    public EveChangeChoosedBottomDialog(Context context, EvaPlanQstAnsBean ansBean, List<EvaPlanQstAnsBean> evaPlanQstAnsBean) {
        super(context, R.style.bottom_dialog);
        choosedItem = ansBean;
        this.evaPlanQstAnsBeans = new ArrayList<>(evaPlanQstAnsBean.size());
        this.evaPlanQstAnsBeans.addAll(evaPlanQstAnsBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eve_process_change_choosed_dialog);
        // Binding has to follow setContentView, because ButterKnife looks up the ids in the
        // window's decor view.
        ButterKnife.bind(this);

        getWindow().setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();    //dialog的宽度
        setCanceledOnTouchOutside(true);
        EveChangeChoosedBottomAdapter adapter = new EveChangeChoosedBottomAdapter(getContext());
        // The chosen option is set before the data, so the redraw triggered by setData already
        // shows the highlight.
        adapter.setChooseAns(choosedItem);
        adapter.setData(evaPlanQstAnsBeans);

        change_choosed_item_nlv.setAdapter(adapter);
    }

    /**
     * Every branch ends in dismiss(). ok reports the option given to the constructor, and only
     * when that option is non-null. Row taps change the adapter's own choosedItem field, not this
     * one.
     */
    @OnClick({R.id.change_close_iv, R.id.del_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_close_iv:
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
            case R.id.del_tv:
                if (mListener != null) {
                    mListener.onDelete();
                }
                break;
            case R.id.ok_tv:
                if (mListener != null && choosedItem != null){
                        mListener.onChoosedItem(choosedItem);
                }
                break;
        }
        dismiss();
    }


    public class EveChangeChoosedBottomAdapter extends BaseAdapter {

        private final Context mContext;
        private final LayoutInflater inflater;
        private List<EvaPlanQstAnsBean> evaPlanQstAnsBean;
        private EvaPlanQstAnsBean choosedItem;

        public EveChangeChoosedBottomAdapter(Context context) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
            evaPlanQstAnsBean = new ArrayList<>();
        }

        /**
         * A null or empty input keeps the current rows, but observers are still notified.
         */
        public void setData(List<EvaPlanQstAnsBean> data) {
            if (evaPlanQstAnsBean != null && data != null && !data.isEmpty()) {
                evaPlanQstAnsBean.clear();
                evaPlanQstAnsBean.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return evaPlanQstAnsBean.size();
        }

        @Override
        public EvaPlanQstAnsBean getItem(int i) {
            // Returns null for any index at or past the end, instead of throwing.
            if (evaPlanQstAnsBean.size() > i) {
                return evaPlanQstAnsBean.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse the holder stored in their tag; new rows inflate the layout,
            // bind a holder and store it as the tag.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.eve_process_change_choosed_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            final EvaPlanQstAnsBean item = evaPlanQstAnsBean.get(i);
            // The label prefix is the option text when present, otherwise the 1-based position.
            // For example, position 2 with an empty option gives "3." followed by the title.
            if (!TextUtils.isEmpty(item.getOption())) {
                viewHolder.item_tv.setText(item.getOption() +"."+item.getTitle());
            } else {
                viewHolder.item_tv.setText(i + 1 + "." + item.getTitle());
            }
            // Rows whose answer id matches the chosen one get the theme color. Both branches set a
            // color, because a recycled row may still carry the highlight from an earlier item.
            if (choosedItem != null && item.getEvaluation_question_answer_id() == choosedItem.getEvaluation_question_answer_id()) {
                viewHolder.item_tv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                viewHolder.item_tv.setTextColor(mContext.getResources().getColor(R.color.head_bar_txt_color));
            }
            // The click listener is set again on every bind, so a recycled row reports its current
            // item, not the one it first showed.
            viewHolder.item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosedItem= item;
                    if (mListener != null){
                        mListener.onChoosedItem(choosedItem);
                    }
                    dismiss();
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.item_tv)
            TextView item_tv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        public void setChooseAns(EvaPlanQstAnsBean choosedItem) {
            this.choosedItem = choosedItem;

        }
    }


    public void setListener(IBottomDialogListener listener) {
        mListener = listener;
    }

    public interface IBottomDialogListener {
        void onOK();

        void onCancel();

        void onDelete();

        void onChoosedItem(EvaPlanQstAnsBean plantAnsBean);
    }
}
