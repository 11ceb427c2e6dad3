/*
 * Supplies the pages of a ViewPager from a list of media items: a video item becomes a
 * VodPlayerView, an image item becomes a center-cropped ImageView that Glide fills asynchronously,
 * and any other item becomes an empty View. Each page's key object is the view itself, which is
 * what isViewFromObject compares. Tapping an image page counts the images before it and starts
 * ShowBigImageViewPager with every image URL and that index. The most recently created video
 * player is kept in a field for outside access and cleared when a video page is destroyed.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalmeza.android.teacherpublic.activity.ShowBigImageViewPager;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.category.MediaItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.media.VodPlayerView;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends PagerAdapter {
    private BaseActivity mContext;
    private List<MediaItemBean> medialist;
    /**
     * Latest video page made by instantiateItem; each new video page replaces it, and destroying
     * any video page sets it to null.
     */
    private VodPlayerView vodPlayerView;

    /**
     * Returns null before any video page exists and after a video page has been destroyed.
     */
    public VodPlayerView getVodPlayerView() {
        return vodPlayerView;
    }

    public DetailPagerAdapter(BaseActivity context, List<MediaItemBean> medialist) {
        this.mContext = context;
        this.medialist = medialist;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so outside changes to it must be followed by
        // notifyDataSetChanged to keep the page count in step.
        return medialist.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MediaItemBean data = medialist.get(position);
        if (data.isVideo()) {
            vodPlayerView = new VodPlayerView(mContext);
            // Index 0 places the video view first among the container's children.
            container.addView(vodPlayerView, 0);
            vodPlayerView.setDataSource(data.getRes_url(), data.getRes_ConverUrl());
            return vodPlayerView;
        } else if (data.isImg()) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(data.getRes_url())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable placeholder, Transition<? super Drawable> transition) {
                            if (placeholder != null) {
                                imageView.setImageDrawable(placeholder);
                            } else {
                                Toast.makeText(mContext, "图片为空", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            // Inserts before the container's current last child; on an empty container the index
            // is -1, which ViewGroup treats as adding at the end.
            container.addView(imageView, container.getChildCount() - 1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pager position becomes an index into the image-only URL list by counting
                    // the images before it. For example, with [video, img, img], tapping
                    // position 2 opens image 1.
                    int imagePosition = 0;
                    for (int i = 0; i < position; i++) {
                        if (medialist.get(i).isImg()) {
                            imagePosition++;
                        }
                    }
                    // The URL list is rebuilt from the current media list on every tap, so its
                    // order matches the counting above.
                    goDisplayDetailsImage(imagePosition, getImgUrlList());
                }
            });
            return imageView;
        } else {
            // This fallback view is never added to the container, so destroyItem has nothing to
            // remove for it.
            return new View(mContext);
        }
    }

    private boolean containsVideo() {
        for (MediaItemBean item : medialist) {
            if (item.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects res_url of image items only, in list order; the result is empty when no item is an
     * image.
     */
    private ArrayList<String> getImgUrlList() {
        ArrayList<String> imgList = new ArrayList<>();
        for (MediaItemBean item : medialist) {
            if (item.isImg()) {
                imgList.add(item.getRes_url());
            }
        }
        return imgList;
    }

    /**
     * 跳转至图片详情
     *
     * @param imagePosition
     */
    private void goDisplayDetailsImage(int imagePosition, ArrayList<String> imgList) {
        // Sends the URL list, the start index and a fixed display flag as the extras images,
        // position and flag_display.
        Intent intent = new Intent(mContext, ShowBigImageViewPager.class);
        intent.putExtra("images", imgList);
        intent.putExtra("position", imagePosition);
        intent.putExtra("flag_display", 100);
        mContext.startActivity(intent);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        GLogger.dSuper("destroyItem", "position: " + position);
        // The item type at this position decides the cast, so it must still match the kind of page
        // created for it.
        final MediaItemBean data = medialist.get(position);
        if (data.isVideo()) {
            container.removeView((VodPlayerView) object);
            vodPlayerView = null;
        } else if (data.isImg()) {
            container.removeView((ImageView) object);
        }
    }
}
