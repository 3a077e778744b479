/*
 * Receives lists of work ids, split by whether their constraints are satisfied.
 */
package app.work;

import java.util.List;

/**
 * Told which work ids have all their constraints met, and which are held.
 */
public interface ConstraintsCallback {
    void onConstraintsMet(List<String> workSpecIds);

    void onConstraintsNotMet(List<String> workSpecIds);
}
