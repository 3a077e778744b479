/*
 * Observer for EntryActivity's entry list. It drops entries whose practical ping is 1000 or more,
 * hands the rest to the activity's EntryAdapter and redraws the whole list. A null list is
 * ignored.
 */
package app.navigation;

import app.adapter.EntryAdapter;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.frame.EntryActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PingFilterLambda extends Lambda implements Function1 {
    public final EntryActivity activity;

    public PingFilterLambda(EntryActivity entryActivity) {
        super(1);
        this.activity = entryActivity;
    }

    public final Object invoke(Object entries) {
        // keep serves first as the null check here, then as the per-entry test in the loop.
        boolean keep = entries != null;
        if (keep) {
            Iterable source = (Iterable) entries;
            Collection kept = new ArrayList();

            // keep only entries whose ping is below 1000
            for (Object element : source) {
                VpEntryBean entry = (VpEntryBean) element;

                // Example: pings 80, 1000 and 999 keep the entries with 80 and 999, in their
                // original order.
                int ping = entry.getPracticalPingConn();

                keep = ping < 1000;

                if (keep) {
                    kept.add(element);
                }
            }

            List updateWith = (List) kept;

            EntryAdapter entryAdapter = activity.adapter;
            // kept is a new list on every call, so this reference check passes for each non-null
            // input and the adapter is refreshed each time.
            if (updateWith != entryAdapter.data) {
                entryAdapter.data = updateWith;
                // notifyDataSetChanged rebinds every row, with no per-item change animations.
                entryAdapter.notifyDataSetChanged();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
