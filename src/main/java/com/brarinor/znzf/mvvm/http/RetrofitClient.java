package com.brarinor.znzf.mvvm.http;

import com.brarinor.znzf.mvvm.http.factory.CustomGsonConverterFactory;
import com.brarinor.znzf.mvvm.http.utils.CPInterceptor;
import com.brarinor.znzf.utils.IP;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's shared Retrofit client. One OkHttp client (common parameters added by
 * CPInterceptor); the base URL is global state: setBaseUrl switches it (IP.BASE_URL or
 * IP.ZT_URL) for the services created afterwards.
 */
public class RetrofitClient {

    private static final int DEFAULT_TIMEOUT = 20;

    private static volatile RetrofitClient instance;
    private static String baseUrl;

    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private RetrofitClient() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CPInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Points the shared client at the given server (a trailing "/" is added as Retrofit needs).
     */
    public static RetrofitClient setBaseUrl(String url) {
        RetrofitClient client = getInstance();
        if (url == null || url.isEmpty()) {
            url = IP.BASE_URL;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        synchronized (RetrofitClient.class) {
            if (!url.equals(baseUrl) || client.retrofit == null) {
                baseUrl = url;
                client.retrofit = client.build(url);
            }
        }
        return client;
    }

    private Retrofit build(String url) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        if (retrofit == null) {
            setBaseUrl(IP.BASE_URL);
        }
        return retrofit.create(service);
    }
}
