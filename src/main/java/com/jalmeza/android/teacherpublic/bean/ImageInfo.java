package com.jalmeza.android.teacherpublic.bean;

import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageInfo extends Base {
    public static final int IMG_TYPE_TAKE = 10;//拍照
    public static final int IMG_TYPE_GALLERY = 11;//相册
    public int imgtype = IMG_TYPE_GALLERY;//图像来源，拍照还是相册
    public String path;//本地图像文件地址,若是本地路径则需添加前缀->pathAddPreFix
    public long photoId;//相册中对应图像索引id
    public String url;//网络图像访问地址
    public int width, height;//图像宽度，高度（像素)

    /**
     * Set by compress once a compressed copy exists; it stays null until then, and compress checks
     * it first so an image that is already compressed is not processed again.
     */
    private String compresspath;//压缩过的图片路径
    /**
     * The prefix is seven characters long, and getLocalFile relies on that length when it cuts the
     * prefix off with substring(7).
     */
    private static final String prefix = "file://";
    private String resid;//资源id
    private int isCompressed;//资源id是否来自压缩
    private static final int DEF_WIDTH = 480;
    private static final int DEF_HEIGHT = 800;

    public ImageInfo() {
    }

    public ImageInfo(String path) {
        this.path = pathAddPreFix(path);
    }

    public static String pathAddPreFix(String path) {
        if (path == null)
            path = "";
        if (!path.startsWith(prefix)) {
            path = prefix + path;
        }
        return path;
    }

    /**
     * 从带"?"的网络图片地址中分割出子网址
     *
     * @param url 网络地址
     * @return 若无符合条件则返回原地址
     */
    public static String removeAfterFix(String url) {
        String suburl = "";
        // Null or empty input gives an empty string rather than null.
        if (TextUtils.isEmpty(url))
            return suburl;
        if (!url.contains("?"))//若没有问号无需处理
            return url;

        suburl = url.substring(0, url.lastIndexOf("?"));
        GLogger.dSuper("removeAfterFix", "suburl-->> " + suburl);
        return suburl;
    }

    /**
     * 从带"?"的网络图片地址中获取后缀部分
     *
     * @param url 网络地址
     * @return (若无符合条件则返回是空串)例如: ?500&500
     */
    public static String getAfterFix(String url) {
        String subAfterFix = "";
        if (TextUtils.isEmpty(url))
            return subAfterFix;
        Pattern p = Pattern.compile("\\?\\d*&\\d*$");
        Matcher m = p.matcher(url);
        if (m.find())
            subAfterFix = m.group();

        return subAfterFix;
    }

    /**
     * 从带"?"的网络图片地址中获取后缀尺寸
     *
     * @param url 网络地址
     * @return (若无符合条件则返回是{0,0})例如: w -->> 500 h -->> 500
     */
    public static int[] getAfterFixWidthArr(String url) {
        int w = 0, h = 0;
        String subw = "", subh = "";
        if (TextUtils.isEmpty(url))
            return new int[]{w, h};

        if (!url.contains("?"))
            return new int[]{w, h};

        String subAfterFix = url.substring(url.lastIndexOf("?") + 1, url.length());
        GLogger.dSuper("getAfterFixWidthArr", "sub after fix -->> " + subAfterFix);
        if (TextUtils.isEmpty(subAfterFix) || !subAfterFix.contains("&")) {
            return new int[]{w, h};
        }
        int splitIndex = subAfterFix.indexOf("&");
        // Three characters is the shortest string that can hold a digit, "&" and a digit, so "5&"
        // or "&5" return {0,0} without parsing.
        if (subAfterFix.length() >= 3) {
            try {
                subw = subAfterFix.substring(0, splitIndex);
                w = Integer.parseInt(subw);
                subh = subAfterFix.substring(splitIndex + 1, subAfterFix.length());
                h = Integer.parseInt(subh);
            } catch (NumberFormatException e) {
                w = 0;
            }
            GLogger.dSuper("getAfterFixWidthArr", "sub after w -->> " + w + " h -->> " + h);
            return new int[]{w, h};
        } else {
            return new int[]{w, h};
        }
    }

    /**
     * 移除"file://",分本地文件路径和网络文件路径，不一定需要判断
     */
    public static String removePreFix(String path) {
        String filepath = "";
        if (TextUtils.isEmpty(path))
            return filepath;

        if (path.startsWith(prefix)) {
            filepath = path.replaceAll(prefix, "");
        } else {
            filepath = path;
        }
        return filepath;
    }

    /**
     * 判断地址是本地文件还是网络文件
     *
     * @param path 本地路径
     * @return true:本地地址，false：网络地址
     */
    public static boolean isLocalFile(String path) {
        // Requires a non-null path, since startsWith on null throws NullPointerException; any path
        // without the prefix, including a plain local path, counts as a network address.
        return path.startsWith(prefix);
    }

    public static File getLocalFile(String pathSrc) {
        File file = null;
        String fileUrl;
        if (ImageInfo.isLocalFile(pathSrc)) {
            fileUrl = pathSrc.substring(7, pathSrc.length());
        } else {
            fileUrl = pathSrc;
        }
        file = new File(fileUrl);
        return file;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps subclass instances unequal to a
        // plain ImageInfo.
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        // url, imgtype, compresspath, resid and isCompressed are not compared, so two objects that
        // differ only in those fields are equal; hashCode reads the same four fields, which keeps
        // the two methods consistent.
        if (photoId != imageInfo.photoId) return false;
        if (width != imageInfo.width) return false;
        if (height != imageInfo.height) return false;
        return !(path != null ? !path.equals(imageInfo.path) : imageInfo.path != null);

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit photoId into an int by XORing its high and low halves, the same mixing
        // that Long.hashCode uses.
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    public int getIsCompressed() {
        return isCompressed;
    }

    public void setIsCompressed(int isCompressed) {
        this.isCompressed = isCompressed;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getCompresspath() {
        return compresspath;
    }

    public void setCompresspath(String compresspath) {
        this.compresspath = compresspath;
    }

    /**
     * 压缩图像
     *
     * @param imageInfo
     * @param commonStatusListener
     */
    public void compress(final ImageInfo imageInfo,
                         final CommonStatusListener commonStatusListener) {
        // Works on the argument, not on this instance. A null imageInfo throws, while a null
        // listener is allowed and every callback is then skipped.
        if (imageInfo == null) {
            throw new IllegalArgumentException("imageInfo is null when compressing ");
        }

        GLogger.dSuper("compress before ", "ImageInfo--> " + imageInfo);
        if (FileUtil.isLegalFile(imageInfo.compresspath)) {//已经被压缩过的就无需处理
            if (commonStatusListener != null)
                commonStatusListener.onSuccess(imageInfo);
        } else {//则执行压缩操作，并回调
            // The cache name is derived from the stored path, so the same source path always maps
            // to the same file in the image directory, and a second call finds that file at the
            // next check instead of compressing again.
            String fileName = StringUtils.string2md5(imageInfo.path);
            final String cpath = PathUtils.getInstance().getImagePath().getAbsolutePath() + File.separatorChar + fileName;
            if (FileUtil.isLegalFile(cpath)) {//存在则直接使用
                imageInfo.setCompresspath(cpath);
                if (commonStatusListener != null)
                    commonStatusListener.onSuccess(imageInfo);
            } else {
                // The source file is opened from the path with its prefix removed. On success the
                // listener receives the same ImageInfo with compresspath set to the written file;
                // errors and failures are passed on unchanged.
                FileUtil.saveBitmapForCompress(getLocalFile(imageInfo.path), new File(cpath), new CommonStatusListener<File>() {
                    @Override
                    public void onSuccess(File commonresp) {
                        imageInfo.setCompresspath(commonresp.getAbsolutePath());
                        if (commonStatusListener != null)//不为null回调
                            commonStatusListener.onSuccess(imageInfo);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        if (commonStatusListener != null)
                            commonStatusListener.onError(e);
                    }

                    @Override
                    public void onFailure(int errorcode, String errorMsg) {
                        if (commonStatusListener != null)
                            commonStatusListener.onFailure(errorcode, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * 将ImageInfo对象转换为GalleryItemBean对象
     * @param imageInfo 转换前对象
     * @return GalleryItemBean
     */
    private GalleryItemBean convert2GalleryItemBean(ImageInfo imageInfo){
        GalleryItemBean galleryItemBean = new GalleryItemBean();
        // The timestamp is in whole seconds since the epoch, stored as a string.
        galleryItemBean.setAdd_time(System.currentTimeMillis() / 1000 + "");
        galleryItemBean.setResource_id(imageInfo.getCompresspath());
        galleryItemBean.setUser_resource_id(imageInfo.getResid());
        galleryItemBean.setUrl(prefix + imageInfo.getCompresspath());
        galleryItemBean.setCompresspath(imageInfo.getCompresspath());
        galleryItemBean.setSource("3");

        return galleryItemBean;
    }

}
