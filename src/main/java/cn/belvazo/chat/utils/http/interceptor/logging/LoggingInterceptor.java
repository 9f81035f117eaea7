/*
 * Okhttp interceptor that adds the builder's fixed headers to every request, then, when logging is
 * on, logs the request line, optionally its headers and body, and after the call the response
 * status, URL, elapsed time, headers and body. What gets logged depends on the Level: BASIC gives
 * only the lines, HEADERS adds headers, and BODY adds bodies too. All settings come from a Builder
 * held for the interceptor's life, so changing the builder after build still affects it. A failed
 * call is logged and its exception passed on unchanged.
 */
package cn.belvazo.chat.utils.http.interceptor.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Adds the configured headers to each request and, while loggable, logs request and response at
 * the set Level (BASIC: line and status, HEADERS: plus headers, BODY: plus bodies).
 */
public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Largest response body copied for the log: 1 MiB.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Headers are added even when logging is off; addHeader keeps any header of the same name
        // already on the request, so both are sent.
        if (!builder.headers.isEmpty()) {
            Request.Builder requestBuilder = request.newBuilder();
            for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            request = requestBuilder.build();
        }
        // Logging off or Level.NONE: the request goes on with no timing and no bodies read.
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        logRequest(request);
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log(builder.responseTag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Elapsed time covers the whole rest of the chain, including later interceptors.
        logResponse(response, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
        return response;
    }

    private void logRequest(Request request) throws IOException {
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(sb, request.headers());
        }
        RequestBody body = request.body();
        if (builder.level == Level.BODY && body != null) {
            Buffer buffer = new Buffer();
            // The body is written into a memory buffer to read it as text in its Content-Type
            // charset.
            body.writeTo(buffer);
            sb.append('\n').append(buffer.readString(charset(body.contentType())));
        }
        log(builder.requestTag, sb.toString());
    }

    private void logResponse(Response response, long tookMs) throws IOException {
        StringBuilder sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(sb, response.headers());
        }
        if (builder.level == Level.BODY) {
            // peekBody copies up to MAX_BODY bytes and leaves the response body unread for the
            // caller; longer bodies appear cut at 1 MiB.
            ResponseBody body = response.peekBody(MAX_BODY);
            sb.append('\n').append(body.string());
        }
        log(builder.responseTag, sb.toString());
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // Uses the Content-Type charset, falling back to UTF-8 when there is no type or no charset
        // parameter.
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }

    private void log(String tag, String message) {
        // type is the log priority set through Builder.log.
        Logger.DEFAULT.log(builder.type, tag, message);
    }

    public static class Builder {
        /**
         * Logging is off until loggable(true) is called; the default level is BASIC.
         */
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = 4;
        private String requestTag = "Request";
        private String responseTag = "Response";
        /**
         * Fixed headers to add; adding one name twice keeps only the last value.
         */
        private final Map<String, String> headers = new HashMap<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * Log priority handed to the logger (4 info).
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
