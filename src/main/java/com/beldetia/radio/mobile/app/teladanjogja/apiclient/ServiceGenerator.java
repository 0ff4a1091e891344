/*
 * Builds Retrofit service proxies that differ only in which token, if any, they send. Each public
 * factory picks a token: none, the user's token with the app token as fallback, a given token, or
 * the app token. It then passes that token through clientBuilder, which adds a header interceptor
 * when the token is non-empty, and through retrofit, which attaches the shared Gson and the
 * main-thread executor. createServiceAudio also wraps each response body so reads report progress.
 * The static gson and MAIN_THREAD are the only shared state; every call builds a fresh
 * OkHttpClient and Retrofit.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.TtxCurationModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.search.SearchResult;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.ListPreferenceModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the API base URL (UrlUtil.getBaseUrl()), with one Gson that
 * knows the app's mixed-list readers. Authenticated services send the access token in the
 * Authorization header, LoopBack style (the raw token, no scheme).
 */
public class ServiceGenerator {

    /**
     * Address of the offline images that Player/NanoServe serves from Realm on this device.
     */
    private static final String LOCAL_IMAGE_URL = "http://127.0.0.1:8080/image/";

    /**
     * One Gson with four custom adapters serves every service's converter and the package's
     * getGson callers, so an adapter registered here applies to every response body of that type.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(SearchResult.class, new SearchResultDeserializer())
            .registerTypeAdapter(TtxCurationModel.class, new TtxDatalistSerializer())
            .registerTypeAdapter(ListPreferenceModel.class, new PreferenceListSerializer())
            .registerTypeAdapter(DataListModel.class, new DataListModelDeserializer())
            .create();

    /**
     * bytesRead is the size of the latest read, -1 once the body is exhausted; totalBytesRead is
     * the running sum; percent is 0 to 100, or 0 while the length is unknown.
     */
    public interface ProgressListener {
        void update(Buffer buffer, long bytesRead, long contentLength, long totalBytesRead, boolean done, int percent);
    }

    private ServiceGenerator() {
    }

    static Gson getGson() {
        return gson;
    }

    /**
     * No Authorization header.
     */
    public static <S> S createService(Class<S> serviceClass) {
        // A null token makes clientBuilder add no interceptor, so requests go out with no
        // Authorization header.
        return createService(serviceClass, (String) null);
    }

    /**
     * Signed with the logged-in user's (or guest's) token, else with the app token.
     */
    public static <S> S createServiceWithAuth(Class<S> serviceClass, Context context) {
        return createService(serviceClass, getToken(context));
    }

    /**
     * The token is used as given; a null or empty one gives an unsigned service.
     */
    public static <S> S createServiceAppAuth(Class<S> serviceClass, String appAccessToken) {
        return createService(serviceClass, appAccessToken);
    }

    /**
     * Curation is app content, so it is signed with the app token.
     */
    public static CurationService createCurationService(Context context) {
        // Before the first appLogin the app token is "", so curation requests are then sent
        // unsigned.
        return createService(CurationService.class, AuthenticationUtils.getAppToken(context));
    }

    /**
     * For downloads (AudioService with an absolute @Url): reports each read of the body to the
     * listener. Signed like createServiceWithAuth.
     */
    public static <S> S createServiceAudio(Class<S> serviceClass, Context context, String url, final ProgressListener progressListener) {
        // The network interceptor swaps in the counting body, so the listener fires as the caller
        // consumes the body, not when the headers arrive.
        OkHttpClient client = clientBuilder(getToken(context))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), progressListener))
                                .build();
                    }
                })
                .build();
        return retrofit(client).create(serviceClass);
    }

    public static String getLocalImage(String id) {
        return LOCAL_IMAGE_URL + id;
    }

    /**
     * A user or guest token wins; when signed out, the app token from appLogin is used, and if
     * neither is kept the result is "" and no header is sent.
     */
    private static String getToken(Context context) {
        String token = AuthenticationUtils.getToken(context);
        if (token == null || token.isEmpty()) {
            token = AuthenticationUtils.getAppToken(context);
        }
        return token;
    }

    /**
     * No client is cached, so each service gets its own OkHttpClient with its own timeouts and
     * interceptor.
     */
    private static <S> S createService(Class<S> serviceClass, String token) {
        return retrofit(clientBuilder(token).build()).create(serviceClass);
    }

    /**
     * Callbacks run on the main thread, as Retrofit does on Android, on any VM.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        // The Handler is bound to the main looper, so every Retrofit callback runs on the UI
        // thread whichever thread completed the call.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * UrlUtil.getBaseUrl() is read on every call, so each new service uses the base URL current at
     * that moment.
     */
    private static Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getBaseUrl())
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    /**
     * Connects time out after 30 seconds, and reads and writes after 60 seconds.
     */
    private static OkHttpClient.Builder clientBuilder(final String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        if (token != null && !token.isEmpty()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // header() replaces any Authorization value a service method set, so the token
                    // given here always wins.
                    Request request = chain.request().newBuilder()
                            .header("Authorization", token)
                            .build();
                    return chain.proceed(request);
                }
            });
        }
        return builder;
    }

    /**
     * Forwards type and length to the real body and only intercepts reads to count bytes.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is made once and reused, so repeated source() calls share one
            // byte count and do not lose already buffered bytes.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The end-of-stream -1 is not added, so the total stays equal to the bytes
                    // actually read.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    long contentLength = responseBody.contentLength();
                    // Multiplying before dividing keeps the integer result: with a contentLength
                    // of 2000 and 500 bytes read, 100*500/2000 gives 25, while 500/2000*100 would
                    // give 0.
                    int percent = contentLength > 0 ? (int) ((100 * totalBytesRead) / contentLength) : 0;
                    if (progressListener != null) {
                        // The last call passes bytesRead -1 with done true, so listeners see
                        // completion once.
                        progressListener.update(sink, bytesRead, contentLength, totalBytesRead, bytesRead == -1, percent);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
