/*
 * An immutable holder of a single string id, set once in the constructor.
 */
package diagnostics;

/**
 * A stored instrument (crash/analysis) report waiting for upload; id is the path of its file.
 */
public final class InstrumentData {
    public final String id;

    public InstrumentData(String id) {
        this.id = id;
    }
}
