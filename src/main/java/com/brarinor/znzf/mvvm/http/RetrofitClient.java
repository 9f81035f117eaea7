package com.brarinor.znzf.mvvm.http;

import com.brarinor.znzf.mvvm.http.factory.CustomGsonConverterFactory;
import com.brarinor.znzf.mvvm.http.utils.CPInterceptor;
import com.brarinor.znzf.utils.IP;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's Retrofit clients: one OkHttp client (common parameters added by CPInterceptor) and
 * one Retrofit per server. getInstance() is the client of IP.BASE_URL; setBaseUrl(url) gives the
 * client of another server (IP.ZT_URL) without changing the default one.
 */
public class RetrofitClient {

    private static final int DEFAULT_TIMEOUT = 20;

    private static final Map<String, RetrofitClient> clients = new ConcurrentHashMap<>();
    private static volatile OkHttpClient okHttpClient;

    private final Retrofit retrofit;

    private RetrofitClient(String url) {
        retrofit = new Retrofit.Builder()
                .client(okHttpClient())
                .baseUrl(url)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient okHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new CPInterceptor())
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public static RetrofitClient getInstance() {
        return setBaseUrl(IP.BASE_URL);
    }

    /**
     * The client of the given server (a trailing "/" is added as Retrofit needs).
     */
    public static RetrofitClient setBaseUrl(String url) {
        if (url == null || url.isEmpty()) {
            url = IP.BASE_URL;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return clients.computeIfAbsent(url, RetrofitClient::new);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
