/*
 * Wraps a RequestBody and, while okhttp writes it, counts the bytes through a ForwardingSink and
 * reports written bytes, total length and a percentage to the listener after every chunk. Content
 * type and length come unchanged from the wrapped body.
 */
package cn.belvazo.chat.utils.http;

import cn.belvazo.chat.utils.http.interfaces.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written while it is uploaded.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long contentLength = contentLength();
        Sink countingSink = new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    // Percent uses long math before dividing; 512 of 2048 bytes gives 25. An
                    // unknown length (-1) or zero length gives -1.
                    int progress = contentLength > 0 ? (int) (written * 100 / contentLength) : -1;
                    listener.onProgress(written, contentLength, progress);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffer through the counting sink, so the last
        // chunk is both sent and reported before writeTo returns.
        bufferedSink.flush();
    }
}
