/*
 * ViewPager adapter over a list of gallery items that builds a zoomable image page or a
 * short-video page for each item. ViewPager drives it through instantiateItem and destroyItem, and
 * setPrimaryItem tells an optional listener when the visible page changes. removeItem edits the
 * list and forces every page to be rebuilt. The touch, click and player listeners are only copied
 * into pages when they are created, so set them before the pager first lays out.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/**
 * Real PagerAdapter implementation to work with UrlTouchImageView
 */
public class CommonUrlPagerAdapter extends PagerAdapter {

    /**
     * The caller's list is kept as is, so removeItem changes the caller's list too.
     */
    private List<GalleryItemBean> mResources;
    private OnItemChangeListener mOnItemChangeListener;
    /**
     * Starts at 0, so the change listener is not told about page 0 until some other page has been
     * primary first.
     */
    private int mCurrentPosition;
    private View.OnTouchListener onTouchListener;
    private View.OnClickListener onClickListener;
    /**
     * Handed to every video page built after it is set; pages that already exist keep the earlier
     * value.
     */
    private ShortVideoDisplayView.DisPlayerListener displayerlistener;
    private Context mContext;

    public CommonUrlPagerAdapter(Context context, List<GalleryItemBean> resources) {
        mResources = resources;
        mContext = context;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position ,object);

        // ViewPager calls setPrimaryItem on every layout pass, so this guard makes the listener
        // fire only when the position actually changes.
        if(mCurrentPosition == position){
            return;
        }

        mCurrentPosition = position;

        if (mOnItemChangeListener != null){
            mOnItemChangeListener.onItemChange(position);
        }
    }

    /**
     * Removal works because getItemPosition returns POSITION_NONE, which makes
     * notifyDataSetChanged discard and rebuild every page instead of keeping stale ones.
     */
    public void removeItem(int positionInCollection){
        if(mResources != null){
            mResources.remove(positionInCollection);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        GLogger.dSuper("destroyItem","collection " + collection + "  position " + position + " view " + view);
        // The page view itself is the key object, so it can be removed directly.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page identity holds because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable p, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so the pager cannot restore its pages after the host is
        // recreated.
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so a data change rebuilds all pages; this also throws away
        // any video page that is playing.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        final GalleryItemBean data = mResources.get(position);
        // Images and videos get a page. Any other type returns a plain View that is never added
        // to the container.
        if (data.getType() == GalleryItemBean.GALLERY_ITEM_TYPE_IMG) {
            // Image pages use the container's context, load their URL themselves, and pass taps to
            // the click listener.
            UrlTouchImageView iv = new UrlTouchImageView(collection.getContext());
            iv.setUrl(data.getUrl());
            iv.setGravity(Gravity.CENTER);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setOnClickListener(onClickListener);
            collection.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        } else if (data.getType() == GalleryItemBean.GALLERY_ITEM_TYPE_VIDEO) {
            // Video pages show only the cover at first; playback starts when the user taps the
            // play button inside the page.
            ShortVideoDisplayView view = new ShortVideoDisplayView(mContext);
            view.setDataSource(data);
            view.setOnVideoViewTouchListener(onTouchListener);
            view.setDisplayerlistener(this.displayerlistener);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            collection.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        View view = new View(mContext);
        return view;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener){
        mOnItemChangeListener = listener;
    }

    public void setViewOnTouchListener(View.OnTouchListener listener){
        onTouchListener = listener;
    }

    public void setViewOnClickListener(View.OnClickListener listener){
        onClickListener = listener;
    }

    public void setDisplayerlistener(ShortVideoDisplayView.DisPlayerListener displayerlistener) {
        this.displayerlistener = displayerlistener;
    }

    public interface OnItemChangeListener{
        public void onItemChange(int currentPosition);
    }




}
