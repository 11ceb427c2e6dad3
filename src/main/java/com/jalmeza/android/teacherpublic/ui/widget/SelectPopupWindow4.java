/*
 * Shows a drop-down popup with a single-choice grid of two fixed entries and reports the choice to
 * a listener as a boolean. The constructor inflates the layout, fills `mapList` through initGrades
 * and sizes the window to the full display. show() then shrinks it to a quarter of the display
 * height, anchors it under `parentView` and plays the entry animations. Tapping a grid entry or
 * the second button pair rewrites the check flags in `mapList` and calls the registered
 * OnSelectClickListener, so setSelectClickListener has to be called before the user can tap. Every
 * dismissal, including a touch on the root view, is forwarded to the listener's onDismiss.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.SelectGrade;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupWindow4 extends PopupWindow implements
        View.OnClickListener {
    protected float centerX = 0;
    protected float centerY = 0;
    private Context context;
    private View parentView;
    private LayoutInflater inflater;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private GridView gv_select_grade;
    private LinearLayout ll_select_grade;
    private Button btnEnsure, btnReset;

    private GradesAdapter gradesAdapter;
    private OnSelectClickListener selectClickListener;
    private ArrayList<SelectGrade> selectGrades;
    private PassData passData;
    private boolean isChecked = false;
    private final int height;
    private final int width;
    /**
     * Backing list of the grid, filled with the 个人 and 小组 entries; the click handlers keep exactly
     * one of them checked at any time.
     */
    List<Entity> mapList = new ArrayList<>();
    private Button btnEnsure1,btnReset1;

    @SuppressWarnings("deprecation")
    public SelectPopupWindow4(Context context, View parentView) {
        super();
        this.context = context;
        this.parentView = parentView;
        this.inflater = LayoutInflater.from(context);
        View view = this.inflater.inflate(R.layout.select_pop4, null);
        svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) view
                .findViewById(R.id.ll_discovers_content_bg);
        // 绑定在根布局上的监听，触摸即关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch unconsumed, so the root view's own touch
                // handling still runs after the popup closes.
                return false;
            }
        });

        gv_select_grade = (GridView) view.findViewById(R.id.gv_select_grade);
        btnEnsure = (Button) view.findViewById(R.id.btn_ensure_select);
        btnReset = (Button) view.findViewById(R.id.btn_reset_select);
        btnEnsure1 = (Button) view.findViewById(R.id.btn_ensure_select1);
        btnReset1 = (Button) view.findViewById(R.id.btn_reset_select1);
        ll_select_grade = (LinearLayout) view.findViewById(R.id.ll_select_grade);
        // Only btnEnsure1 and btnReset1 route their clicks into onClick here.
        btnEnsure1.setOnClickListener(this);
        btnReset1.setOnClickListener(this);

        // initGrades must run after gv_select_grade is looked up, because it attaches the adapter
        // and the item listener to that grid.
        initGrades();
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        // The full display size is kept in the final fields and used as the initial window size;
        // show() later replaces the height.
        height = dm.heightPixels;
        width = dm.widthPixels;
        setHeight(height);
        setWidth(width);
        setContentView(view);

        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        // Being focusable lets the popup take key input, such as back to close it.
        setFocusable(true);
        // A ColorDrawable built with no arguments is transparent, so the window gets a background
        // without a visible color.
        ColorDrawable dw = new ColorDrawable();

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Creates the two entries with 个人 checked, binds them to the grid through GradesAdapter and
     * installs the single-choice tap handler.
     */
    private void initGrades() {
        Entity entity = new Entity();
        entity.setName("个人");
        entity.setIdCheck(true);

        Entity entity1 = new Entity();
        entity1.setName("小组");
        entity1.setIdCheck(false);

        mapList.add(entity);
        mapList.add(entity1);
        // The resource id 1 has no effect on rendering, because GradesAdapter.getView inflates its
        // own row layout.
        gradesAdapter = new GradesAdapter(context, 1, mapList);
        gv_select_grade.setAdapter(gradesAdapter);
        gv_select_grade
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Entity grade = (Entity) gv_select_grade
                                .getItemAtPosition(position);
                        // Clearing every flag first leaves the tapped entry as the only candidate,
                        // so the check below always turns it on.
                        for (Entity entity : mapList){
                            entity.setIdCheck(false);
                        }
                        if (!grade.isIdCheck()) {
                            grade.setIdCheck(true);
                        }
                        // The tapped entry's name decides the result: 个人 reports true and any
                        // other name reports false; for example, tapping 小组 unchecks 个人, checks 小组
                        // and calls onSelectBackData(false).
                        if (grade.getName().equals("个人")) {
                            if (grade.isIdCheck()) {
                                selectClickListener.onSelectBackData(true);
                            }
                        }else {
                            if (grade.isIdCheck()) {
                                selectClickListener.onSelectBackData(false);
                            }
                        }
                        // The adapter is refreshed before closing, so reopening this same instance
                        // shows the last choice.
                        gradesAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                });
    }

    /**
     * Routes every close, whether from a tap, a button or the root touch listener, to onDismiss;
     * unlike the selection paths it tolerates a missing listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (selectClickListener != null)
            selectClickListener.onDismiss();
    }

    /**
     * Reads the display size again on each call and sets the height to a quarter of it; a display
     * 1920 px tall gives a 480 px window, full width, dropped below parentView.
     */
    public void show() {

        DisplayMetrics dm = new DisplayMetrics();

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        setHeight(heightPixels / 4);
        setWidth(widthPixels);
        super.showAsDropDown(parentView);
        Animation a = AnimationUtils.loadAnimation(context,
                R.anim.discovers_pop_fade_in);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // The background fades in while the content slides in from the top; the animation listener
        // does nothing.
        svDiscoversBg.startAnimation(a);
        llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_select:
                resetSelect();
                break;
            case R.id.btn_ensure_select:
                ensureSelect();
                break;
            // Restores the initial state, 个人 checked and every other entry unchecked, without
            // closing the popup.
            case R.id.btn_reset_select1:
                for (Entity entity : mapList){
                    if (entity.getName().equals("个人")) {
                        entity.setIdCheck(true);
                    } else {
                        entity.setIdCheck(false);
                    }
                }
                gradesAdapter.notifyDataSetChanged();
                break;
            // Reports the checked entry the same way a grid tap does; since exactly one entry is
            // checked, exactly one callback fires before the popup closes.
            case R.id.btn_ensure_select1:
                for (Entity entity : mapList){
                    if (entity.getName().equals("个人")) {
                        if (entity.isIdCheck()) {
                            selectClickListener.onSelectBackData(true);
                        }
                    }else {
                        if (entity.isIdCheck()) {
                            selectClickListener.onSelectBackData(false);
                        }
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    private void resetSelect() {

    }

    private void ensureSelect() {
        dismiss();
    }


    /**
     * 选择结果的回调
     */
    public interface OnSelectClickListener {
        /**
         * 返回选择的数据
         */
        void onSelectBackData(boolean isTeac);

        /**
         * 弹窗消失
         */
        void onDismiss();
    }

    public void setSelectClickListener(OnSelectClickListener orderClickListener) {
        this.selectClickListener = orderClickListener;
    }


    /**
     * Renders each Entity as a label plus a check icon; the icon is INVISIBLE rather than gone
     * when unchecked, so every row keeps the same layout.
     */
    public class GradesAdapter extends ArrayAdapter<Entity> {


        public GradesAdapter(Context context, int resource, List<Entity> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and both text color and icon visibility are set on every
                // call, so a reused row never keeps the previous entry's state.
                convertView = View.inflate(getContext(), R.layout.select_grade2, null);
            }
            Entity grade = getItem(position);
            TextView tvSelectGrade = (TextView) convertView
                    .findViewById(R.id.tv_select_grade);
            ImageView ivCheckedGrade = (ImageView) convertView
                    .findViewById(R.id.iv_checked_grade);
            tvSelectGrade.setText(grade.getName());
            if (grade.isIdCheck()) {
                tvSelectGrade.setTextColor(context.getResources().getColor(R.color.theme_color));
                ivCheckedGrade.setVisibility(View.VISIBLE);
            } else {
                tvSelectGrade.setTextColor(context.getResources().getColor(R.color.text_444));
                ivCheckedGrade.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }


    }

    /**
     * Inner, non-static entry holding a display name and a checked flag; the name is also the key
     * the click handlers compare against.
     */
    public class Entity {
        private boolean idCheck;
        private String name;

        public Entity() {
        }

        public boolean isIdCheck() {
            return idCheck;
        }

        public void setIdCheck(boolean idCheck) {
            this.idCheck = idCheck;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
