/*
 * Replacement for xUtils 2 (com.lidroid.xutils.HttpUtils): sends requests and downloads files by
 * handing on to OkHttp, and calls the RequestCallBack on the main thread (onStart, onLoading,
 * then onSuccess or onFailure). A configured SSL socket factory (javax, or Apache's layered one)
 * is used for TLS. Text answers of GET requests are kept in memory for the cache expiry time
 * (60 s unless configured), as xUtils did.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class HttpUtils {

    private static final int DEFAULT_CONN_TIMEOUT = 15 * 1000;
    private static final long DEFAULT_CACHE_EXPIRY = 60 * 1000;
    private static long defaultExpiry = DEFAULT_CACHE_EXPIRY;

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final Map<String, CacheEntry> CACHE = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > 100;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connTimeout = DEFAULT_CONN_TIMEOUT;
    private int soTimeout = DEFAULT_CONN_TIMEOUT;
    private String responseTextCharset = "UTF-8";
    private long currentRequestExpiry = defaultExpiry;
    private org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory;
    private javax.net.ssl.SSLSocketFactory tlsSocketFactory;
    private OkHttpClient client;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        this.soTimeout = connTimeout;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        if (!TextUtils.isEmpty(charSet)) {
            this.responseTextCharset = charSet;
        }
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connTimeout = timeout;
        client = null;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        client = null;
        return this;
    }

    public HttpUtils configSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        client = null;
        return this;
    }

    public HttpUtils configSSLSocketFactory(javax.net.ssl.SSLSocketFactory sslSocketFactory) {
        this.tlsSocketFactory = sslSocketFactory;
        client = null;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        HttpUtils.defaultExpiry = defaultExpiry;
        this.currentRequestExpiry = defaultExpiry;
        return this;
    }

    // ***************************************** send request *******************************************

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<>(callBack);
        final Request request;
        final String cacheKey;
        try {
            request = buildRequest(method, url, params, handler);
            cacheKey = method == HttpRequest.HttpMethod.GET ? request.url().toString() : null;
        } catch (Exception e) {
            postStart(handler);
            postFailure(handler, new HttpException(e), e.getMessage());
            return handler;
        }
        postStart(handler);
        final long expiry = currentRequestExpiry;
        if (cacheKey != null && expiry > 0) {
            String cached = getCached(cacheKey);
            if (cached != null) {
                postSuccess(handler, new ResponseInfo<T>((T) cached, 200, "OK", cached.length(), true));
                return handler;
            }
        }
        // A failed call goes straight to onFailure, with no retry handler of its own beyond what
        // OkHttp does by itself; xUtils 2 gives its Apache client a retry handler that resends
        // failed requests a set number of times.
        Call call = getClient().newCall(request);
        handler.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(handler, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        HttpException error = new HttpException(response.code(), response.message());
                        postFailure(handler, error, error.getMessage());
                        return;
                    }
                    String text = readText(response.body(), handler);
                    if (cacheKey != null && expiry > 0) {
                        putCached(cacheKey, text, expiry);
                    }
                    postSuccess(handler, new ResponseInfo<T>((T) text, response.code(), response.message(),
                            response.body().contentLength(), false));
                } catch (IOException e) {
                    postFailure(handler, new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
        handler.setState(HttpHandler.State.LOADING);
        return handler;
    }

    // ***************************************** download *******************************************

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    public HttpHandler<File> download(String url, final String target, final boolean autoResume,
                                      final boolean autoRename, RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<>(callback);
        postStart(handler);
        final File targetFile = new File(target);
        final long existing = autoResume && targetFile.isFile() ? targetFile.length() : 0;
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).get();
            if (existing > 0) builder.header("RANGE", "bytes=" + existing + "-");
            request = builder.build();
        } catch (Exception e) {
            postFailure(handler, new HttpException(e), e.getMessage());
            return handler;
        }
        Call call = getClient().newCall(request);
        handler.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(handler, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 416 && existing > 0) {
                        // The file is already complete.
                        postSuccess(handler, new ResponseInfo<File>(targetFile, response.code(), response.message(), existing, false));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        HttpException error = new HttpException(response.code(), response.message());
                        postFailure(handler, error, error.getMessage());
                        return;
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    File parent = targetFile.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    ResponseBody body = response.body();
                    long start = append ? existing : 0;
                    long total = body.contentLength() < 0 ? -1 : body.contentLength() + start;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(targetFile, append);
                    try {
                        copy(in, out, total, start, handler);
                    } finally {
                        out.close();
                    }
                    if (handler.isCancelled()) return;
                    File result = targetFile;
                    if (autoRename) {
                        String name = fileNameFromDisposition(response.header("Content-Disposition"));
                        if (!TextUtils.isEmpty(name)) {
                            File renamed = new File(targetFile.getParent(), name);
                            if (!renamed.exists() && targetFile.renameTo(renamed)) {
                                result = renamed;
                            }
                        }
                    }
                    postSuccess(handler, new ResponseInfo<File>(result, response.code(), response.message(), total, false));
                } catch (IOException e) {
                    postFailure(handler, new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
        handler.setState(HttpHandler.State.LOADING);
        return handler;
    }

    // ***************************************** internals *******************************************

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = BASE_CLIENT.newBuilder()
                    .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(soTimeout, TimeUnit.MILLISECONDS);
            if (tlsSocketFactory != null) {
                X509TrustManager trustManager = defaultTrustManager();
                if (trustManager != null) {
                    builder.sslSocketFactory(tlsSocketFactory, trustManager);
                }
            } else if (sslSocketFactory != null) {
                X509TrustManager trustManager = defaultTrustManager();
                if (trustManager != null) {
                    builder.sslSocketFactory(new LayeredSslSocketFactory(sslSocketFactory), trustManager);
                    builder.hostnameVerifier(sslSocketFactory.getHostnameVerifier());
                }
            }
            client = builder.build();
        }
        return client;
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return null;
    }

    private <T> Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params,
                                     final HttpHandler<T> handler) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("unexpected url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        Request.Builder builder = new Request.Builder();
        RequestBody body = null;
        if (params != null) {
            if (method == HttpRequest.HttpMethod.GET) {
                // A GET carries no body: its fields go into the query string.
                for (RequestParams.NameValue nv : params.getBodyParams()) {
                    urlBuilder.addQueryParameter(nv.name, nv.value);
                }
            } else if (!params.getFileParams().isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (RequestParams.NameValue nv : params.getBodyParams()) {
                    multipart.addFormDataPart(nv.name, nv.value == null ? "" : nv.value);
                }
                for (RequestParams.FileParam fp : params.getFileParams()) {
                    File file = new File(fp.path);
                    String mime = fp.mimeType;
                    if (TextUtils.isEmpty(mime)) mime = URLConnection.guessContentTypeFromName(file.getName());
                    if (TextUtils.isEmpty(mime)) mime = "application/octet-stream";
                    multipart.addFormDataPart(fp.name, file.getName(), RequestBody.create(MediaType.parse(mime), file));
                }
                body = multipart.build();
            } else {
                FormBody.Builder form = new FormBody.Builder(Charset.forName(params.getCharset()));
                for (RequestParams.NameValue nv : params.getBodyParams()) {
                    form.add(nv.name, nv.value == null ? "" : nv.value);
                }
                body = form.build();
            }
        }
        if (method == HttpRequest.HttpMethod.POST && body == null) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.url(urlBuilder.build());
        if (body != null) {
            builder.method(method.toString(), new ProgressRequestBody<>(body, handler));
        } else {
            builder.get();
        }
        return builder.build();
    }

    private <T> String readText(ResponseBody body, HttpHandler<T> handler) throws IOException {
        Charset charset = Charset.forName(responseTextCharset);
        MediaType type = body.contentType();
        if (type != null && type.charset() != null) charset = type.charset();
        Buffer buffer = new Buffer();
        copy(body.byteStream(), buffer.outputStream(), body.contentLength(), 0, handler);
        return buffer.readString(charset);
    }

    private <T> void copy(InputStream in, OutputStream out, long total, long start, HttpHandler<T> handler) throws IOException {
        byte[] buf = new byte[8192];
        long current = start;
        long lastPost = 0;
        int len;
        while ((len = in.read(buf)) != -1) {
            if (handler.isCancelled()) return;
            out.write(buf, 0, len);
            current += len;
            long now = System.currentTimeMillis();
            RequestCallBack<T> cb = handler.getRequestCallBack();
            if (cb != null && now - lastPost >= cb.getRate()) {
                lastPost = now;
                postLoading(handler, total, current, false);
            }
        }
        postLoading(handler, total, current, false);
    }

    private static String fileNameFromDisposition(String disposition) {
        if (disposition == null) return null;
        Matcher m = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?").matcher(disposition);
        if (m.find()) {
            String name = m.group(1).trim();
            int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            return slash >= 0 ? name.substring(slash + 1) : name;
        }
        return null;
    }

    private static String getCached(String key) {
        synchronized (CACHE) {
            CacheEntry entry = CACHE.get(key);
            if (entry == null) return null;
            if (entry.expiresAt < System.currentTimeMillis()) {
                CACHE.remove(key);
                return null;
            }
            return entry.text;
        }
    }

    private static void putCached(String key, String text, long expiry) {
        synchronized (CACHE) {
            CACHE.put(key, new CacheEntry(text, System.currentTimeMillis() + expiry));
        }
    }

    private <T> void postStart(final HttpHandler<T> handler) {
        handler.setState(HttpHandler.State.STARTED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = handler.getRequestCallBack();
                if (cb != null && !handler.isCancelled()) cb.onStart();
            }
        });
    }

    private <T> void postLoading(final HttpHandler<T> handler, final long total, final long current, final boolean isUploading) {
        handler.setState(HttpHandler.State.LOADING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = handler.getRequestCallBack();
                if (cb != null && !handler.isCancelled()) cb.onLoading(total, current, isUploading);
            }
        });
    }

    private <T> void postSuccess(final HttpHandler<T> handler, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) return;
                handler.setState(HttpHandler.State.SUCCESS);
                RequestCallBack<T> cb = handler.getRequestCallBack();
                if (cb != null) cb.onSuccess(info);
            }
        });
    }

    private <T> void postFailure(final HttpHandler<T> handler, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) return;
                handler.setState(HttpHandler.State.FAILURE);
                RequestCallBack<T> cb = handler.getRequestCallBack();
                if (cb != null) cb.onFailure(error, msg);
            }
        });
    }

    private static class CacheEntry {
        final String text;
        final long expiresAt;

        CacheEntry(String text, long expiresAt) {
            this.text = text;
            this.expiresAt = expiresAt;
        }
    }

    /** Reports the upload progress of a request body through onLoading(total, current, true). */
    private class ProgressRequestBody<T> extends RequestBody {
        private final RequestBody delegate;
        private final HttpHandler<T> handler;

        ProgressRequestBody(RequestBody delegate, HttpHandler<T> handler) {
            this.delegate = delegate;
            this.handler = handler;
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
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long current;
                long lastPost;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    long now = System.currentTimeMillis();
                    RequestCallBack<T> cb = handler.getRequestCallBack();
                    if (cb != null && (now - lastPost >= cb.getRate() || current == total)) {
                        lastPost = now;
                        postLoading(handler, total, current, true);
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }

    /** Lets OkHttp layer TLS over its socket with the Apache socket factory the app configured. */
    private static class LayeredSslSocketFactory extends javax.net.ssl.SSLSocketFactory {
        private final org.apache.http.conn.ssl.SSLSocketFactory delegate;
        private final javax.net.ssl.SSLSocketFactory platform =
                (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();

        LayeredSslSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return delegate.createSocket(s, host, port, autoClose);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return platform.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return platform.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return createSocket(new Socket(host, port), host, port, true);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return createSocket(new Socket(host, port), host.getHostName(), port, true);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
        }
    }
}
