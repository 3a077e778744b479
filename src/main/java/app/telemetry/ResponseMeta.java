/*
 * An immutable status-and-message pair. ReportSender fills it with status 0 and a message naming
 * the report type.
 */
package app.telemetry;

/**
 * Why an upload failed: the HTTP status and the server's or the transport's message.
 */
public final class ResponseMeta {
    public final int statusCode;
    public final String message;

    public ResponseMeta(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
