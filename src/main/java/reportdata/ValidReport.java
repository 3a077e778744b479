package reportdata;

/**
 * A stored error report waiting for upload; id is the path of its file.
 */
public final class ValidReport {
    public final String id;

    public ValidReport(String id) {
        this.id = id;
    }
}
