// Stand-in for AndroidTouchGallery's GalleryViewPager (ru.truba.touchgallery, not served by any
// registry): an androidx ViewPager that reports a single tap on the current page through
// OnItemClickListener. Zoomed panning is not done.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    /** The image of the page shown, set by UrlPagerAdapter. */
    public ImageView mCurrentView;
    protected OnItemClickListener mOnItemClickListener;
    private final GestureDetector mGestureDetector;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(mCurrentView != null ? mCurrentView : GalleryViewPager.this,
                            getCurrentItem());
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(android.view.View view, int position);
    }
}
