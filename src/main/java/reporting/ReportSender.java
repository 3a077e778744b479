/*
 * Static helpers for stored report files. deleteFile removes a report by its path id, and
 * sendReports answers the callback at once without sending anything.
 */
package reporting;

import org.json.JSONArray;

import java.io.File;

import app.telemetry.HttpResponse;
import app.telemetry.NetworkClient;
import app.telemetry.ResponseMeta;

/**
 * Stored diagnostic reports: where they are kept, and settling the ones the server accepted (a
 * report that was sent is removed, id = its file's path, so it is never uploaded again).
 */
public final class ReportSender {
    /** The folder stored reports are kept in; none (null) until the app sets one. */
    public static File reportDir;

    public static boolean deleteFile(String id) {
        // A null id gives false; so does a file that does not exist or cannot be removed.
        return id != null && new File(id).delete();
    }

    /**
     * This app has no endpoint for diagnostic reports: the callback is answered with an error, so
     * the reports stay stored.
     */
    public static void sendReports(String type, JSONArray reports, NetworkClient.ResponseCallback callback) {
        // Answers synchronously on the caller's thread with status 0 and a null json; the reports
        // array is never read.
        callback.onResponse(new HttpResponse(null, new ResponseMeta(0, "no endpoint for " + type)));
    }
}
