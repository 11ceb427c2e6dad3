/*
 * Shows a bottom-anchored, full-width dialog that lists theme items, each with a radio button, so
 * several can be chosen at once. The dialog copies the preselected items and hands that one list
 * instance to its adapter, which adds or removes an item whenever its row is checked or tapped.
 * Tapping ok_tv passes that list to the registered OnPopwindowClickListener and then dismisses.
 * Tapping cancel_iv or outside the dialog only dismisses. Each row's checked state is recomputed
 * from the shared list whenever the row is drawn, so recycled rows show their own item's state.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.register.AllThemeBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class GardenTypePopupWindow extends Dialog{

    /**
     * Held by reference and shared with the adapter, which appends to it in addData, so those
     * additions land in the caller's list.
     */
    private final List<AllThemeBean> allThemeBeans;
    private TextView ok_tv;
    private ListView garden_type_lv;
    private ImageView cancel_iv;
    /**
     * After construction this is the dialog's own copy, and the same instance goes to the adapter,
     * so every toggle there is visible here.
     */
    private List<AllThemeBean> choosedItem = new ArrayList<>();
    private OnPopwindowClickListener onPopwindowClickListener;
    private EveluationBabyStatusAdapter eveluationBabyStatusAdapter;

    public GardenTypePopupWindow(Context context, List<AllThemeBean> allThemeBeans, List<AllThemeBean> choosedItem) {
        super(context, R.style.bottom_dialog);
        this.allThemeBeans = allThemeBeans;
        // A copy goes to the adapter, which adds and removes items in place, so the caller's
        // list only changes if the chosen items are handed back through the listener.
        this.choosedItem = choosedItem == null ? new ArrayList<AllThemeBean>() : new ArrayList<>(choosedItem);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_type_pop);
        getWindow().setGravity(Gravity.BOTTOM);
        //初始化弹出窗口的大小
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // The width is taken from the default display so the bottom dialog spans the screen; the
        // height is not changed here.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        // initView must come after setContentView, since its findViewById calls search the
        // garden_type_pop layout and would return null before it.
        initView();
    }

    private void initView() {
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        ok_tv.setVisibility(View.VISIBLE);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLogger.dSuper("onChanged"," choosedItem "+String.valueOf(choosedItem));
                if (onPopwindowClickListener != null) {
                    // The listener gets the dialog's own list instance, the one the adapter edits,
                    // not a fresh copy.
                    onPopwindowClickListener.onSelectBackData(choosedItem);
                }

                // Dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        garden_type_lv = findViewById(R.id.garden_type_lv);
        // Passing the same choosedItem instance means the adapter's add and remove calls are
        // exactly what ok_tv later reports.
        eveluationBabyStatusAdapter = new EveluationBabyStatusAdapter(getContext(),allThemeBeans,choosedItem);
        eveluationBabyStatusAdapter.setOnItemCheckedItem(new OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(List<AllThemeBean> results) {
                choosedItem = results;
            }
        });
        garden_type_lv.setAdapter(eveluationBabyStatusAdapter);
        cancel_iv = (ImageView) findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here skips the listener, so toggles already made stay only in the
                // dialog's own copy.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();

    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    public interface OnPopwindowClickListener {
        void onSelectBackData(List<AllThemeBean> results);
    }


    /**
     * Draws one row per item in childStatusList and records checked rows by adding or removing
     * that item in choosedItem, a list it shares with its owner.
     */
    public static class EveluationBabyStatusAdapter extends BaseAdapter{
        private final LayoutInflater inflater;
        private OnPopwindowClickListener onPopClickListener;
        private Context mContext;
        private List<AllThemeBean> childStatusList;
        /**
         * Replaced by the constructor's argument; when drawing rows, getView treats null as
         * nothing chosen.
         */
        private List<AllThemeBean>choosedItem = new ArrayList<>();

        public EveluationBabyStatusAdapter(Context context, List<AllThemeBean> allThemeBeans, List<AllThemeBean> choosedItem) {
            inflater = LayoutInflater.from(context);
            childStatusList = allThemeBeans;
            this.choosedItem = choosedItem;
        }


        /**
         * Appends data only when the shown list is non-null and data is non-null and non-empty,
         * but always replaces the chosen list, even with null, then redraws. For example,
         * addData(empty, sel) keeps the rows unchanged and only swaps in sel.
         */
        public void addData(List<AllThemeBean>data, List<AllThemeBean> choosedItem){
            if(childStatusList != null && data != null && !data.isEmpty()){
                childStatusList.addAll(data);
            }
            this.choosedItem = choosedItem;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return childStatusList.size();
        }

        @Override
        public AllThemeBean getItem(int position) {
            // Positions at or past the end give null instead of throwing; a negative position
            // still reaches get and throws.
            if(childStatusList.size()>position){
                return childStatusList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so only a new row is
            // inflated and bound.
            if(view != null){
                holder = (ViewHolder) view.getTag();
            }else{
                view = inflater.inflate(R.layout.common_selected_item,parent,false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            final AllThemeBean item =  childStatusList.get(position);
            holder.item_title_tv.setText(item.getName());


            // The old listener is removed before setChecked, otherwise a recycled row's listener
            // for its previous item would fire and add or remove that other item.
            holder.check_rb.setOnCheckedChangeListener(null);
            //根据已选列表初始化选中状态
            if(choosedItem == null){
                holder.check_rb.setChecked(false);
            }else{
                // contains matches with AllThemeBean's equals, so a row shows checked only if some
                // chosen element compares equal to its item.
                holder.check_rb.setChecked(choosedItem.contains(item));
            }

            // Attached after the state is set, so only later user toggles change choosedItem.
            holder.check_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        choosedItem.add(item);
                        GLogger.dSuper("onCheckedChanged", "checked: " + String.valueOf(choosedItem));
                    } else {
                        // List.remove(Object) drops only the first element equal to item.
                        choosedItem.remove(item);
                    }
                }
            });

            //当item被点击，选择选中状态
            holder.check_item_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detaching first keeps the toggle below from also firing the checked
                    // listener, so the add or remove at the end runs once for this tap.
                    holder.check_rb.setOnCheckedChangeListener(null);
                    holder.check_rb.setChecked(!holder.check_rb.isChecked());
                    holder.check_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                choosedItem.add(item);
                                GLogger.dSuper("onCheckedChanged", "checked: " + String.valueOf(choosedItem));
                            } else {
                                choosedItem.remove(item);
                            }
                        }
                    });

                    // Reads the state after the toggle: a row that was unchecked is now checked
                    // and its item is added, and a row that was checked has its item removed.
                    if(holder.check_rb.isChecked()){
                        choosedItem.add(item);
                        GLogger.dSuper("onCheckedChanged", "checked: " + String.valueOf(choosedItem));
                    }else{
                        choosedItem.remove(item);
                    }
                }
            });

            return view;
        }

        public void setOnItemCheckedItem(OnPopwindowClickListener listener){
           onPopClickListener = listener;
        }


        /**
         * Holds one row's views; ButterKnife.bind fills the annotated fields from the row view
         * through the matching _ViewBinding class.
         */
        static class ViewHolder {

            @BindView(R.id.check_item_llay)
            LinearLayout check_item_llay;
            @BindView(R.id.item_title_tv)
            TextView item_title_tv;
            @BindView(R.id.check_rb)
            RadioButton check_rb;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }
}
