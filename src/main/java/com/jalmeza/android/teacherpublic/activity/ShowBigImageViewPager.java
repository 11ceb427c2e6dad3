/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, opening at a
 * given index and keeping a "current/total" counter in the header. The adapter's item-change
 * callback keeps choicedposition in step with the visible page. The header's more button appears
 * unless the intent asks for display only, and it opens a popup whose delete action asks for
 * confirmation in a dialog. On confirmation the image is reported to the static listener, removed
 * from the adapter and the screen closes. Callers register that listener through the static setter
 * before starting the activity, because every instance reads the same static field.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.os.Bundle;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.widget.ImageViewMorePopupWindow;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ShowBigImageViewPager extends BaseActivity {

    private GalleryViewPager mViewPager;
    private UrlPagerAdapter pagerAdapter;

    /**
     * Filled from the intent in initData and passed to UrlPagerAdapter; its size is the total
     * shown in the header counter.
     */
    private ArrayList<String> images = new ArrayList<>();// 图片集合
    /**
     * Starting index from the "position" extra, default 0; it is used once, to seed
     * choicedposition and the pager's first page.
     */
    private int position;
    public final static String FLAG_DISPLAY = "flag_display";
    public final static int FLAG_JUST_DISPLAY = 100;// 仅仅展示
    /**
     * Read from FLAG_DISPLAY with default 0; any value other than FLAG_JUST_DISPLAY (100) shows
     * the more button and so allows save and delete.
     */
    private int display_flag;// 0 表示 可对图片进行操作

    /**
     * Index of the visible image, updated by the adapter's item-change callback; delete reads it
     * to pick both the URL reported to the listener and the adapter item removed.
     */
    private int choicedposition;// 当前选中的图片位置

    private CommonIsOrNoDialog commonisOrNotDialog;

    /**
     * Static so a caller can register it before the activity exists; nothing here clears it, so
     * the last registration applies to every later gallery.
     */
    public static OnImageListChangeListener onImageListChangeListener;

    private ImageViewMorePopupWindow imageViewMorePopupWindow;

    public static OnImageListChangeListener getOnImageListChangeListener() {
        return onImageListChangeListener;
    }

    public static void setOnImageListChangeListener(OnImageListChangeListener onImageListChangeListener) {
        ShowBigImageViewPager.onImageListChangeListener = onImageListChangeListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        display_flag = getIntent().getIntExtra(FLAG_DISPLAY, 0);
        initView();
        initData();
    }

    private void initView() {
        // The more button is wired up only when editing is allowed; in display-only mode it is
        // left untouched.
        if (display_flag != FLAG_JUST_DISPLAY) {
            iv_head_right_one.setVisibility(View.VISIBLE);
            iv_head_right_one.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.observernote_toolbar_more_bg_selector));
            iv_head_right_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToolbarMorePopupWindow();
                }
            });
        }
        iv_head_left.setVisibility(View.VISIBLE);
        //返回
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvHeadMiddle.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses a confirmation dialog that may still be open when the window goes away; the
        // null check covers the case where delete was never chosen.
        if (commonisOrNotDialog != null) {
            commonisOrNotDialog.dismiss();
        }
    }

    private void showToolbarMorePopupWindow() {
        // A fresh popup is built on every tap and kept in a field so the delete branch can dismiss
        // it before opening the confirmation dialog.
        imageViewMorePopupWindow = new ImageViewMorePopupWindow(this, new ImageViewMorePopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int action) {
                switch (action) {
                    case ImageViewMorePopupWindow.action_save:
                        // The empty check keeps get(choicedposition) from throwing
                        // IndexOutOfBoundsException.
                        if (images != null && !images.isEmpty()) {

                            String url = images.get(choicedposition);

                            // The name uses whole seconds from currentTimeMillis, e.g. 5,250 ms
                            // gives "JPEG5.jpg".
                            String name = "JPEG" + System.currentTimeMillis() / 1000 + ".jpg";
                        }
                        break;
                    case ImageViewMorePopupWindow.action_delete:
                        if (images != null && !images.isEmpty()) {
                            imageViewMorePopupWindow.dismiss();
                            commonisOrNotDialog = new CommonIsOrNoDialog(ShowBigImageViewPager.this, "ACTION_NOTE_DELETE_IMAGE");
                            commonisOrNotDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                                @Override
                                public void onTidDismiss() {
                                    // Runs on confirmation: the listener is told first, while
                                    // images still holds the URL at choicedposition, and only then
                                    // is the item removed from the adapter.
                                    GLogger.eSuper("action_delete: ", "images.size: " + images.size() + " choicedposition: " + choicedposition + " pagerAdapter.getCount " + pagerAdapter.getCount());
                                    String imageUrl = images.get(choicedposition);
                                    if (onImageListChangeListener != null) {
                                        onImageListChangeListener.delete(choicedposition, imageUrl);
                                    }

                                    if (pagerAdapter != null && images.size() >= 1) {
                                        pagerAdapter.removeItem(choicedposition);
                                        pagerAdapter.notifyDataSetChanged();
                                        // Closing right after the removal means the pager never
                                        // redisplays a shorter list, so the counter text is not
                                        // refreshed here.
                                        finish();
                                    }
                                    ToastUtils.showToast("删除成功");
                                }

                                @Override
                                public void onCancelDismiss() {

                                }
                            });

                            commonisOrNotDialog.show();

                        }

                        break;
                }
            }
        });
        imageViewMorePopupWindow.show();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    public void initData() {
        // The launching intent must carry an "images" string list, as addAll throws
        // NullPointerException on a missing extra; clearing first keeps a repeated initData call
        // from duplicating entries.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("images");
        images.clear();
        images.addAll(stringArrayListExtra);

        position = getIntent().getIntExtra("position", 0);

        pagerAdapter = new UrlPagerAdapter(this, images);
        //注册当前位置变化监听
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                choicedposition = currentPosition;
                // The counter is one-based: page index 2 of 5 images shows "3/5".
                tvHeadMiddle.setText((currentPosition + 1) + "/" + images.size());
                GLogger.eSuper("onItemChange: ", "images.size: " + images.size() + " choicedposition: " + choicedposition + " pagerAdapter.getCount " + pagerAdapter.getCount());
            }
        });

        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        mViewPager.setAdapter(pagerAdapter);

        // Set here as well as in the callback so both hold the starting index from the outset;
        // e.g. position 0 with 4 images shows "1/4".
        choicedposition = position;
        tvHeadMiddle.setText((choicedposition + 1) + "/" + images.size());

        mViewPager.setCurrentItem(position);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_showbigimage_vp;
    }

    /**
     * Callback for deletions, given the index and URL the image had before it was removed.
     */
    public interface OnImageListChangeListener {
        void delete(int position, String ImageName);
    }
}
