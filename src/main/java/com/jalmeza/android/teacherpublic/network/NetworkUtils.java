/*
 * Builds and shares the app's networking stack. A lazily created singleton owns one OkHttpClient
 * with a 20-thread dispatcher, the server-override, logging and User-Agent interceptors, timeouts
 * and an SSL socket factory. Retrofit instances are built on that client with the Gson converter.
 * The create overloads build a new Retrofit on each call, while createApiService and
 * createCrmApiService cache one service each. downloadFile builds its own short-lived client per
 * call, shares only the server override, and reports through a CommonStatusListener.
 */
package com.jalmeza.android.teacherpublic.network;

import com.jalmeza.android.teacherpublic.base.BaseApplication;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.CrmApiService;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;

public class NetworkUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile NetworkUtils mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Filled once by createApiService and createCrmApiService and then shared by every later call.
     */
    private static ApiService apiService;
    private static CrmApiService crmApiService;

    /**
     * System property with a base URL (e.g. http://127.0.0.1:8080/): when set, every request keeps
     * its path and query but goes to that scheme, host and port. Read per request. A repeated '/'
     * in the path is folded: the JDK's HTTP server answers 400 to a path starting with "//".
     */
    public static final String SERVER_PROPERTY = "teacher.server";
    /**
     * For example, a request for //api//x?id=1 keeps its query and becomes /api/x?id=1, sent to
     * the property's scheme, host and port; the property's own path is ignored. An unset or
     * unparseable property makes HttpUrl.parse return null, and the request passes through
     * unchanged.
     */
    private static final Interceptor SERVER_OVERRIDE = chain -> {
        HttpUrl base = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
        Request request = chain.request();
        if (base == null) return chain.proceed(request);
        // The port is always replaced: when the base names no port, HttpUrl reports the scheme
        // default, 80 or 443, so a custom port in the original request is dropped too.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .encodedPath(request.url().encodedPath().replaceAll("/{2,}", "/")).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };


    /**
     * Only getInstance calls this, and always with null; a non-null client would be used as it is,
     * without the interceptors below.
     */
    private NetworkUtils(OkHttpClient client) {
        /**init okhttpClient*/
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Twenty pooled threads match the limit of 20 concurrent requests, and no single host
            // may use more than 10 of them.
            Dispatcher dispatcher = new Dispatcher(Executors.newFixedThreadPool(20));
            dispatcher.setMaxRequests(20);//max request
            dispatcher.setMaxRequestsPerHost(10);//max request per host

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            if (GLogger.IS_PRINT_LOG) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            // Interceptors run in the order added. SERVER_OVERRIDE comes first, so the logger sees
            // the rewritten URL. The User-Agent is replaced after logging, so logged requests show
            // the header as it was before. setCertificates receives no certificate streams here.
            mOkHttpClient = setCertificates(builder.dispatcher(dispatcher)
                    .addInterceptor(SERVER_OVERRIDE)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new UserAgentInterceptor(BaseApplication.getInstance().getAgentString()))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS))
                    .build();
        } else {
            mOkHttpClient = client;
        }
    }

    /**
     * The first call builds the client, so BaseApplication must already have an instance that can
     * supply the agent string.
     */
    public static NetworkUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetworkUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetworkUtils(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * OkHttp interceptors,interceptor model
     */
    public class UserAgentInterceptor implements Interceptor {

        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // removeHeader comes first because addHeader appends, so a request that already had a
            // User-Agent would otherwise carry two.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", userAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    /**
     * get okhttpClient
     */
    public static OkHttpClient getDefaultClient() {
        // Creates the singleton if needed, so it has the same precondition as getInstance.
        return getInstance().mOkHttpClient;
    }

    /**
     * set own certificates
     */

    public OkHttpClient.Builder setCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        // Both overloads pass the certificate streams to HttpsUtils, install its socket factory
        // and trust manager on the builder, and return that same builder for chaining.
        return builder.sslSocketFactory(HttpsUtils.getSslSocketFactory(certificates, null, null), HttpsUtils.getTrustManager());
    }

    /**
     * set own certificates
     */
    public OkHttpClient.Builder setCertificates(OkHttpClient.Builder builder, InputStream[] certificates, InputStream bksFile, String password) {
        return builder.sslSocketFactory(HttpsUtils.getSslSocketFactory(certificates, bksFile, password), HttpsUtils.getTrustManager());
    }

    /**
     * get okhttpClient
     * return newRetrofit
     */

    public static Retrofit build(OkHttpClient okHttpClient, String baseUrl) {
        // Each call makes a new Retrofit; response bodies are converted by
        // CustomGsonConverterFactory.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

    /**
     * setBaseUrl apiService
     */
    public static Retrofit build() {
        // Uses the shared client and the main base URL; every create(Class) call comes through
        // here and gets a new Retrofit.
        return build(getInstance().mOkHttpClient, "https://main.example/");
    }

    /**
     *apiService
     */
    public ApiService createApiService() {
        // Double-checked so concurrent first calls create only one ApiService; later calls return
        // the cached one, unlike create, which builds a new one each time.
        if (apiService == null) {
            synchronized (ApiService.class) {
                if (apiService == null) {
                    apiService = NetworkUtils.create(ApiService.class);
                }
            }
        }
        return apiService;
    }


    /**
     * crm_apiService
     */
    public CrmApiService createCrmApiService() {
        if (crmApiService == null) {
            synchronized (CrmApiService.class) {
                if (crmApiService == null) {
                    crmApiService = NetworkUtils.create(CrmApiService.class, "https://admin.example/");
                }
            }
        }
        return crmApiService;
    }

    /**
     *  create a service
     */
    public static <T> T create(final Class<T> service) {
        return build().create(service);
    }  /**
     *  create a service
     */
    public static <T> T create(final Class<T> service, OkHttpClient okHttpClient, String baseUrl) {
        return build(okHttpClient, baseUrl).create(service);
    }

    /**
     * Uses the default client, so the singleton's interceptors and timeouts still apply and only
     * the base URL changes.
     */
    public static <T> T create(final Class<T> service, String baseUrl) {
        return build(getDefaultClient(), baseUrl).create(service);
    }

    /**
     * download picture or file
     */
    public static void downloadFile(String url, final File downloadedFile, final CommonStatusListener commonStatusListener) {
        GLogger.dSuper("downloadFile", " url-->> " + url);
        // A file that FileUtil already accepts skips the request: onSuccess runs at once, on the
        // caller's thread, with the File as its data.
        if (downloadedFile != null && FileUtil.isLegalFile(downloadedFile.getAbsolutePath())) {
            GLogger.dSuper("downloadFile", " downloadedFile is exists return " + downloadedFile);
            if (commonStatusListener != null) {
                commonStatusListener.onSuccess(downloadedFile);
            }
            return;
        }

        //okhttpClient,can setting the config,eg sslSocketFactory
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(SERVER_OVERRIDE)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // This per-call client has only SERVER_OVERRIDE, so Authorization and User-Agent are set
        // directly on the request. OkHttp runs the callbacks below on its own threads, not on the
        // caller's thread.
        okHttpClient.newCall(new Request.Builder().url(url)
                .addHeader("Authorization", BaseApplication.getInstance().getAccessToken())
                .addHeader("User-Agent", BaseApplication.getInstance().getAgentString())
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (commonStatusListener != null) {
                            // Connection-level failures are reported with the fixed code -400 and
                            // the exception message, not through onError.
                            commonStatusListener.onFailure(-400, e.getMessage());
                        }
                    }

                    /**success*/
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            // A non-2xx response writes nothing; its body is closed and the HTTP
                            // code and reason go to onFailure.
                            response.body().close();
                            if (commonStatusListener != null) {
                                commonStatusListener.onFailure(response.code(), response.message());
                            }
                            return;
                        }
                        BufferedSink sink = null;
                        try {
                            sink = Okio.buffer(Okio.sink(downloadedFile));
                            sink.writeAll(response.body().source());
                            // Closed before onSuccess so the whole body has been flushed to the
                            // file when the listener runs.
                            sink.close();
                            response.body().close();
                            if (commonStatusListener != null) {
                                commonStatusListener.onSuccess(downloadedFile);
                            }
                        } catch (IOException e) {
                            // Read or write failures during the copy go to onError rather than
                            // onFailure.
                            e.printStackTrace();
                            if (commonStatusListener != null) {
                                commonStatusListener.onError(e);
                            }
                        } finally {
                            // Repeats the closes so the body and sink are released even when the
                            // copy throws before reaching them.
                            response.body().close();
                            if (sink != null) {
                                try {
                                    sink.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                });
    }
}
