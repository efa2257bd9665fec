/*
 * Wraps an input stream and works out its character encoding in the constructor from up to four
 * leading bytes. It first looks for a byte order mark and then for the zero-byte pattern that
 * ASCII characters leave in wider encodings. The bytes already read are kept in header and
 * returned again by both read methods before reading resumes from the wrapped stream, with a
 * recognised mark skipped. Callers take getCharset and decode the remaining bytes with it.
 */
package app.json.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.json.JsonException;

/**
 * Reads up to four leading bytes to detect the charset of the stream and skips a byte order mark if present.
 */
public class BomDetectingInputStream extends FilterInputStream {

    /**
     * UTF-32 has no StandardCharsets constant, so it is looked up by name when the class is
     * loaded.
     */
    public static final Charset UTF32_LE = Charset.forName("UTF-32LE");
    public static final Charset UTF32_BE = Charset.forName("UTF-32BE");

    /**
     * header holds the bytes read so far, and headerLength counts the valid ones (0 to 4).
     * headerPosition is the next byte to return; it is set past any byte order mark, so the mark
     * is never returned.
     */
    public final byte[] header = new byte[4];
    public int headerLength;
    public int headerPosition;
    public final Charset charset;

    public BomDetectingInputStream(InputStream in) {
        super(in);
        // Detection runs during construction, so up to four bytes are taken from the wrapped
        // stream before any caller reads.
        this.charset = detectCharset();
    }

    public final Charset detectCharset() {
        readHeader();
        // An empty or one-byte stream cannot be classified and throws a JsonException.
        if (headerLength < 2) {
            throw new JsonException(JsonErrorMessages.encodingDetectionFailed());
        }
        // Marks and patterns are tested only when all four bytes arrived; a two- or three-byte
        // stream is treated as UTF-8 with nothing skipped.
        if (headerLength == 4) {
            // The UTF-32 marks are tested first because the UTF-32LE mark FF FE 00 00 also begins
            // with the UTF-16LE mark FF FE.
            if (header[0] == 0x00 && header[1] == 0x00 && header[2] == (byte) 0xfe && header[3] == (byte) 0xff) {
                headerPosition = 4;
                return UTF32_BE;
            }
            if (header[0] == (byte) 0xff && header[1] == (byte) 0xfe && header[2] == 0x00 && header[3] == 0x00) {
                headerPosition = 4;
                return UTF32_LE;
            }
            if (header[0] == (byte) 0xfe && header[1] == (byte) 0xff) {
                headerPosition = 2;
                return StandardCharsets.UTF_16BE;
            }
            if (header[0] == (byte) 0xff && header[1] == (byte) 0xfe) {
                headerPosition = 2;
                return StandardCharsets.UTF_16LE;
            }
            if (header[0] == (byte) 0xef && header[1] == (byte) 0xbb && header[2] == (byte) 0xbf) {
                headerPosition = 3;
                return StandardCharsets.UTF_8;
            }
            // With no mark the bytes are not skipped, since headerPosition stays 0. The first
            // character is assumed to be ASCII, so zero bytes reveal the width: for example, '{'
            // in UTF-32BE is 00 00 00 7B.
            if (header[0] == 0x00 && header[1] == 0x00 && header[2] == 0x00)
                return UTF32_BE;
            // In UTF-16BE, two ASCII characters read as 00 xx 00 xx.
            if (header[0] == 0x00 && header[2] == 0x00)
                return StandardCharsets.UTF_16BE;
            // This is tested before the UTF-16LE pattern because xx 00 00 00 also has zeros at
            // bytes 1 and 3.
            if (header[1] == 0x00 && header[2] == 0x00 && header[3] == 0x00)
                return UTF32_LE;
            if (header[1] == 0x00 && header[3] == 0x00)
                return StandardCharsets.UTF_16LE;
        }
        // Four bytes that match no pattern fall back to UTF-8.
        return StandardCharsets.UTF_8;
    }

    /**
     * Reads one byte at a time, so a short stream stops at the first -1 and headerLength records
     * how many bytes arrived. An empty stream leaves headerLength at 0.
     */
    public final void readHeader() {
        try {
            int b0 = in.read();
            if (b0 == -1) return;
            int b1 = in.read();
            if (b1 == -1) {
                headerLength = 1;
                header[0] = (byte) b0;
                return;
            }
            int b2 = in.read();
            if (b2 == -1) {
                headerLength = 2;
                header[0] = (byte) b0;
                header[1] = (byte) b1;
                return;
            }
            int b3 = in.read();
            if (b3 == -1) {
                headerLength = 3;
                header[0] = (byte) b0;
                header[1] = (byte) b1;
                header[2] = (byte) b2;
                return;
            }
            headerLength = 4;
            header[0] = (byte) b0;
            header[1] = (byte) b1;
            header[2] = (byte) b2;
            header[3] = (byte) b3;
        } catch (IOException e) {
            // The constructor declares no IOException, so read failures are wrapped in the
            // unchecked JsonException.
            throw new JsonException(JsonErrorMessages.encodingDetectionIoError(), e);
        }
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public int read() throws IOException {
        if (headerPosition < headerLength) {
            // Masking with 0xff turns the signed byte into 0 to 255, so the byte FF is not
            // returned as -1, which would mean end of stream.
            return header[headerPosition++] & 0xff;
        }
        return in.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (headerPosition < headerLength) {
            // A zero-length read returns 0 before the bounds are checked.
            if (len == 0) return 0;
            if (off < 0 || len < 0 || len > buf.length - off) throw new IndexOutOfBoundsException();
            // Returns only the header bytes that remain, even when len is larger, which is a short
            // read the InputStream contract allows. For example, after a UTF-8 mark (position 3 of
            // 4), a read of 10 returns 1 byte, and the next call reads from the wrapped stream.
            int count = Math.min(headerLength - headerPosition, len);
            System.arraycopy(header, headerPosition, buf, off, count);
            headerPosition += count;
            return count;
        }
        return in.read(buf, off, len);
    }

}
