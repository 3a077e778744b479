/*
 * Models one stored error report. The file constructor parses the file as UTF-8 JSON into the two
 * fields, compareTo orders reports, and toString writes the fields back as JSON.
 */
package reportdata;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A stored error report waiting for upload; id is the path of its file. A report read from a file
 * is valid when the file holds both "error_message" and "timestamp"; newer reports sort first.
 */
public final class ValidReport implements Comparable<ValidReport> {
    public final String id;
    public String errorMessage;
    public Long timestamp;

    public ValidReport(String id) {
        this.id = id;
    }

    public ValidReport(File file) {
        this(file.getPath());
        try {
            // Any read or parse failure is swallowed and leaves the fields null. A non-numeric
            // timestamp throws from getLong after errorMessage is already set.
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            errorMessage = json.optString("error_message", null);
            timestamp = json.has("timestamp") ? json.getLong("timestamp") : null;
        } catch (Exception ignored) {
            // unreadable: not valid
        }
    }

    @Override
    public int compareTo(ValidReport other) {
        // Sorts descending by timestamp with nulls last: of reports at 100 and 200, the one at 200
        // comes first.
        if (other.timestamp == null) return -1;
        if (timestamp == null) return 1;
        return other.timestamp.compareTo(timestamp);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a report missing a field
            // writes, for example, {} or only the timestamp.
            json.put("error_message", errorMessage);
            json.put("timestamp", timestamp);
        } catch (Exception ignored) {
            // put only fails on NaN numbers
        }
        return json.toString();
    }
}
