/*
 * Carries an upload's outcome in two final fields that are set once. ReportSender builds it with
 * only error set.
 */
package app.telemetry;

import org.json.JSONObject;

/**
 * The answer to an upload: its JSON body, or the error that stopped it (then json is null).
 */
public final class HttpResponse {
    public final JSONObject json;
    public final ResponseMeta error;

    public HttpResponse(JSONObject json, ResponseMeta error) {
        this.json = json;
        this.error = error;
    }
}
