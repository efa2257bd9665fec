/*
 * Checks that the wrapper stream picks the charset of JSON input. With a byte-order mark, the mark
 * decides; without one, the pattern of zero bytes in the first characters decides. The reader must
 * then return the text without the mark. Detection runs in the constructor, so input too short to
 * tell and read failures both surface there as JsonException.
 */
package app.json.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.json.JsonException;

import org.junit.Test;

public class BomDetectingInputStreamTest {

    /**
     * Returns the mark bytes followed by the text encoded in the charset; an empty mark gives the
     * plain encoding.
     */
    private static byte[] concat(byte[] mark, String text, Charset charset) {
        byte[] body = text.getBytes(charset);
        byte[] all = new byte[mark.length + body.length];
        System.arraycopy(mark, 0, all, 0, mark.length);
        System.arraycopy(body, 0, all, mark.length, body.length);
        return all;
    }

    /** Detects the charset, then reads the whole stream back as text in it. */
    private static void assertDetects(Charset expected, byte[] input) throws IOException {
        BomDetectingInputStream in = new BomDetectingInputStream(new ByteArrayInputStream(input));
        assertEquals(expected, in.getCharset());
        StringBuilder text = new StringBuilder();
        // Reading through the detector itself, and not the raw bytes, means the result must not
        // begin with U+FEFF: a mark left in the stream would make the final comparison fail.
        try (Reader reader = new InputStreamReader(in, in.getCharset())) {
            for (int c; (c = reader.read()) != -1; ) {
                text.append((char) c);
            }
        }
        assertEquals("{\"a\":1}", text.toString());
    }

    @Test
    public void tellsTheEncodingsApartWithAndWithoutAMark() throws IOException {
        String json = "{\"a\":1}";
        byte[] none = new byte[0];
        // Without a mark, '{' encodes as 7B in UTF-8, 00 7B in UTF-16BE, 7B 00 in UTF-16LE, 00 00
        // 00 7B in UTF-32BE and 7B 00 00 00 in UTF-32LE, so the places of the zero bytes tell the
        // five apart.
        assertDetects(StandardCharsets.UTF_8, concat(none, json, StandardCharsets.UTF_8));
        assertDetects(StandardCharsets.UTF_8, concat(new byte[] {(byte) 0xef, (byte) 0xbb, (byte) 0xbf}, json, StandardCharsets.UTF_8));
        assertDetects(StandardCharsets.UTF_16BE, concat(none, json, StandardCharsets.UTF_16BE));
        assertDetects(StandardCharsets.UTF_16LE, concat(none, json, StandardCharsets.UTF_16LE));
        assertDetects(StandardCharsets.UTF_16BE, concat(new byte[] {(byte) 0xfe, (byte) 0xff}, json, StandardCharsets.UTF_16BE));
        assertDetects(StandardCharsets.UTF_16LE, concat(new byte[] {(byte) 0xff, (byte) 0xfe}, json, StandardCharsets.UTF_16LE));
        assertDetects(BomDetectingInputStream.UTF32_BE, concat(none, json, BomDetectingInputStream.UTF32_BE));
        assertDetects(BomDetectingInputStream.UTF32_LE, concat(none, json, BomDetectingInputStream.UTF32_LE));
        assertDetects(BomDetectingInputStream.UTF32_BE, concat(new byte[] {0, 0, (byte) 0xfe, (byte) 0xff}, json, BomDetectingInputStream.UTF32_BE));
        // The UTF-32LE mark FF FE 00 00 begins with the UTF-16LE mark FF FE, so four bytes must be
        // looked at before choosing UTF-16LE for the earlier case.
        assertDetects(BomDetectingInputStream.UTF32_LE, concat(new byte[] {(byte) 0xff, (byte) 0xfe, 0, 0}, json, BomDetectingInputStream.UTF32_LE));
    }

    @Test
    public void rejectsInputTooShortToTell() {
        // Both one byte and no bytes are too few to tell an encoding from, and the constructor
        // throws before any read by the caller.
        assertThrows(JsonException.class, () -> new BomDetectingInputStream(new ByteArrayInputStream(new byte[] {'1'})));
        assertThrows(JsonException.class, () -> new BomDetectingInputStream(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void reportsAReadFailureAsAJsonError() {
        // Every read throws, so the constructor's own look at the first bytes fails, and that
        // IOException must come out as the unchecked JsonException.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        };
        assertThrows(JsonException.class, () -> new BomDetectingInputStream(broken));
    }
}
