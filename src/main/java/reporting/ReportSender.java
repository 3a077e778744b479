package reporting;

import java.io.File;

/**
 * Settles reports: a report the server accepted is sent, so its pending file (id = the file's path)
 * is removed and never uploaded again.
 */
public final class ReportSender {
    public static boolean send(String id) {
        return id != null && new File(id).delete();
    }
}
