// Stand-in for AndroidTouchGallery's UrlTouchImageView (ru.truba.touchgallery, not served by any
// registry): a RelativeLayout holding an image loaded from a URL or a local path by Glide, with a
// progress spinner until it arrives. Pinch-zoom is not done.
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class UrlTouchImageView extends RelativeLayout {

    protected ProgressBar mProgressBar;
    protected ImageView mImageView;
    protected Context mContext;
    private String mUrl;

    public UrlTouchImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public String getUrl() {
        return mUrl;
    }

    protected void init() {
        mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(mContext);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mProgressBar, params);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    /** Loads url (http(s) address or local file path) into the image. */
    public void setUrl(String url) {
        mUrl = url;
        mProgressBar.setVisibility(VISIBLE);
        Glide.with(mContext).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                mProgressBar.setVisibility(GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                mProgressBar.setVisibility(GONE);
                return false;
            }
        }).into(mImageView);
    }
}
