package app.json.io;

/**
 * Messages of the JSON input errors that {@link BomDetectingInputStream} reports.
 */
final class JsonErrorMessages {

    private JsonErrorMessages() {
    }

    static String encodingDetectionFailed() {
        return "Cannot auto-detect encoding, not enough chars";
    }

    static String encodingDetectionIoError() {
        return "I/O error while auto-detecting the encoding of stream";
    }
}
