/*
 * Base for handlers that carry a code and a level and act on a SupportSQLiteDatabase in handle().
 */
package model;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ActionHandler {
    public final int code;
    public final int level;

    public ActionHandler(int code, int level) {
        this.code = code;
        this.level = level;
    }

    public abstract void handle(SupportSQLiteDatabase action);
}
