/*
 * Decodes an HTTP chunked body from the exchange's source. read parses each hex size line and
 * serves at most that many bytes. On the zero-size chunk it reads the trailers, hands them to the
 * cookie jar and closes the source. close drains any chunks still unread, and if that fails it
 * keeps the connection from new use.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class ChunkedSource extends BaseResponseSource {
    /**
     * Holds -1 before the first size line is read, and 0 once a chunk is consumed but its line
     * ending is still pending; otherwise it holds the bytes left in the current chunk.
     */
    public long bytesRemaining;
    public final HttpStreamCodec exchange;
    public boolean hasMoreChunks;
    /**
     * Holds the URL that is handed to the cookie jar along with the trailer headers.
     */
    public final HttpUrlRef trailers;

    public ChunkedSource(HttpStreamCodec exchange, HttpUrlRef url) {
        super(exchange);
        this.exchange = exchange;
        this.trailers = url;
        this.bytesRemaining = -1L;
        this.hasMoreChunks = true;
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        if (hasMoreChunks) {
            byte[] emptyBytes = IoUtils.EMPTY_BYTES;
            boolean discarded = false;
            try {
                // Lets the IOException handler compile; failures count as an undrained stream.
                if (false) {
                    throw (IOException) null;
                }
                // Reads and throws away the rest of the body with a limit of 100; a false result
                // or an IOException leaves discarded false.
                discarded = IoUtils.discard(this, 100);
            } catch (IOException e) {
            }
            if (!discarded) {
                // An undrained body leaves the stream mid-message, so the connection is kept from
                // new exchanges before the source is closed.
                exchange.connection.markNoNewUse();
                closeSource();
            }
        }
        closed = true;
    }

    @Override
    public final long read(long byteCount, DataBuffer sink) {
        try {
            HttpStreamCodec exchange = this.exchange;
            ByteSource bufferedSource = exchange.source;

            if (closed) {
                Failures.throwIllegalState("closed");
                return 0L;
            }
            if (!hasMoreChunks) {
                return -1L;
            }
            long remaining = bytesRemaining;

            if (remaining == 0L || remaining == -1L) {
                if (remaining != -1L) {
                    // A finished chunk is followed by a line ending, which must be consumed before
                    // the next size line.
                    bufferedSource.readLine();
                }

                try {
                    bytesRemaining = bufferedSource.readHexLong();

                    String extensions = StringTrim.trim(bufferedSource.readLine()).toString();

                    // A size line such as "1a;ext=v" gives 26 bytes with extensions ";ext=v". A
                    // negative size, or extensions that do not start with ';', is a protocol
                    // error.
                    if (bytesRemaining < 0L || extensions.length() > 0 && !StringMatch.startsWith(extensions, ";", false)) {
                        throw new ProtocolException("expected chunk size and optional extensions but was \"" + bytesRemaining + extensions + "\"");
                    }
                } catch (NumberFormatException e) {
                    throw new ProtocolException(e.getMessage());
                }

                // The zero-size chunk ends the body, and the trailer headers follow it.
                if (bytesRemaining == 0L) {
                    hasMoreChunks = false;
                    exchange.responseTrailers = exchange.headersReader.readHeaders();

                    HttpClientConfig client = exchange.client;
                    CookieStore cookieJar = client.cookieJar;
                    HeaderList headers = exchange.responseTrailers;
                    CookieSupport.receiveHeaders(cookieJar, this.trailers, headers);

                    closeSource();
                }

                if (!hasMoreChunks) {
                    return -1L;
                }
            }
            // Reads are capped at byteCount and at the rest of the current chunk, so one read
            // never crosses into the next chunk header.
            long read = super.read(Math.min(byteCount, bytesRemaining), sink);
            // The source ran out before the chunk's declared size, so the body is truncated.
            if (read == -1L) {
                exchange.connection.markNoNewUse();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");

                closeSource();

                throw protocolException;
            }
            bytesRemaining -= read;
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
