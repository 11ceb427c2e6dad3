/*
 * Maps one note resource (text, image, audio or video) to a row of the gc_noteresourcemodel table,
 * and lets it travel between components as a Parcelable or a Serializable. getModelFromTImage
 * builds a local-only image resource, and convert2GalleryItemBean / convert2GalleryItems turn
 * resources into gallery display beans. Audio urls may carry the clip length after a "?", which
 * extractAudioLen reads and removeAudioAfterFix strips. download fetches an audio file into the
 * voice download path. It then records that local path and marks the resource as present on both
 * sides before it notifies the caller.
 */
package com.jalmeza.android.teacherpublic.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.samuelnotes.takephoto_lib.model.TImage;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.PathUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds both server data (resource_id, url, cover_url) and local file state
 * (resource_local, resource_compress), and resource_syncstauts records where the file currently
 * is.
 */
@Table(name = "gc_noteresourcemodel")
public class NoteResourceModel extends Model implements Parcelable, Serializable {

    /**
     * Type codes are kept as strings but must stay numeric, because convert2GalleryItemBean parses
     * them with Integer.parseInt.
     */
    public static final String RESTYPE_TXT = "1";

    public static final String RESTYPE_IMG = "2";

    public static final String RESTYPE_AUDIO = "3";

    public static final String RESTYPE_VIDEO = "4";

    /**
     * Sync status values for resource_syncstauts: getModelFromTImage starts a picked image at
     * ATLOCAL, and download moves audio to ATBOTH once a local copy exists.
     */
    public static final int SYNCSATUS_ATLOCAL = 1;

    public static final int SYNCSATUS_ATSERVER = 0;

    public static final int SYNCSATUS_ATBOTH = 2;

    public static final int SYNC_STATUS_SERVER = 3;

    /**
     * Values for iscompressed; ResourceManager sets ZIPED when it uploads an image's compressed
     * file instead of the original.
     */
    public static final int ZIPCSTATUS_UNZIPED = 0;

    public static final int ZIPSTATUS_ZIPED = 1;

    /**
     * URI scheme that pathAddPreFix puts in front of local paths; ResourceManager strips it again
     * before opening the file.
     */
    private static final String prefix = "file://";

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields back in the same order
     * writeToParcel writes them.
     */
    public static final Creator<NoteResourceModel> CREATOR = new Creator<NoteResourceModel>() {
        @Override
        public NoteResourceModel createFromParcel(Parcel in) {
            return new NoteResourceModel(in);
        }

        @Override
        public NoteResourceModel[] newArray(int size) {
            return new NoteResourceModel[size];
        }
    };

    @Column(name = "update_time")
    private String update_time;

    /**
     * getModelFromTImage fills this with the creation time in milliseconds as a decimal string.
     */
    @Column(name = "guid")
    private String guid;

    /**
     * Server-side id; empty for resources that only exist locally
     */
    @Column(name = "resource_id")
    private String resource_id;

    /**
     * 1:txt; 2:img; 3:audio; 4:video
     */
    @Column(name = "type")
    private String type;
    /**
     * text resource
     */
    @Column(name = "content")
    private String content;
    /**
     * picture and audio address
     */
    @Column(name = "url")
    private String url;
    /**
     * video cover
     */
    @Column(name = "cover")
    private String cover;
    /**
     * video cover URL address
     */
    @Column(name = "cover_url")
    private String cover_url;
    /**
     * Local resource path
     */
    @Column(name = "resource_local")
    private String resource_local;
    /**
     * Path of compressed resource files
     */
    @Column(name = "resource_compress")
    private String resource_compress;

    /**
     * Voice conversion results
     */
    @Column(name = "resource_translate")
    private String resource_translate;

    /**
     * Unix time in seconds, stored as a decimal string.
     */
    @Column(name = "add_time")
    private String add_time;

    /**
     * For audio this is the clip length that ResourceManager.upload passes along with the file;
     * other types upload with 0.
     */
    @Column(name = "resource_length")
    private int resource_length;

    @Column(name = "resource_syncstauts")
    private int resource_syncstauts;

    @Column(name = "iscompressed")
    private int iscompressed;

    /**
     * convert a picked local image to a note resource
     */
    public static NoteResourceModel getModelFromTImage(TImage tImage) {
        // A picked image exists only on the device, so the server id stays empty and the status is
        // ATLOCAL until it is uploaded.
        NoteResourceModel model = new NoteResourceModel();
        model.setGuid(System.currentTimeMillis() + "");
        model.setResource_id("");
        model.setResource_local(tImage.getOriginalPath());
        model.setResource_compress(tImage.getCompressPath());
        model.setType(RESTYPE_IMG);
        model.setUrl(pathAddPreFix(tImage.getOriginalPath()));
        model.setResource_syncstauts(SYNCSATUS_ATLOCAL);
        model.setContent(tImage.getOriginalPath());
        model.setIscompressed(ZIPCSTATUS_UNZIPED);
        // Seconds since epoch, narrowed to int: 1700000000123 ms gives "1700000000".
        model.setAdd_time((int) (System.currentTimeMillis() / 1000L) + "");
        model.setUpdate_time((int) (System.currentTimeMillis() / 1000L) + "");
        return model;
    }

    /**
     * Copies the display fields into a new GalleryItemBean. Integer.parseInt throws
     * NumberFormatException if type is null or not numeric.
     */
    public GalleryItemBean convert2GalleryItemBean() {
        GalleryItemBean galleryItemBean = new GalleryItemBean();
        galleryItemBean.setAdd_time(getAdd_time());
        galleryItemBean.setCompresspath(getResource_compress());
        galleryItemBean.setContent(getContent());
        galleryItemBean.setCover(getCover());
        galleryItemBean.setCover_url(getCover_url());
        galleryItemBean.setUrl(getUrl());
        galleryItemBean.setType(Integer.parseInt(getType()));
        galleryItemBean.setUser_resource_id(resource_id);
        return galleryItemBean;

    }

    /**
     * Keeps the input order, one bean per model; an empty list gives an empty result, and a null
     * list throws NullPointerException in the loop.
     */
    public static List<GalleryItemBean> convert2GalleryItems(List<NoteResourceModel> noteResourceModels) {
        List<GalleryItemBean> galleryItems = new ArrayList<>();
        for (NoteResourceModel model : noteResourceModels) {
            GalleryItemBean bean = model.convert2GalleryItemBean();
            galleryItems.add(bean);
        }
        return galleryItems;
    }

    public static int extractAudioLen(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            int beginIndex = url.indexOf("?");
            if (beginIndex != -1) {
                String audlenStr = url.substring(beginIndex + 1, url.length());
                if (!TextUtils.isEmpty(audlenStr) && TextUtils.isDigitsOnly(audlenStr)) {
                    // A digit run too long for an int still makes parseInt throw
                    // NumberFormatException.
                    return Integer.parseInt(audlenStr);
                }
            }
        }
        return 0;
    }

    /**
     * Used by getModelFromTImage and clone, which then fill fields through setters.
     */
    public NoteResourceModel() {
    }

    /**
     * The read order here must match writeToParcel exactly, because Parcel values are positional.
     */
    protected NoteResourceModel(Parcel in) {
        guid = in.readString();
        resource_id = in.readString();
        type = in.readString();
        content = in.readString();
        url = in.readString();
        cover = in.readString();
        cover_url = in.readString();
        resource_local = in.readString();
        resource_compress = in.readString();
        resource_translate = in.readString();
        add_time = in.readString();
        resource_length = in.readInt();
        resource_syncstauts = in.readInt();
        iscompressed = in.readInt();
    }

    /**
     * Writes the strings first and then the three ints; any field added here needs the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guid);
        dest.writeString(this.resource_id);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.cover);
        dest.writeString(this.cover_url);
        dest.writeString(this.resource_local);
        dest.writeString(this.resource_compress);
        dest.writeString(this.resource_translate);
        dest.writeString(this.add_time);
        dest.writeInt(resource_length);
        dest.writeInt(resource_syncstauts);
        dest.writeInt(iscompressed);
    }


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setResource_length(int resource_length) {
        this.resource_length = resource_length;
    }

    public int getResource_length() {
        return resource_length;
    }


    public void setResource_syncstauts(int resource_syncstauts) {
        this.resource_syncstauts = resource_syncstauts;
    }

    public void setIscompressed(int iscompressed) {
        this.iscompressed = iscompressed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResource_local() {
        return resource_local;
    }

    public void setResource_local(String resource_local) {
        this.resource_local = resource_local;
    }

    public String getResource_translate() {
        return resource_translate;
    }

    public void setResource_translate(String resource_translate) {
        this.resource_translate = resource_translate;
    }


    /**
     * Returns the int field boxed as an Integer, so it is never null.
     */
    public Integer getResource_syncstauts() {
        return resource_syncstauts;
    }

    public void setResource_syncstauts(Integer resource_syncstauts) {
        this.resource_syncstauts = resource_syncstauts;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public Integer getIscompressed() {
        return iscompressed;
    }


    public void setIscompressed(Integer iscompressed) {
        this.iscompressed = iscompressed;
    }

    /**
     * Compares by local path when both have one, otherwise by server resource id
     */
    @Override
    public boolean equals(Object obj) {
        // The null check is redundant with instanceof, which is already false for null; objects of
        // any other type are never equal.
        if (obj == null || !(obj instanceof NoteResourceModel)) {
            return false;
        } else {
            NoteResourceModel resourceModel = (NoteResourceModel) obj;
            // Local paths win when both sides have one. If only one side has a local path, the
            // comparison falls through to the server ids, so a downloaded copy and its server-only
            // twin with resource_id "9" still match.
            if (!TextUtils.isEmpty(resourceModel.getResource_local()) && !TextUtils.isEmpty(getResource_local())) {
                return TextUtils.equals(resourceModel.getResource_local(), getResource_local());
            } else if (!TextUtils.isEmpty(resourceModel.getResource_id()) && !TextUtils.isEmpty(getResource_id())) {
                return TextUtils.equals(resourceModel.getResource_id(), getResource_id());
            } else {
                // Two resources with neither both local paths nor both server ids never compare
                // equal.
                return false;
            }
        }
    }

    /**
     * equals can match on either the local path or the resource id, so only a constant hash stays
     * consistent with it.
     */
    @Override
    public int hashCode() {
        return NoteResourceModel.class.getName().hashCode();
    }

    public static String pathAddPreFix(String path) {
        if (path == null) {
            path = "";
        }

        if (!path.startsWith(prefix)) {
            return prefix + path;
        }

        return path;
    }

    /**
     * Strips the query part (audio length) from a url
     */
    public static String removeAudioAfterFix(String url) {
        // Null or empty gives "" rather than null, so callers can build paths from the result
        // directly.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.contains("?")) {
                int beginIndex = url.indexOf("?");
                if (beginIndex != -1) {
                    url = url.substring(0, beginIndex);
                }
            }
            return url;
        }
    }

    /**
     * download function support; only audio resources are downloaded
     *
     * @param model
     */
    public void download(final Model model, int syncTStatus, final CommonStatusListener commonStatusListener) {
        // Works on the model argument rather than on this, and rejects null with
        // IllegalArgumentException before any type check.
        if (model == null) {
            throw new IllegalArgumentException("model is null when get download ");
        }

        // Models that are not NoteResourceModel are ignored and no callback fires.
        if (model instanceof NoteResourceModel) {
            final NoteResourceModel noteResourceModel = (NoteResourceModel) model;
            if (TextUtils.equals(noteResourceModel.getType(), RESTYPE_AUDIO)) {// audio type
                // The length suffix is removed first, so the download path and request url depend
                // only on the bare file url.
                String url = removeAudioAfterFix(noteResourceModel.getUrl());
                String downloadPath = PathUtils.getInstance().getVoiceDownloadPath(url);

                // An already downloaded file skips the network: the model is updated and onSuccess
                // is called synchronously before returning.
                if (FileUtil.isExists(downloadPath)) {
                    noteResourceModel.setResource_local(downloadPath);
                    noteResourceModel.setResource_syncstauts(SYNCSATUS_ATBOTH);
                    if (commonStatusListener != null) {
                        commonStatusListener.onSuccess(noteResourceModel);
                    }
                    return;
                }
                // start download
                NetworkUtils.downloadFile(url, new File(downloadPath), new CommonStatusListener<File>() {
                    @Override
                    public void onSuccess(File out) {
                        noteResourceModel.setResource_local(out.getAbsolutePath());
                        noteResourceModel.setResource_syncstauts(SYNCSATUS_ATBOTH);
                        if (commonStatusListener != null) {
                            commonStatusListener.onSuccess(noteResourceModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        if (commonStatusListener != null) {
                            commonStatusListener.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(int error, String msg) {
                        GLogger.vSuper(getClass().getSimpleName(), "onFailure " + error + " message " + msg);

                        if (commonStatusListener != null) {
                            commonStatusListener.onFailure(error, msg);
                        }
                    }
                });

            } else if (TextUtils.equals(noteResourceModel.getType(), RESTYPE_IMG)) { // picture
            } else if (TextUtils.equals(noteResourceModel.getType(), RESTYPE_VIDEO)) { //  video
            }
        }
    }

    @Override
    public String toString() {
        return "NoteResourceModel{" +
                "guid='" + guid + '\'' +
                ", resource_id='" + resource_id + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", cover='" + cover + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", url='" + url + '\'' +
                ", resource_local='" + resource_local + '\'' +
                ", resource_compress='" + resource_compress + '\'' +
                ", resource_length=" + resource_length +
                ", resource_translate='" + resource_translate + '\'' +
                ", resource_syncstauts=" + resource_syncstauts +
                ", iscompressed=" + iscompressed +
                ", add_time='" + add_time + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }

    /**
     * Builds a new instance by copying every column field through setters. String fields are
     * shared references, which is harmless because strings are immutable.
     */
    @Override
    public NoteResourceModel clone() {
        NoteResourceModel noteResourceModel = new NoteResourceModel();

        noteResourceModel.setGuid(this.guid);
        noteResourceModel.setContent(this.content);
        noteResourceModel.setType(this.type);
        noteResourceModel.setResource_id(this.resource_id);
        noteResourceModel.setResource_length(this.resource_length);
        noteResourceModel.setResource_local(this.resource_local);
        noteResourceModel.setResource_compress(this.resource_compress);
        noteResourceModel.setResource_syncstauts(this.resource_syncstauts);
        noteResourceModel.setResource_translate(this.resource_translate);
        noteResourceModel.setIscompressed(this.iscompressed);
        noteResourceModel.setUrl(this.url);
        noteResourceModel.setCover(this.cover);
        noteResourceModel.setCover_url(this.cover_url);
        noteResourceModel.setAdd_time(this.add_time);
        noteResourceModel.setUpdate_time(this.update_time);
        return noteResourceModel;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getResource_compress() {
        return resource_compress;
    }

    public void setResource_compress(String resource_compress) {
        this.resource_compress = resource_compress;
    }

    /**
     * No file descriptors are written to the Parcel, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
