/*
 * Shows NoteResourceModel items as image tiles in a RecyclerView. Each tile has a delete button
 * and opens a larger view when clicked, and both clicks go to the listeners from setListener with
 * the model and its bound position. When isEquals is set and exactly one item is held,
 * showSingleImage fetches the bitmap through Glide and resizes the tile to its aspect ratio within
 * defaultWidth. Otherwise the tile wraps its content and the thumbnail is forced to a
 * defaultPerWidth square that ImageLoadTool fills. Both sizes come from the screen width, or, in
 * the three-argument constructor, from the screen width minus 97 dp.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片RecycleView的适配器
 */
public class CreateRecordImageHomeAdapter extends RecyclerView.Adapter<CreateRecordImageHomeAdapter.ImageHolder> {

    /**
     * Starts empty so the adapter works before data arrives; setData stores the caller's list
     * reference here, not a copy.
     */
    private List<NoteResourceModel> mData = new ArrayList<>();

    private LayoutInflater mInflater;

    private final Context mContext;

    private IItemClickListener<NoteResourceModel> mdelItemListener;
    private IItemClickListener<NoteResourceModel> onShowBigListener;

    /**
     * Longest side in pixels allowed for the enlarged single image.
     */
    private int defaultWidth;
    /**
     * Set by the two- and three-argument constructors; the one-argument constructor leaves it
     * false, so single mode never applies.
     */
    private boolean isEquals;
    /**
     * Side in pixels of the square thumbnail. It is assigned in every constructor.
     */
    private int defaultPerWidth;

    public CreateRecordImageHomeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        defaultWidth = Utils.getScreenWidth(context) * 2 / 3;
        // Each thumbnail becomes a third of the screen: a 1080 px screen gives defaultWidth 720
        // and a side of 360.
        defaultPerWidth = defaultWidth / 2;
    }


    public CreateRecordImageHomeAdapter(Context context, boolean isEquals) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        defaultWidth = Utils.getScreenWidth(context) * 2 / 3;
        defaultPerWidth = defaultWidth / 2;

        this.isEquals = isEquals;
    }


    public CreateRecordImageHomeAdapter(Context context, boolean isEquals, View parentView) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // The two dp amounts are taken off the screen width before it is split. At 1080 px and
        // density 3 this is 1080 - 90 - 201 = 789, so defaultWidth is 526 and defaultPerWidth 263.
        int totalSpace = (int) (Utils.getScreenWidth(context) - Utils.dp2px(context.getResources(), 30) -
                Utils.dp2px(context.getResources(), 67));
        defaultWidth = totalSpace * 2 / 3;
        defaultPerWidth = totalSpace / 3;
        GLogger.dSuper("CreateRecordImageAdapter", "totalSpace-> " + totalSpace + " --  defaultWidth: " + defaultWidth);
        this.isEquals = isEquals;

    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_create_record_image, parent, false);
        return new ImageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder imageHolder, int position) {
        bindImage(imageHolder, position);
    }

    /**
     * Single mode needs exactly one item and isEquals, and sizes the tile from the bitmap.
     * Otherwise parentView is reset to WRAP_CONTENT, which undoes any fixed size single mode left
     * on a recycled holder, and the thumbnail is given the square size.
     */
    private void bindImage(ImageHolder holder, int position) {
        final NoteResourceModel model = mData.get(position);

        if (getItemCount() == 1 && isEquals) {
            holder.mGrowUpItemIv.setVisibility(View.GONE);
            holder.mItemIv.setVisibility(View.VISIBLE);
            // Type "4" items show the play icon and load getCover_url instead of getUrl.
            if ("4".equals(model.getType())) {
                holder.mPlayIv.setVisibility(View.VISIBLE);
                showSingleImage(holder.parentView, model.getCover_url(), holder.mItemIv);
            } else {

                holder.mPlayIv.setVisibility(View.INVISIBLE);
                showSingleImage(holder.parentView, model.getUrl(), holder.mItemIv);

            }

        } else {
            holder.mItemIv.setVisibility(View.GONE);
            ViewGroup.LayoutParams frameParams = holder.parentView.getLayoutParams();
            frameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            frameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.parentView.setLayoutParams(frameParams);
            holder.mGrowUpItemIv.setVisibility(View.VISIBLE);
            if ("4".equals(model.getType())) {
                holder.mPlayIv.setVisibility(View.VISIBLE);
                // The cast assumes mGrowUpItemIv sits directly in a FrameLayout; LayoutParams of
                // any other parent type would throw ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mGrowUpItemIv.getLayoutParams();

                layoutParams.width = defaultPerWidth;
                layoutParams.height = defaultPerWidth;
                holder.mGrowUpItemIv.setLayoutParams(layoutParams);

                ImageLoadTool.getInstance().loadImageDefaultPicture2(holder.mGrowUpItemIv, model.getCover_url());
            } else {
                holder.mPlayIv.setVisibility(View.INVISIBLE);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mGrowUpItemIv.getLayoutParams();

                layoutParams.width = defaultPerWidth;
                layoutParams.height = defaultPerWidth;
                holder.mGrowUpItemIv.setLayoutParams(layoutParams);
                ImageLoadTool.getInstance().loadImageDefaultPicture2(holder.mGrowUpItemIv, model.getUrl());
            }
        }

        // The listener is read when clicked, so one set later still applies; a null listener makes
        // the click do nothing, and position is the one from this bind.
        holder.mDelImgIv.setOnClickListener(v -> {
            if (this.mdelItemListener != null) {
                this.mdelItemListener.onItemClickListener(model, position);
            }

        });

        holder.itemView.setOnClickListener(v -> {
            if (this.onShowBigListener != null) {
                this.onShowBigListener.onItemClickListener(model, position);
            }
        });

    }


    /**
     * Holds only the ButterKnife-bound views; bindImage sets every size, so none are remembered
     * here.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grow_up_item_iv)
        ImageView mGrowUpItemIv;
        @BindView(R.id.del_img_iv)
        ImageView mDelImgIv;
        @BindView(R.id.play_iv)
        ImageView mPlayIv;
        @BindView(R.id.click_to_preview_flay)
        View parentView;
        @BindView(R.id.item_iv)
        ImageView mItemIv;

        ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Glide loads the bitmap with preload and draws into no view, so the listener itself sizes
     * parentView and sets the bitmap on imageView. Memory caching is off, and disk caching follows
     * Glide's automatic strategy.
     */
    private void showSingleImage(View parentView, String localExtraPic, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_system_6d_color)
                .error(R.color.common_system_6d_color)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);


        Glide.with(mContext)
                .asBitmap()
                .load(localExtraPic)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    // On a failed load the bundled default drawable is decoded and shown instead;
                    // returning true marks the failure handled.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_garden_class_head_load_def);
                        setSize(bitmap);

                        return true;
                    }


                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {


                        // A null bitmap is replaced by the default drawable before it is measured.
                        if (resource == null) {
                            resource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_garden_class_head_load_def);
                        }
                        setSize(resource);
                        return true;
                    }


                    // Keeps the aspect ratio and caps the longer side at defaultWidth, leaving
                    // smaller bitmaps at natural size. With defaultWidth 526: a 2104 x 1052 bitmap
                    // (scale 2) becomes 526 x 263, a 600 x 1200 one (scale 0.5) becomes 263 x 526,
                    // and a 400 x 300 one stays. Squares take the height branch.
                    private void setSize(Bitmap resource) {

                        float w = resource.getWidth();
                        float heig = resource.getHeight();
                        float scale = w / heig;

                        GLogger.dSuper("setSize", "w " + w + " height  " + heig + " scale : " + scale);

                        ViewGroup.LayoutParams layoutParams1 = parentView.getLayoutParams();
                        if (scale > 1) {
                            if (w > defaultWidth) {
                                layoutParams1.width = defaultWidth;
                                layoutParams1.height = (int) (defaultWidth / scale);
                            } else {
                                layoutParams1.width = (int) w;
                                layoutParams1.height = (int) heig;
                            }

                        } else {
                            if (heig > defaultWidth) {
                                layoutParams1.width = (int) (defaultWidth * scale);
                                layoutParams1.height = defaultWidth;
                            } else {
                                layoutParams1.width = (int) w;
                                layoutParams1.height = (int) heig;
                            }
                        }

                        parentView.setLayoutParams(layoutParams1);
                        imageView.setImageBitmap(resource);
                    }
                })
                .preload();


    }


    /**
     * Same fit-within-defaultWidth rule as the listener's setSize, taking the parent and image
     * views as arguments.
     */
    private void setSize(Bitmap resource, View parentView, ImageView imageView) {

        float w = resource.getWidth();
        float heig = resource.getHeight();
        float scale = w / heig;

        GLogger.dSuper("setSize", "w " + w + " height  " + heig + " scale : " + scale);

        ViewGroup.LayoutParams layoutParams1 = parentView.getLayoutParams();
        if (scale > 1) {
            if (w > defaultWidth) {
                layoutParams1.width = defaultWidth;
                layoutParams1.height = (int) (defaultWidth / scale);
            } else {
                layoutParams1.width = (int) w;
                layoutParams1.height = (int) heig;
            }

        } else {
            if (heig > defaultWidth) {
                layoutParams1.width = (int) (defaultWidth * scale);
                layoutParams1.height = defaultWidth;
            } else {
                layoutParams1.width = (int) w;
                layoutParams1.height = (int) heig;
            }
        }

        parentView.setLayoutParams(layoutParams1);
        imageView.setImageBitmap(resource);
    }

    @Override
    public int getItemCount() {
        // Reports zero when the list reference is null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null list leaves the data as it is; any other list, empty included, becomes the data and
     * every row is redrawn.
     */
    public void setData(List<NoteResourceModel> objects) {
        if (objects == null)
            return;
        mData = objects;
        notifyDataSetChanged();
    }

    /**
     * Adds to the list mData currently references, which after setData is the caller's list; null
     * or empty input does nothing.
     */
    public void addData(List<NoteResourceModel> objects) {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        mData.addAll(objects);
        notifyDataSetChanged();
    }


    /**
     * Either listener may be null, and its click is then ignored.
     */
    public void setListener(IItemClickListener<NoteResourceModel> deleteListener, IItemClickListener<NoteResourceModel> showBigListener) {
        this.mdelItemListener = deleteListener;
        this.onShowBigListener = showBigListener;
    }

}
