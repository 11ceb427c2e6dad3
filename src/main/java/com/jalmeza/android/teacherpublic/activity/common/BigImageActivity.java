/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the launching intent.
 * openActivity packs the URL list and a starting index into the intent. initData reads them back,
 * gives a UrlPagerAdapter to the gallery pager, jumps to the starting page and keeps the page
 * counter in step as pages change. A tap on any image closes the screen.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class BigImageActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent keys shared by openActivity and initData; both sides must use the same names.
     */
    private static final String IMAGES_CONTENT = "images";
    private  static  final String CURRENT_POSITION = "position";
    public static void openActivity(Context context, ArrayList<String> images, int position){
        Intent intent = new Intent(context,BigImageActivity.class);
        intent.putStringArrayListExtra(IMAGES_CONTENT, images);
        intent.putExtra(CURRENT_POSITION,position);
        context.startActivity(intent);
    }
    @BindView(R.id.viewer)
    GalleryViewPager viewer;
    @BindView(R.id.position_tv)
    TextView positionTv;
    private ArrayList<String> images;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_show_big_image1;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    public void initData() {
        images = getIntent().getStringArrayListExtra(IMAGES_CONTENT);
        // A null or empty list leaves nothing to show, so a retry toast appears and the activity
        // closes before the adapter or counter is touched. setTitle is therefore never reached
        // with a null list.
        if (images == null||images.isEmpty()){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        GLogger.eSuper(images.toString());
        UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(BigImageActivity.this, images);
        viewer.setAdapter(urlPagerAdapter);
        // Defaults to 0, the first image, when the extra is missing; the value is used as given.
        position = getIntent().getIntExtra(CURRENT_POSITION, 0);
        setTitle(position);
        viewer.setCurrentItem(position);
        viewer.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Any tap on a shown image dismisses the viewer, whatever the page.
                finish();
            }
        });
        viewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a page selection updates the counter; scroll offsets and scroll-state
                // changes are ignored.
                setTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Overrides Activity.setTitle(int), so the int here is a zero-based page index, not a string
     * resource. It is shown one-based: position 0 with 5 images gives "1/5", and the last page
     * gives "5/5".
     */
    @Override
    public void setTitle(int position) {
        positionTv.setText((position + 1) + "/" + images.size());
    }

    /**
     * Closes the screen when the clicked view is the header's left button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head_left:
                finish();
                break;
        }
    }
}
