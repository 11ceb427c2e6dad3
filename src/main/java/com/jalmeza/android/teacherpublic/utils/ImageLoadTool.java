/*
 * Wraps Glide in one app-wide helper that loads images into ImageViews with screen-specific
 * placeholders, error images, disk-cache policies and corner or circle transformations, and also
 * downloads, blurs and saves images. Callers get the single instance through getInstance, and it
 * keeps the Context it was first created with. Every load method builds RequestOptions and passes
 * them to Glide.with on that Context. Methods that must resize the view either load into a
 * SimpleTarget or preload with a RequestListener; they compute the view size from the decoded
 * image and set the image themselves. Blurring runs in the nested BlurTask on AsyncTask's serial
 * executor, and gallery saving downloads a file, shows a toast on the UI thread and asks the media
 * scanner to index it.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseApplication;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.utils.glide.GlideCircleBorderTransform;
import com.jalmeza.android.teacherpublic.utils.glide.GlideRoundTransform;
import com.jalmeza.android.teacherpublic.utils.glide.RoundedCornersTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：
 * 图片加载工具类
 */
public class ImageLoadTool {

    /**
     * Lazily created singleton, shared by every caller; getInstance is the only code that assigns
     * it.
     */
    private static ImageLoadTool imageLoadTool;
    /**
     * Holds the resource id of the white color, not a color value; pass it to APIs that expect a
     * resource id.
     */
    public static final int res_color_white = R.color.white ;

    private ImageLoadTool(Context context){
        this.context = context;
    }

    /**
     * Context used for every Glide.with call and for dp conversion. It is the one passed on the
     * first getInstance call; context arguments on later calls are ignored.
     */
    private Context context;

    /**
     * Falls back to the application object as the Context, so the first call decides which Context
     * all later loads use.
     */
    public static ImageLoadTool getInstance(){
        return  getInstance(BaseApplication.getInstance());
    }

    /**
     * Double-checked creation: the unsynchronized test avoids locking once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ImageLoadTool getInstance(Context cxt){
        if(imageLoadTool ==null){
            synchronized (ImageLoadTool.class){
                if(imageLoadTool == null){
                    imageLoadTool = new ImageLoadTool(cxt);
                }
            }
        }
        return imageLoadTool;
    }

    /**
     * 我的页面用户头像 默认样式
     * @param imageView
     * @param uri
     */
    public void loadImageDefaultPicture(ImageView imageView, String uri){
        // DiskCacheStrategy.ALL stores both the downloaded data and the decoded resource, so a
        // repeat load of the same url can skip the network and decoding. The same drawable is used
        // while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_bg)
                .error(R.drawable.icon_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // With a String argument Java picks this overload; other model types such as Uri or File
        // go to the Object overload, which uses a plain color placeholder instead.
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    public void loadImageDefaultPicture2(ImageView imageView, String uri){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_pic_bg)
                .error(R.drawable.icon_pic_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * 发现图例  默认样式
     * @param imageView
     * @param uri
     */
    public void loadImageDefaultDiscoverPicture(ImageView imageView, String uri){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_discover_bg)
                .error(R.drawable.icon_discover_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * 幼儿园班级头像
     * @param imageView
     * @param uri
     */
    public void loadGardenDefaultPicture(ImageView imageView, String uri){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_garden_class_head_load_def)
                .error(R.drawable.icon_garden_class_head_load_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * 我的班级 with child_ header
     * @param imageView
     * @param child_head
     */
    public void loadChildHead(ImageView imageView, String child_head){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_common_item_child_head_def)
                .error(R.drawable.icon_common_item_child_head_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(child_head).apply(options).into(imageView);
    }

    /**
     * Same placeholder and cache policy as loadImageDefaultPicture2; only the drawable shown on
     * failure or while loading identifies the screen.
     */
    public void loadClassPhoto (ImageView imageView, String child_head){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_pic_bg)
                .error(R.drawable.icon_pic_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(child_head).apply(options).into(imageView);
    }

    public void loadClassAlbum (ImageView imageView, String child_head){
        // Transformations run in order: CenterCrop first fills the view's size, then the corners
        // are rounded with a 6dp radius converted to pixels, so the rounding applies to the
        // cropped bitmap rather than the original.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(
                        DensityUtils.dp2px(context,6),
                        0,
                        RoundedCornersTransformation.CornerType.ALL));
        // No disk strategy is set here, so Glide's default caching applies, unlike the sibling
        // methods that force ALL.
        Glide.with(context)
                .load(child_head)
                .placeholder(R.drawable.icon_album_img)
                .error(R.drawable.icon_album_img)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(imageView);
    }
    /**
     * 家校圈导航栏头像
     * @param imageView
     * @param url
     */
    public void loadSchoolCalendarHead(ImageView imageView, String url){
        // A color resource works as a placeholder; the view shows plain white until the image
        // arrives or if it fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     *  签名 默认样式
     */
    public void loadSignPic(ImageView imageView, String url){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.colors_3f7)
                .error(R.color.colors_3f7)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载小头像 with circle and border
     * @param imageView
     * @param child_head
     * @param borderwidth icon border width
     */
    public void loadChildSmallHead(ImageView imageView, String child_head, int borderwidth,int bordercolor){
        // fallback is what Glide shows when the model is null, separate from error, so a missing
        // head url also gets the default head. DATA caches only the original download, and the
        // circle transform is applied again on each decode.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_common_item_child_head_def)
                .placeholder(R.drawable.icon_common_item_child_head_def)
                .fallback(R.drawable.icon_common_item_child_head_def)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // The second apply merges the bitmap transform into the options above, so placeholders and
        // cache policy are kept.
        Glide.with(context).load(child_head).apply(options)
                .apply(RequestOptions.bitmapTransform(
                        new GlideCircleBorderTransform(
                                borderwidth,
                                bordercolor
                        )
                        )
                )
                .into(imageView);
    }

    public void loadChildSmallHead(ImageView imageView, String child_head){
        // Border width 0 with a white border color; Resources.getColor(int) resolves the color id
        // to an ARGB value before it is passed on.
        loadChildSmallHead(imageView,child_head,0,imageView.getResources().getColor(R.color.white));
    }

    /**
     * 功能描述 班级图片加载
     * @param icon_iv
     * @param img
     */
    public void loadClassImg(ImageView icon_iv, String img) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_garden_class_head_load_def)
                .error(R.drawable.icon_garden_class_head_load_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(img).apply(options).into(icon_iv);
    }

    /**
     * 功能描述 选择图片加载
     * @param icon_iv
     * @param img
     */
    public void loadChoseImg(ImageView icon_iv, String img) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_chose)
                .error(R.drawable.icon_chose)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(img).apply(options).into(icon_iv);
    }

    /**
     * Chosen for non-String models, because a String argument binds to the String overload; the
     * light color resource serves as both placeholder and error image.
     */
    public void loadImageDefaultPicture(ImageView imageView, Object uri){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.text_e0e)
                .error(R.color.text_e0e)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * 用户默认头像
     * @param imageView
     * @param uri
     */
    public void loadUserInfoDefaultPicture(ImageView imageView, Object uri){

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_common_userinfo_teacher_head_def)
                .error(R.drawable.icon_common_userinfo_teacher_head_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * 用户默认圆形
     * @param imageView
     * @param uri
     */

    public void loadUserInfoDefaultPictureCircle(ImageView imageView, Object uri){

        // Border width 0 and color 0 are passed to the circle transform, which is then merged into
        // the options so placeholder and error use the same request.
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(0,0));

        RequestOptions option = new RequestOptions()
                .placeholder(R.drawable.icon_common_userinfo_teacher_head_def)
                .error(R.drawable.icon_common_userinfo_teacher_head_def)
                .apply(bitmapTransform)
                .diskCacheStrategy(DiskCacheStrategy.ALL);



        Glide.with(context).load(uri).apply(option).into(imageView);
    }

    /**
     * Only the failure image is caller-chosen; while loading, the fixed light color is shown.
     */
    public void loadImageDefaultPicture(ImageView imageView, String uri, int defaultImageId){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.text_e0e)
                .error(defaultImageId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * No placeholder or error image, so the view keeps its current content until the image arrives
     * and if the load fails.
     */
    public void loadImageNoDefaultPicture(ImageView imageView, String uri){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(uri).apply(options).into(imageView);
    }


    /**
     * Scales the loaded image to a fixed width and sets the view's height to keep the image's
     * aspect ratio. skipMemoryCache plus RESOURCE caching keeps only the decoded result on disk
     * and never in memory.
     */
    public void loadKnowNoRectCornerBg(final ImageView imagv, String url, final int destwidth){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // A SimpleTarget gets the drawable instead of the view, so Glide does not size or set the
        // view; this callback does both.
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The drawable's minimum width and height are used as the image size for the
                // ratio.
                int imagh = resource.getMinimumHeight();
                int imagw  = resource.getMinimumWidth();
                // Example: destwidth 300 and a 600x400 image give (int)(300*400/600f) = 200. The
                // int product is formed before the float division.
                int destHeight= (int) (destwidth* imagh /(float)imagw);;

                // Bounds are set to the target size so the drawable draws at 300x200 in that
                // example.
                resource.setBounds(0,0,destwidth,destHeight);

                // Changing the existing params object and setting it again makes the view request
                // a new layout at the computed size.
                ViewGroup.LayoutParams lp = imagv.getLayoutParams();
                lp.width =destwidth;
                lp.height =destHeight;
                imagv.setLayoutParams(lp);
                imagv.setImageDrawable(resource);
            }
        });
    }

    /**
     * Plain version without resizing: Glide sizes the request from the view and sets the image
     * itself.
     */
    public void loadKnowNoRectCornerBg(final ImageView imagv, String url){


        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imagv);


    }



    /**
     * Delegates with corner radius 0, so the unrounded branch of loadImageRectWithWHRound is
     * taken.
     */
    public void loadImageRectWithWH(final ImageView imagv, String url, final int destwidth){
        loadImageRectWithWHRound(imagv,url,R.color.pager_bg,destwidth,0);
    }

    /**
     * Logs the requested radius before loading.
     */
    public void  loadImageRectRound(final ImageView imagv, String url, final int cornerpx){
        GLogger.dSuper("loadImageRectRound ","cornerpx: "+cornerpx);
        //use centercrop to match the imageview width and height
        //to display rect_corner
            Glide.with(context).load(url).dontAnimate()
                .placeholder(R.color.pager_bg)
                .error(R.color.pager_bg)
                .transform(new CenterCrop(),new GlideRoundTransform(context, cornerpx))
                .into(imagv);
    }



    //with cornerbg
    public void loadImageRectWithWHRound(final ImageView imagv, String url, int place_holder_id,
                                         final int destwidth, final int cornerpx){
        // The width is fixed before the load starts so the view already has its final width while
        // the placeholder shows; the height is set only once the image arrives.
        ViewGroup.LayoutParams lps = imagv.getLayoutParams();
        lps.width = destwidth;
        imagv.setLayoutParams(lps);

        // override(destwidth, destwidth) limits the decode size to a square of the target width,
        // so a large image is not decoded at full resolution. Memory cache is skipped and only the
        // transformed resource goes to disk.
        RequestOptions options = new RequestOptions()
                .placeholder(place_holder_id)
                .error(R.color.pager_bg)
                .skipMemoryCache(true)
                .override(destwidth,destwidth)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Only a positive radius adds rounding; 0 or negative values take the plain branch.
        if (cornerpx>0){

            // Rounded corners are applied as a second options object merged onto the first, so the
            // placeholder, override and cache settings stay in effect.
            GLogger.dSuper("loadImageRectCornerParentChild ","cornerpx: "+cornerpx);
            Glide.with(context).load(url).apply(options)
                    .apply(new RequestOptions().transforms(new RoundedCorners(cornerpx)))
                    .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Same aspect-ratio sizing as the other targets: height = destwidth *
                    // imageHeight / imageWidth, truncated to int.
                    int imagh = resource.getMinimumHeight();
                    int imagw  = resource.getMinimumWidth();
                    int destHeight = (int) (destwidth*imagh/(float)imagw);;

                    ViewGroup.LayoutParams lp = imagv.getLayoutParams();
                    lp.width = destwidth;
                    lp.height = destHeight;
                    imagv.setLayoutParams(lp);
                    imagv.setImageDrawable(resource);
                }
            });

        }else{

            // Unrounded path: same sizing, no corner transform.
            Glide.with(context).load(url).apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            int imagh = resource.getMinimumHeight();
                            int imagw = resource.getMinimumWidth();
                            int destHeight = (int) (destwidth * imagh / (float) imagw);

                            ViewGroup.LayoutParams lp = imagv.getLayoutParams();
                            lp.width = destwidth;
                            lp.height = destHeight;
                            imagv.setLayoutParams(lp);
                            imagv.setImageDrawable(resource);
                        }
                    });
        }


    }

    /**
     * adjust the widht and height and apply the adjusted layout parms to view
     * @param imagv
     * @param url
     * @param place_holder_id
     * @param destwidth
     * @param cornerpx
     * @param viewParamsListener (image width / destwidth, Pair(destwidth, destHeigh)) callback which you want the adjusted width height
     */
    //with cornerbg
    public void loadImageRectWithWHRound(final ImageView imagv, String url, int place_holder_id,
                                         final int destwidth, final int cornerpx, final CommonStatusListener<Pair<Float,Pair<Integer,Integer>>> viewParamsListener){
        // Like the overload above but with no size override, so the image is decoded at its own
        // size, and the computed sizes are reported to the optional listener.
        ViewGroup.LayoutParams lps = imagv.getLayoutParams();
        lps.width = destwidth;
        imagv.setLayoutParams(lps);

        // The width is set up front; the height waits for the decoded image.
        RequestOptions options = new RequestOptions()
                .placeholder(place_holder_id)
                .error(R.color.pager_bg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        GLogger.dSuper("loadImageRectWithWHRound ","cornerpx: "+cornerpx+" destWidth: "+destwidth);
        // A radius of 0 or less skips the RoundedCorners transform; both branches report the same
        // result shape.
        if (cornerpx>0){
            Glide.with(context).load(url).apply(options)
                    .apply(new RequestOptions().transforms(new RoundedCorners(cornerpx)))
                    .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    int imagh = resource.getMinimumHeight();
                    int imagw  = resource.getMinimumWidth();
                    // Ratio of the image's width to the target width. Example: a 600px-wide image
                    // with destwidth 300 gives 2.0, and a 400px height gives destHeight 200.
                    float resratio = (float)imagw / destwidth;
                    GLogger.dSuper("loadImageRectWithWHRound ","cornerpx: "+cornerpx+
                            "resw : "+imagw+" resW: "+ destwidth +"  resratio "+resratio);
                    int destHeight = (int) (destwidth*imagh/(float)imagw);;

                    ViewGroup.LayoutParams lp = imagv.getLayoutParams();
                    lp.width = destwidth;
                    lp.height = destHeight;
                    imagv.setLayoutParams(lp);
                    imagv.setImageDrawable(resource);

                    // The listener is optional; it receives (ratio, (destwidth, destHeight)) only
                    // after the view has been resized and the drawable set.
                    if(viewParamsListener !=null){
                        Pair<Float,Pair<Integer,Integer>> result =new Pair<>(resratio,new Pair<>(destwidth,destHeight));
                        viewParamsListener.onSuccess(result);
                    }
                }
            });

        }else{
            // Unrounded branch: computes the same ratio and height, in a different order, before
            // resizing the view.
            Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    int imagh = resource.getMinimumHeight();
                    int imagw  = resource.getMinimumWidth();
                    float resratio =(float)imagw / destwidth;
                    int destHeight = (int) (destwidth*imagh /(float)imagw);
                    GLogger.dSuper("loadImageRectWithWHRound","cornerpx: "+cornerpx+
                            "resw : "+imagw+ " resW: "+ destwidth +"  resratio "+resratio);
                    ViewGroup.LayoutParams lp = imagv.getLayoutParams();
                    lp.width = destwidth;
                    lp.height = destHeight;
                    imagv.setLayoutParams(lp);

                    imagv.setImageDrawable(resource);
                    if(viewParamsListener !=null){
                        Pair<Float,Pair<Integer,Integer>> result =new Pair<>(resratio,new Pair<>(destwidth,destHeight));
                        viewParamsListener.onSuccess(result);
                    }
                }
            });
        }
    }


    /**
     * preload() decodes without a view target, so the placeholder and error options have nothing
     * to draw on; the listener sets the bitmap or failure color on the view itself.
     */
    public void loadImageByBigImageActivity(final ImageView imageView, String url){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_system_6d_color)
                .error(R.color.common_system_6d_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                imageView.setImageResource(R.color.common_system_6d_color);
                // Returning true marks the event as handled so Glide does not pass it on to the
                // preload target.
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Logs the bitmap size and width-to-height ratio before showing it.
                GLogger.dSuper("loadImageRectCornerWidthRatioForToday", " resWidth: "+resource.getWidth()+" resHeight: "+resource.getHeight()+" radio : "+((float) resource.getWidth()/resource.getHeight()));
                imageView.setImageBitmap(resource);
                return true;
            }
        }).preload();
    }

    /**
     * Reads only the header of a local image file: with inJustDecodeBounds set, BitmapFactory
     * fills outWidth and outHeight without allocating pixels. The result is {width, height}, width
     * first.
     */
    public static int[]  getImageWidthHeight(String imagePath){
        int w = 0,h=0;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //当inJustDecodeBounds设为true时，BitmapFactory.decodeFile()将返回null。
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        //但是此时Options已经被赋值======
        h = opt.outHeight;
        w = opt.outWidth;
        return new int[]{w,h};
    }

    /**
     * Picks the decode size: for a url with the path prefix FileUtil recognises, whose file
     * exists, half the file's own size; otherwise the caller's reqWith x reqHeight. Example: a
     * local 4000x3000 photo is decoded at 2000x1500.
     */
    public void loadBigImage(final ImageView imageView, String url, int reqWith, int reqHeight){
        // pms stays null for remote urls and for local paths whose file is missing, which selects
        // the caller's size below.
        int[] pms = null;
        if(FileUtil.hasPathPreFix(url)){
            // The prefix is removed to get a plain filesystem path before the existence check.
            String localPath = FileUtil.removePreFix(url);
            File f = new File( localPath );
            if (f.exists())
            {
                pms = getImageWidthHeight(localPath);
                GLogger.dSuper("loadImageRectCornerWidthRatioForToday"," imageWidthHeight 0 : "+pms[0]+" imageWidthHeight 1 "+pms[1]);
            }
        }
        // AUTOMATIC lets Glide choose what to cache on disk for the source; memory cache is
        // skipped for these large bitmaps.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_system_6d_color)
                .error(R.color.common_system_6d_color)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // override returns the same options object updated, so finalOption and options refer to
        // the same settings.
        RequestOptions finalOption = null;
        if(pms==null){
            finalOption = options.override(reqWith,reqHeight);
        }else{
            GLogger.dSuper("loadImageRectCornerWidthRatioForToday"," imageWidthHeight 0 : "+pms[0]+" imageWidthHeight 1 "+pms[1]);
            // Integer halving truncates, so an odd size such as 4001 becomes 2000.
            finalOption = options.override(pms[0]/2, pms[1]/2);
        }

        // Loaded through preload with a listener, so the bitmap only reaches the view through the
        // callback below.
        Glide.with(context).asBitmap().load(url).apply(finalOption).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                imageView.setImageResource(R.color.common_system_6d_color);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                GLogger.dSuper("loadImageRectCornerWidthRatioForToday", " resWidth: "+resource.getWidth()+" resHeight: "+resource.getHeight()+" radio : "+((float) resource.getWidth()/resource.getHeight()));
                imageView.setImageBitmap(resource);
                return true;
            }
        }).preload();
    }

    /**
     * Delivers a decoded bitmap only to the listener; no view is touched. Failure forwards Glide's
     * exception to onError, and a null listener makes both outcomes silent.
     */
    public void loadBitmap(String url, final CommonStatusListener<Bitmap> commStatusListener){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_system_6d_color)
                .error(R.color.common_system_6d_color)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(context).asBitmap().load(url).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if(commStatusListener !=null){
                    commStatusListener.onError(e);
                }
                // Returning true stops Glide from passing the failure to the preload target.
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                GLogger.dSuper("loadBitmap", " resWidth: "+resource.getWidth()+" resHeight: "+resource.getHeight()+" radio : "+((float) resource.getWidth()/resource.getHeight()));
                if(commStatusListener !=null) {
                    commStatusListener.onSuccess(resource);
                }
                return true;
            }
        }).preload();
    }

    /**
     * load image to disk keep the file in the disk
     * @param url
     * @param requestListener
     */
    public void loadImage2Disk(String url, final RequestListener requestListener){

        // asFile has Glide download the source into its disk cache and hand the cached File to the
        // listener; preload means no view is involved. The listener is the caller's only way to
        // get the file or the error.
        Glide.with(context).asFile().load(url).listener(requestListener).preload();
    }





    /**
     * Preloads a bitmap with an 8-pixel-radius rounded transform at the given width and height;
     * the result is only delivered to the caller's listener.
     */
    public void loadImageRectCornerForCoursePack(String url,int width,int height,final RequestListener requestListener){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_system_6d_color)
                .error(R.color.common_system_6d_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).asBitmap().load(url).apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 8)))
                .listener(requestListener)
                .preload(width, height);
    }


    /**
     * Each call starts a new BlurTask; the serial executor runs tasks one at a time in submission
     * order, so blur results come back in call order.
     */
    public void applyBlur(Context context,Bitmap src,int radius,final CommonStatusListener<Bitmap> commstatusListener){
        new BlurTask(context,src,radius,commstatusListener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Runs the blur off the main thread and reports through one of three listener methods:
     * onSuccess with the bitmap, onError(null) when the blur returned null, or onFailure(404, ...)
     * when it threw.
     */
    static class BlurTask extends AsyncTask<Void,Void,Bitmap>{

        private CommonStatusListener<Bitmap> commStatusListener;
        /**
         * Weak references let the Context and source bitmap be collected while the task waits;
         * get() then returns null, and that null is what gets passed to Blur.apply.
         */
        private WeakReference<Context> context;
        private WeakReference<Bitmap> src;
        private int radius;
        public BlurTask(Context context,Bitmap src,int radius,final CommonStatusListener<Bitmap> commstatusListener){
            this.context = new WeakReference<Context>(context);
            this.src = new WeakReference(src);
            this.radius = radius;
            commStatusListener = commstatusListener;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap result = null;
            try{
                // Runs on the background thread with the radius given at construction.
                result = Blur.apply(context.get(),src.get(),radius);
            }catch (Exception e){
                e.printStackTrace();
                // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so a
                // thrown blur is reported through onFailure rather than onError.
                this.cancel(true);
            }
             return result;
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            super.onPostExecute(bm);
            // Reached only when not cancelled; a null result means the blur produced nothing
            // without throwing.
            if(bm !=null){
                if(commStatusListener !=null){
                    commStatusListener.onSuccess(bm);
                }
            }else{
                if(commStatusListener !=null){
                    commStatusListener.onError(null);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(commStatusListener !=null){
                // Fixed code 404 and message for every cancelled blur, including external cancel
                // calls.
                commStatusListener.onFailure(404,"error blur process ..");
            }
        }
    }



    /**
     * @param imageView
     * @param url
     */
    public void loadImageRectCornerWidthRatioForToday(final ImageView imageView, String url,View maskv,
                                                            final float ratioW2H,final int destwidth){

        //params for imageview
        FrameLayout.LayoutParams frp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Fixes the view to destwidth and derives its height from the width-to-height ratio.
        // Example: destwidth 300 and ratioW2H 1.5 give height 200. The cast requires the view's
        // parent to be a FrameLayout.
        frp.width= destwidth;
        frp.height = (int)(destwidth/ratioW2H);
        imageView.setLayoutParams(frp);
        GLogger.dSuper("loadImageRectCornerWidthRatioForToday","width: "+destwidth+" height: "
                +frp.height+" radio w2h: "+ratioW2H);

        //image mask params
        FrameLayout.LayoutParams maskvlayoutParams= (FrameLayout.LayoutParams) maskv.getLayoutParams();
        // The mask matches the image height and takes its width from that height times 251/259.
        // Example: height 200 gives (int)(200*251/259.0) = 193.
        maskvlayoutParams.height = frp.height;
        maskvlayoutParams.width = (int)(frp.height*251/259.0);
        GLogger.dSuper("loadImageRectCornerWidthRatioForToday","maskvlayoutParams: "
                    +"width: "+maskvlayoutParams.width
            +" height: "+maskvlayoutParams.height
            );
        // The mask view's params are also cast to FrameLayout.LayoutParams, so it must sit in a
        // FrameLayout as well.
        maskv.setLayoutParams(maskvlayoutParams);

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.common_system_6d_color)
                .error(R.color.common_system_6d_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The 5-pixel-radius rounded bitmap is preloaded at exactly the view's computed size, so
        // the decoded bitmap already matches the layout.
        Glide.with(context).asBitmap().load(url).apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 5)))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        GLogger.dSuper("loadImageRectCornerWidthRatioForToday", " resWidth: "+resource.getWidth()+" resHeight: "+resource.getHeight()+" radio : "+((float) resource.getWidth()/resource.getHeight()));
                        // The background is cleared only on success; until then whatever
                        // background the view had stays visible behind the load.
                        imageView.setBackgroundColor(imageView.getResources().getColor(R.color.transparent));

                        imageView.setImageBitmap(resource);
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Failure is swallowed without touching the view, so the view keeps its
                        // earlier image and background.
                        return true;
                    }
                }).preload(frp.width,frp.height);
    }


    /**
     * Same rounded-corner mask load for a url; the overload below takes a drawable resource id.
     * Glide sizes the request from the view.
     */
    public void loadImageRectCornMask(ImageView imgv, String url){
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new GlideRoundTransform(context, 5)
                )))
                .into(imgv);
    }


    public void loadImageRectCornMask(ImageView imgv, int imgSources){
        Glide.with(context).load(imgSources)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new GlideRoundTransform(context, 5)
                )))
                .into(imgv);
    }

    /**
     * 不压缩原图直接将图片保存到本地
     * @param loadedImage
     * @param file_path_name
     */
    public void saveImage2LocalNoSample(Bitmap loadedImage, File file_path_name) {
        // Writes the bitmap as a JPEG at quality 100 to the given file. IOExceptions are printed
        // and not rethrown, so the caller cannot tell success from failure.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file_path_name);
            // Quality 100 means no extra JPEG quality loss is requested; the pixel size is
            // unchanged.
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The stream is closed here, and again in finally if an exception occurs first.
            fos.close();
            Log.e("", "已经保存");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Downloads and saves a list of images through the background service in onDownLoad; each map
     * in the list is handed over unchanged.
     */
    public void saveImage2SysGallery(final Activity context,  List<HashMap<String, String>>  image_url_list){
        onDownLoad(context, image_url_list);
    }

    public void saveImage2SysGallery(final Activity context, final File filepath_name, String url){

        // The download result arrives through the listener; toasts are posted with runOnUiThread
        // so they run on the main thread whichever thread the callback comes on.
        NetworkUtils.downloadFile(url
                , filepath_name, new CommonStatusListener<File>() {
                    @Override
                    public void onSuccess(File commonresp) {
                        GLogger.dSuper("","已经保存 "+ commonresp.getAbsolutePath());
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(R.string.common_str_saved_gallery);
                            }
                        });

                        // After the toast is queued, the saved file is passed to the media scanner
                        // so the gallery can index it; the name argument is built from the current
                        // time in seconds.
                        scalnDirToGallery(context,filepath_name.getAbsolutePath(),(System.currentTimeMillis()/1000)+".jpg");
                    }

                    @Override
                    public void onError(final Exception e) {
                        e.printStackTrace();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("保存失败："+e.getMessage());
                            }
                        });

                    }

            @Override
            public void onFailure(int code, String message) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(R.string.error_try);
                        }
                    });
            }
        }) ;

    }


    /**
     * Asks the system media scanner to index one file as image/jpeg; the scan runs asynchronously
     * and its completion is only logged.
     */
    public static void scalnDirToGallery(Context context , final String path,final String imgName) {
        String[] filePaths = new String[]{path};
        String[] filetypes = new String[]{"image/jpeg"};

        MediaScannerConnection.scanFile(context,
                filePaths,
                filetypes,
                new MediaScannerConnection.OnScanCompletedListener() {
                    // 当系统扫描完毕调用
                    @Override
                    public void onScanCompleted(final String path, Uri uri) {
                        Log.i("cxmyDev", "onScanCompleted : " + path);
                    }
                });

    }


    /**
     * Same download flow as the two-argument save, but reports to saveSuccess, which must not be
     * null because every branch calls it unchecked.
     */
    public void saveImage2SysGallery(final Activity context, File fl, String url, final SaveSuccess saveSuccess){
        final File filepath_name = fl;
        NetworkUtils.downloadFile(url
                , filepath_name, new CommonStatusListener<File>() {
                    @Override
                    public void onSuccess(File commonresp) {
                         // Called directly on the download callback's thread, not through
                         // runOnUiThread, and before the file is added to the gallery.
                         saveSuccess.onSuccess();

                        ImageUtils.galleryAddPic(context,filepath_name.getAbsolutePath(),filepath_name.getName());
                    }

                    @Override
                    public void onError(final Exception e) {
                        e.printStackTrace();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("保存失败："+e.getMessage());
                            }
                        });
                        // onError follows the posted failure toast; the toast itself runs later on
                        // the UI thread.
                        saveSuccess.onError();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        GLogger.dSuper("onFailure","code-->>"+code+" message: "+message);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(R.string.error_try);
                            }
                        });
                        // Non-exception failures (a code and message) also end in
                        // saveSuccess.onError, after the retry toast is queued.
                        saveSuccess.onError();
                    }
                }) ;

    }


    /**
     * Two-outcome callback for the saving overload that takes it: onSuccess after a download
     * completes, onError for both exception and failure-code results.
     */
    public interface SaveSuccess{
        void onSuccess();
        void onError();
    }
    /**
     * 以线程回调的方式实现
     */
    private void onDownLoad(final Activity context, List<HashMap<String, String>> image_url_list) {
        // Starts the service with a callback; both toasts are posted to the Activity's UI thread,
        // and the File variant of onDownLoadSuccess takes no action.
        new DownLoadImageService(context, image_url_list,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(R.string.common_str_saved);
                            }
                        });
                    }

                    @Override
                    public void onDownLoadSuccess(File bitmapFile) {

                    }

                    @Override
                    public void onDownLoadFailed() {

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(R.string.error_try);
                            }
                        });
                    }
                }).start();
    }
}
