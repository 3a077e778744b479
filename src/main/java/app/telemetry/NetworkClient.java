/*
 * Holds only the nested callback through which a report upload answers.
 */
package app.telemetry;

/**
 * Uploads of reports answer through a ResponseCallback.
 */
public interface NetworkClient {
    interface ResponseCallback {
        void onResponse(HttpResponse response);
    }
}
