/*
 * Uploads one local file as a multipart form and reports the result to a listener. uploadFile
 * checks the file, makes a storage key, calls onPreUpLoad directly and then queues the request on
 * an OkHttp client. The response is read on OkHttp's thread and turned into one listener call,
 * first by status code and then by deliverAnswer's JSON check. Every listener call after
 * onPreUpLoad is posted through one main-looper Handler, so it runs on the main thread; upload
 * progress is reported from the writing thread instead.
 */
package com.jalmeza.android.teacherpublic.utils.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.jalmeza.android.teacherpublic.base.BaseApplication;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.common.Api;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a file to the file store and reports the stored file's key and url.
 * <p>
 * The object store the app was written for can't be reached here, so the file goes as a
 * multipart POST to {@code <base>/upload/file} with the parts {@code file} (the bytes) and
 * {@code key} (a new key made of the bucket name, a random id and the file's extension). The
 * base is the system property {@code teacher.server} when it is set, otherwise the app's API
 * host. The answer is {@code {"key":..,"url":..}}, either bare or as the "result" of the app's
 * usual envelope; {@code onSuccess} gets {@code Pair(key, url)}. {@code onPreUpLoad(Pair(key,
 * local path))} runs on the calling thread before the upload is queued; then, on the main
 * thread, exactly one of {@code onSuccess}, {@code onFailure} (an HTTP error or a non-200
 * ret_code) or {@code onError} (a missing file, a transport error or an unreadable answer).
 */
public class UFileUploadTool {

    /**
     * Added as two path segments after the server base.
     */
    private static final String UPLOAD_PATH = "upload/file";

    /**
     * Built once per tool with the builder's timeouts, and shared by all requests of that tool.
     */
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every posted listener call runs on the main thread, in the
     * order it was posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UFileUploadTool(Builder builder) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Listener of one upload.
     */
    public interface UpLoadPerListener<T> {
        /**
         * Called on the caller's thread with (key, local absolute path) before the request is
         * sent; not called when the file check fails.
         */
        void onPreUpLoad(T t);

        /**
         * Receives (stored key, url).
         */
        void onSuccess(T t);

        /**
         * Used for a missing file, a transport failure, an unreadable body or a body that is not a
         * JSON object.
         */
        void onError(Exception e);

        /**
         * Receives either the HTTP status with the body text, or the envelope's ret_code with its
         * ret_msg.
         */
        void onFailure(int code, String message);
    }

    /**
     * Told how many bytes of the file have been sent.
     */
    public interface UpLoadProgressListener {
        /**
         * Runs on the thread writing the request, not on the main thread; contentLength is the
         * file's size.
         */
        void onProgress(long bytesWritten, long contentLength);
    }

    public static class Builder {
        /**
         * There are no setters, so every tool gets 15 s to connect and 60 s each for writing and
         * reading.
         */
        private long connectTimeoutSeconds = 15;
        private long writeTimeoutSeconds = 60;
        private long readTimeoutSeconds = 60;

        public Builder() {
        }

        public UFileUploadTool build() {
            return new UFileUploadTool(this);
        }
    }

    /**
     * Uploads file into bucket. progressListener may be null.
     */
    public void uploadFile(final File file, String bucket,
                           final UpLoadPerListener<Pair<String, String>> listener,
                           final UpLoadProgressListener progressListener) {
        // A null file or a directory fails here, before any key is made or onPreUpLoad runs; the
        // error is still delivered later, on the main thread.
        if (file == null || !file.isFile()) {
            final Exception e = new FileNotFoundException("file is not exists: " + file);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
            return;
        }
        // For example, bucket "photos" and file "IMG.JPG" give "photos-", then 32 hex digits, then
        // ".jpg".
        final String key = makeKey(bucket, file.getName());
        if (listener != null) {
            listener.onPreUpLoad(new Pair<>(key, file.getAbsolutePath()));
        }

        // The file body is wrapped so that the progress listener sees the bytes as they are
        // written; its media type comes from the file's extension.
        RequestBody fileBody = new ProgressRequestBody(
                RequestBody.create(MediaType.parse(guessContentType(file.getName())), file), progressListener);
        // Three form parts: key, bucket (empty when null) and the file under its own name.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("bucket", bucket == null ? "" : bucket)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request.Builder request = new Request.Builder().url(uploadUrl()).post(body);
        BaseApplication app = BaseApplication.getInstance();
        // Without the application object neither header is sent; the Authorization header is also
        // skipped when the token is empty.
        if (app != null) {
            String token = app.getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                request.addHeader("Authorization", token);
            }
            request.addHeader("User-Agent", app.getAgentString());
        }
        GLogger.dSuper("UFileUploadTool", "upload " + file.getAbsolutePath() + " key " + key);
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int httpCode = response.code();
                String text = null;
                Exception error = null;
                try {
                    ResponseBody responseBody = response.body();
                    // The whole body is read as one string; a missing body counts as empty text.
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Closed in every case, so the connection is released even when reading fails.
                    response.close();
                }
                if (error != null) {
                    final Exception e = error;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                    return;
                }
                // Any status outside 2xx is a failure that carries the raw body as its message,
                // before any JSON is parsed.
                if (httpCode < 200 || httpCode >= 300) {
                    final String message = text;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailure(httpCode, message);
                            }
                        }
                    });
                    return;
                }
                deliverAnswer(text, key, listener);
            }
        });
    }

    private void deliverAnswer(String text, String key, final UpLoadPerListener<Pair<String, String>> listener) {
        try {
            JSONObject json = new JSONObject(text);
            // With an envelope, only a success code and an object "result" lead on, and key and
            // url are then read from result; without ret_code, the whole body is taken as the
            // answer.
            if (json.has("ret_code")) {
                // A ret_code that is not a number reads as 0.
                final int retCode = json.optInt("ret_code");
                final String retMsg = json.optString("ret_msg");
                JSONObject result = json.optJSONObject("result");
                if (retCode != BaseBean.CODE_SUCCESS || result == null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailure(retCode, retMsg);
                            }
                        }
                    });
                    return;
                }
                json = result;
            }
            // If the server leaves out the key, the locally made key is reported; a missing url
            // becomes the empty string.
            String storedKey = json.optString("key", key);
            String url = json.optString("url", "");
            final Pair<String, String> pair = new Pair<>(storedKey, url);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(pair);
                    }
                }
            });
        } catch (final Exception e) {
            // Text that does not parse as a JSON object, empty text included, ends in onError.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    private static String uploadUrl() {
        // An unset property gives "", which HttpUrl.parse rejects, so the API host is used; a set
        // value that does not parse as an http or https url falls back the same way.
        String base = System.getProperty(NetworkUtils.SERVER_PROPERTY, "");
        HttpUrl url = HttpUrl.parse(base);
        if (url == null) {
            url = HttpUrl.parse(Api.API_URL);
        }
        // The base's own path is kept, and the two segments are added after it.
        return url.newBuilder().addPathSegments(UPLOAD_PATH).build().toString();
    }

    private static String makeKey(String bucket, String fileName) {
        // A null or empty bucket uses the prefix "file".
        String prefix = TextUtils.isEmpty(bucket) ? "file" : bucket;
        // The UUID's dashes are dropped, leaving 32 hex digits.
        return prefix + "-" + UUID.randomUUID().toString().replace("-", "") + extension(fileName);
    }

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Only a dot within the last six characters counts, so the suffix kept is the dot plus at
        // most five characters: "a.jpeg" gives ".jpeg" and "a.tar.gzipped" gives ""; a name
        // without a dot also gives "".
        if (dot < 0 || dot < name.length() - 6) {
            return "";
        }
        // Lowercased with a fixed locale, so ".JPG" becomes ".jpg" whatever the device language.
        return name.substring(dot).toLowerCase(Locale.US);
    }

    private static String guessContentType(String name) {
        String ext = extension(name);
        // Matched against the lowercased extension; anything unlisted, or a name without an
        // extension, is sent as application/octet-stream.
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".mp4":
                return "video/mp4";
            case ".amr":
                return "audio/amr";
            case ".mp3":
                return "audio/mpeg";
            case ".aac":
                return "audio/aac";
            default:
                return "application/octet-stream";
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Passes the file's bytes through and reports progress.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UpLoadProgressListener progressListener;

        ProgressRequestBody(RequestBody delegate, UpLoadProgressListener progressListener) {
            this.delegate = delegate;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            // Without a listener the bytes go straight through, with no wrapper.
            if (progressListener == null) {
                delegate.writeTo(sink);
                return;
            }
            final long total = contentLength();
            // A fresh counter is made on each writeTo call, so a body that is written again counts
            // from 0.
            okio.BufferedSink counting = okio.Okio.buffer(new okio.ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Reported after each chunk is passed on, with the running total of bytes.
                    progressListener.onProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            // The buffered wrapper holds bytes until it is flushed; without this, the end of the
            // file could stay in it and never reach the request.
            counting.flush();
        }
    }
}
