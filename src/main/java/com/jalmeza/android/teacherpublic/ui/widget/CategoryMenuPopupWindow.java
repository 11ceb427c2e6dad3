/*
 * Full-width drop-down that lets the user pick a lesson category from a one- or two-level list.
 * The constructor normalizes the given categories, adding a synthetic "all" child to groups and a
 * leading "all" group built from the current category. It then builds either a RecyclerView of
 * groups with children or, when no group has real children, a flat row of radio-style tags.
 * Picking an entry passes that CategoryBean1 to the OnCategoryClickListener and dismisses, and
 * dismiss also reports onDismiss to the listener when one is set. show resizes the window, anchors
 * it below parentView and animates it in, while down, up and upGone rotate an arrow icon.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ExpandableAdapter;
import com.jalmeza.android.teacherpublic.adapter.SelectTagAdapter;
import com.jalmeza.android.teacherpublic.bean.discover.Category;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryBean1;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenuPopupWindow extends PopupWindow {
    private final int floorTwo = 2;
    private final int floorThree = 3;
    /**
     * Pivot of the last arrow rotation, half the icon's width and height.
     */
    protected float centerX = 0;
    protected float centerY = 0;
    private boolean isChecked = false;
    private View parentView;
    private ExpandableListView expandableListView;
    private CategoryBean1 category;
    private Context context;
    private LayoutInflater inflater;
    private ImageView iv_head_check;
    private LinearLayout ll_category_head;
    private TextView text_Head_Title;
    private LinearLayout llHeadTitle;
    private int theory_id;
    private int category_id;
    /**
     * Last chosen category; in the flat layout it starts as the first tag, the leading "all"
     * group.
     */
    private CategoryBean1 mSearchCategory;
    private Category lifeCategory = null;
    /**
     * True when at least one first-level category has children; it selects the two-level layout
     * and keeps the synthetic child entries.
     */
    private boolean isMore = false;

    private RecyclerView rv_category;
    private SelectTagAdapter mSelectTagAdapter;
    private List<CategoryBean1> mCategoryList;

    private FlexboxLayout lesson_tag;

    private ScrollView svDiscoversBg;
    private PercentRelativeLayout llDiscoversContent;
    /**
     * Screen size in pixels at construction, used as the initial window size.
     */
    private final int height;
    private final int width;

    public CategoryMenuPopupWindow(Context context, View parentView, final CategoryBean1 category, List<CategoryBean1> categoryList) {
        this.context = context;
        this.parentView = parentView;
        this.category = category;
        inflater = LayoutInflater.from(context);

        mCategoryList = new ArrayList<>();
        // Only the list is copied; the CategoryBean1 objects and their next lists are shared with
        // the caller, so the entries inserted below also appear in the caller's beans.
        mCategoryList.addAll(categoryList);
        //插入全部
        for (int i = 0; i < mCategoryList.size(); i++) {
            //数组中得每个元素
            CategoryBean1 bean = mCategoryList.get(i);
            //检查是否有二级目录
            if (bean.getNext().size() > 0) {
                isMore = true;
                //当前二级目录中的第一个元素名称是否包含 “全部****”
                if (!bean.getNext().get(0).getName().equals("全部" + bean.getName())) {
                    //二级目录没有全部xx，则自己插入一个全部xx
                    //二级目录生成后模拟了一个全部xx
                    CategoryBean1 bean1 = new CategoryBean1();
                    // The synthetic child carries the group's own ids, so choosing it selects the
                    // whole group.
                    bean1.setCategory_id(bean.getCategory_id());
                    bean1.setName("全部" + bean.getName());
                    bean1.setParent(bean.getParent());
                    bean1.setTheory_id(bean.getTheory_id());
                    bean.getNext().add(0, bean1);
                }

                // Clears any selection left on the children from an earlier use of these shared
                // beans.
                for (int n = 0; n < bean.getNext().size(); n++) {
                    bean.getNext().get(n).setChecked(false);
                }
            }else{//没有二级目录
                //模拟二级目录
                CategoryBean1 bean1 = new CategoryBean1();
                bean1.setCategory_id(bean.getCategory_id());
                bean1.setName("全部" + bean.getName());
                bean1.setParent(bean.getParent());
                bean1.setTheory_id(bean.getTheory_id());
                bean.getNext().add(0, bean1);
            }
        }
        //一级tag
        if (!isMore){//没有二级标签,移除二级模拟信息
            // With no real children anywhere, every next list is replaced by an empty one,
            // discarding the synthetic entries so the list is flat.
            for (int i = 0; i < mCategoryList.size(); i++) {
                mCategoryList.get(i).setNext(new ArrayList<CategoryBean1>());
            }
        }

        //一级tag添加全部
        CategoryBean1 bean =new CategoryBean1();
        bean.setName("全部");
        bean.setTheory_id(category.getTheory_id());
        bean.setParent(category.getParent());
        bean.setCategory_id(category.getCategory_id());

        CategoryBean1 bean1 =new CategoryBean1();
        bean1.setName("全部教案");
        bean1.setChecked(true);
        bean1.setTheory_id(category.getTheory_id());
        bean1.setParent(category.getParent());
        bean1.setCategory_id(category.getCategory_id());
        List<CategoryBean1> list =new ArrayList<>();
        list.add(bean1);
        bean.setNext(list);
        mCategoryList.add(0,bean);

        View view = null;
        if (isMore){
            view = inflater.inflate(R.layout.categorymenu_pop2, null);
            rv_category = view.findViewById(R.id.rv_category);
            svDiscoversBg = view.findViewById(R.id.sv_discovers_bg);
            llDiscoversContent = view.findViewById(R.id.ll_discovers_content_bg);
            // Touches that reach the root view instead of being consumed by a child close the
            // popup; returning false lets the event continue.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismiss();
                    return false;
                }
            });
            rv_category.setLayoutManager(new LinearLayoutManager(context));
            mSelectTagAdapter = new SelectTagAdapter(context);
            rv_category.setAdapter(mSelectTagAdapter);
            mSelectTagAdapter.setData(mCategoryList);
            // A picked child is recorded, reported to the listener and the popup closes.
            mSelectTagAdapter.setListener(new SelectTagAdapter.IChildListener() {
                @Override
                public void onChoosedCategoryBean1Listener(CategoryBean1 mTheory2s) {
                    mSearchCategory = mTheory2s;
                    categoryClickListener.onSelectBackData(mSearchCategory);
                    dismiss();
                }
            });

        } else {
            view = inflater.inflate(R.layout.categorymenu_pop1, null);
            lesson_tag = view.findViewById(R.id.lesson_tag);
            svDiscoversBg = view.findViewById(R.id.sv_discovers_bg);
            llDiscoversContent = view.findViewById(R.id.ll_discovers_content_bg);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismiss();
                    return false;
                }
            });
            // The tags are built from mCategoryList after the leading group was added, so "全部"
            // becomes the first tag.
            initTagClass();
        }

        //==========显示设置
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;
        setHeight(height);
        setWidth(width);
        setContentView(view);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());

        initChecked(category);
    }

    private RadioButton lessonRb1;
    /**
     * Adds one radio-style tag per category to the flexbox in list order; the first one starts
     * checked and is remembered in lessonRb1 and mSearchCategory.
     */
    private void initTagClass() {
        if (mCategoryList == null || mCategoryList.size() <= 0) {
            return;
        }

        boolean isFirst = true;
        for (CategoryBean1 api_tag_class : mCategoryList) {
            RadioButton radioButton = null;
            if (isFirst) {
                isFirst = false;
                radioButton = (RadioButton) getRadioButton(lesson_tag);
                radioButton.setText(api_tag_class.getName());
                radioButton.setChecked(true);
                lesson_tag.addView(radioButton);
                lessonRb1 = radioButton;
                mSearchCategory = api_tag_class;
            } else {
                radioButton = (RadioButton) getRadioButton(lesson_tag);
                radioButton.setText(api_tag_class.getName());
                lesson_tag.addView(radioButton);
            }
            // The tag carries its bean, so the shared click handler can recover the category from
            // the clicked view.
            radioButton.setTag(api_tag_class);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FlexboxLayout does not enforce a single checked button the way RadioGroup
                    // does, so the previous button is unchecked by hand and the clicked one
                    // becomes the new reference.
                    lessonRb1.setChecked(false);
                    RadioButton rb = (RadioButton) v;
                    rb.setChecked(true);
                    lessonRb1 = rb;
                    CategoryBean1 item = (CategoryBean1) v.getTag();
                    mSearchCategory = item;
                    categoryClickListener.onSelectBackData(mSearchCategory);
                    dismiss();
                }
            });
        }
    }

    private View getRadioButton(FlexboxLayout flowLayout) {
        // Inflated against the flexbox without attaching, so it gets flexbox layout params while
        // the caller adds it.
        View radioButton = LayoutInflater.from(context).inflate(
                R.layout.common_select_tag, flowLayout, false);
        return radioButton;
    }


    //设置checked
    public void setHeadViewCheck(CategoryBean1 headData) {
        // Only ever sets the flag: a matching, checked headData marks the stored category checked,
        // and nothing here clears it.
        if (category.getCategory_id() == headData.getCategory_id()) {
            if (headData.isChecked()) {
                category.setChecked(true);
            }

        }
    }


    /**
     * Resets the selection flag of the category passed to the constructor.
     */
    private void initChecked(CategoryBean1 category) {
        category.setChecked(false);
    }

    /**
     * 设置选中
     *
     * @param category
     */
    public void setChecked(CategoryBean1 category) {
        // Returns without change while no ExpandableAdapter is assigned or it holds no items.
        if (adapter == null) {
            return;
        }
        if (adapter.getItems() == null) {
            return;
        }
        for (CategoryBean1 head : adapter.getItems()) {
            if (head != null){
                // Each group and child is checked exactly when its id equals the given one, so
                // entries sharing an id, such as a group and its synthetic "all" child, end up
                // checked together.
                if (head.getCategory_id() == category.getCategory_id()) {
                    //一级列表标题，选中状态：如果一级列表id跟选中的catetory的id相等，则一级列表选中
                    head.setChecked(true);
                } else {
                    //反之没选中
                    head.setChecked(false);
                }

                if (head.getNext() == null) {
                    continue;
                }
                for (CategoryBean1 category1 : head.getNext()) {
                    if (category1.getCategory_id() == category.getCategory_id()) {
                        //如果二级类目中包含有category项，把这个传递过来的category设为选中状态
                        category1.setChecked(true);
                    } else {
                        category1.setChecked(false);
                    }
                }
            }
        }
    }

    private ExpandableAdapter adapter;

    /**
     * The header text is set even when categorylist is null; the list only gates the rest, since
     * the adapter is filled from mCategoryList built in the constructor.
     */
    public void binData(CategoryBean1 category, List<CategoryBean1> categorylist) {
        if (category == null) {
            return;
        }
        text_Head_Title.setText("查看\"" + category.getName() + "\"全部教案");
        if (categorylist == null) {
            return;
        }
        theory_id = category.getTheory_id();
        category_id = category.getCategory_id();

        adapter.setItems(mCategoryList);
        adapter.notifyDataSetChanged();
        //展开全部
        int groupCount = expandableListView.getCount() - 1;
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void dismiss() {
        // Runs after super.dismiss, so the listener sees the window already closed; every close
        // path in this class goes through here.
        super.dismiss();
        if (categoryClickListener != null) {
            categoryClickListener.onDismiss();
        }
    }

    public void show() {

        //高度设置
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        // Height is the screen height minus a third, e.g. 1920 px gives 1920 - 640 = 1280,
        // replacing the full-screen size set in the constructor.
        setHeight(height - height / 3);
        setWidth(width);
        showAsDropDown(parentView);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content becomes visible as the fade starts, while it also slides in from the
                // top.
                llDiscoversContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        svDiscoversBg.startAnimation(animation);
        llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in));
    }

    public void down(final ImageView view) {
        // Rotates about the icon's center, e.g. a 48 px wide icon pivots at x = 24; fillAfter
        // holds it at 180 degrees afterwards.
        centerX = view.getWidth() / 2.0F;
        centerY = view.getHeight() / 2.0F;
        RotateAnimation ra = new RotateAnimation(0, 180, centerX, centerY);
        ra.setFillAfter(true);
        ra.setDuration(500);
        view.startAnimation(ra);

    }

    public void up(final ImageView view) {
        centerX = view.getWidth() / 2.0F;
        centerY = view.getHeight() / 2.0F;
        // Continues from 180 to 360 degrees, bringing the icon back to its starting orientation
        // after down.
        RotateAnimation ra = new RotateAnimation(180, 360, centerX, centerY);
        ra.setFillAfter(true);
        ra.setDuration(500);
        view.startAnimation(ra);
    }

    public void upGone(final ImageView view) {
        centerX = view.getWidth() / 2.0F;
        centerY = view.getHeight() / 2.0F;
        RotateAnimation ra = new RotateAnimation(180, 360, centerX, centerY);
        ra.setFillAfter(true);
        // A 10 ms rotation resets the arrow almost at once; when it ends the animation is cleared
        // and the icon hidden, so the held transform is dropped.
        ra.setDuration(10);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(ra);
    }


    private OnCategoryClickListener categoryClickListener;

    /**
     * Callbacks for a chosen category and for each dismiss of the popup.
     */
    public interface OnCategoryClickListener {
        void onSelectBackData(CategoryBean1 category);

        void onDismiss();
    }

    /**
     * Needs to be set before the user can pick, since the pick handlers call the listener
     * directly.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }
}
