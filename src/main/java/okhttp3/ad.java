package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okio.Buffer;
import okio.BufferedSource;

/**
 * A body whose content is read from the stream c(). The Reader from d() and the String from e()
 * both consume that stream.
 */
public abstract class ad implements Closeable {
    private Reader a;

    /**
     * Returns the content type of this body.
     */
    @Nullable
    public abstract MediaType a();

    /**
     * Returns the content length of this body.
     */
    public abstract long b();

    /**
     * Returns a new body that reads from {@code source}.
     */

    public static ad a(@Nullable final MediaType contentType,
                       final long contentLength,
                       final BufferedSource source) {
        // Fails at once on a null source. contentType may be null.
        if (source == null) throw new NullPointerException("source == null");
        return new ad() {
            @Nullable
            @Override
            public MediaType a() {
                return contentType;
            }

            @Override
            public long b() {
                return contentLength;
            }

            @Override
            public BufferedSource c() {
                return source;
            }
        };
    }

    /**
     * Returns a new body that transmits {@code bytes}.
     */
    public static ad a(@Nullable final MediaType contentType, byte[] bytes) {
        Buffer buffer = new Buffer().write(bytes);
        // The length comes from the array, so a 5-byte array gives b() == 5.
        return a(contentType, bytes.length, buffer);
    }

    private Charset f() {
        MediaType type = a();
        // Without a content type, okhttp3.internal.c_2.e is the charset. With one, that same value
        // is passed to the type's a().
        return type != null ? type.charset(okhttp3.internal.Util.UTF_8) : okhttp3.internal.Util.UTF_8;
    }

    /**
     * Returns the stream backing this body.
     */
    public abstract BufferedSource c();

    /**
     * Closes the stream backing this body.
     */
    @Override
    public void close() {
        okhttp3.internal.Util.closeQuietly(c());
    }

    /**
     * Returns the body as a character stream, created once and then reused.
     */
    public final Reader d() {
        Reader reader = this.a;
        // Every call returns the same reader, so reading resumes where the previous caller
        // stopped.
        return reader != null ? reader
                : (this.a = new a_2(c(), f()));
    }


    /**
     * Reads the whole body as a string and closes the stream afterwards.
     */
    public final String e() throws IOException {
        BufferedSource source = c();
        try {
            Charset charset = okhttp3.internal.Util.bomAwareCharset(source, f());
            return source.readString(charset);
        } finally {
            // The source is closed even if decoding throws, so the body cannot be read again after
            // this call.
            okhttp3.internal.Util.closeQuietly(source);
        }
    }

    static final class a_2 extends Reader {
        private final BufferedSource a;
        private final Charset b;
        private boolean c;
        private Reader d;

        a_2(BufferedSource source, Charset charset) {
            this.a = source;
            this.b = charset;
        }

        @Override
        public void close() throws IOException {
            // Set before closing, so read() rejects further use even if the close below throws.
            c = true;
            // Once the delegate exists, closing goes through it rather than through the source
            // directly.
            if (d != null) {
                d.close();
            } else {
                a.close();
            }
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            if (c) throw new IOException("Stream closed");

            Reader delegate = this.d;
            if (delegate == null) {
                // the charset is resolved and the reader created on first read
                Charset charset = okhttp3.internal.Util.bomAwareCharset(a, b);
                this.d = delegate = new InputStreamReader(a.inputStream(), charset);
            }
            return delegate.read(cbuf, off, len);
        }
    }
}
