/*
 * Handles the server reply to an upload of stored reports and deletes the local files once the
 * server confirms. kind picks the payload type: 0 means a single InstrumentData, and any other
 * value means a list of ValidReport. Files are deleted by id through ReportSender.deleteFile only
 * when the response has no error and its JSON has success set to true.
 */
package diagnostics;

import java.util.ArrayList;

import reporting.ReportSender;
import reportdata.ValidReport;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.telemetry.HttpResponse;
import app.telemetry.NetworkClient;
import app.telemetry.ResponseMeta;

public final class ResponseHandler implements NetworkClient.ResponseCallback {
    /**
     * 0 selects the single InstrumentData branch; every other value is read as an ArrayList of
     * ValidReport.
     */
    public final int kind;
    public final Object payload;

    public ResponseHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onResponse(HttpResponse response){
        JSONObject json = response.json;
        ResponseMeta error = response.error;

        switch (kind){
            case 0:{
                final InstrumentData instrumentData = (InstrumentData) payload;
                if (error == null) {
                    try {
                        // A null json gives null, which areEqual treats as not true. A missing or
                        // non-boolean success key throws JSONException, which is caught below, so
                        // the file is kept.
                        if (Intrinsics.areEqual(json != null ? json.getBoolean("success") : null, true)) {
                            ReportSender.deleteFile(instrumentData.id);
                        }
                    } catch (JSONException ignored) {
                        // 异常不报错
                    }
                }
                break;
            }
            default:{
                final ArrayList<ValidReport> validReports = (ArrayList<ValidReport>) payload;
                if (error == null) {
                    try {
                        if (Intrinsics.areEqual(json != null ? json.getBoolean("success") : null, true)) {
                            // One success flag covers the whole batch, so either every listed id
                            // is deleted or none are.
                            for (ValidReport validReport : validReports) {
                                ReportSender.deleteFile(validReport.id);
                            }
                        }
                    } catch (JSONException ignored) {
                        // 异常不报错
                    }
                }
                break;
            }
        }
    }
}
