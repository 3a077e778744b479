package app.navigation;

import app.adapter.EntryAdapter;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.frame.EntryActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps only the entries in the given list whose practical ping is under 1000 and hands them to
 * the entry adapter. A null list leaves the adapter unchanged.
 */
public final class PingFilterLambda extends Lambda implements Function1 {
    public final EntryActivity activity;

    public PingFilterLambda(EntryActivity entryActivity) {
        super(1);
        this.activity = entryActivity;
    }

    public final Object invoke(Object reconnList) {
        boolean val_NOTIFYSTATE = true;

        reconnList = (List<VpEntryBean>) reconnList;

        boolean IS_PING_RESULT = reconnList != null;
        if (IS_PING_RESULT) {
            Iterable $receiver$iv = (Iterable) reconnList;
            Collection destination$iv = new ArrayList();

            // keep only entries whose ping is below 1000
            for (Object element$iv : $receiver$iv) {
                VpEntryBean it = (VpEntryBean) element$iv;

                // For example, pings of 120, 999 and 1000 keep only the first two.
                int VISIBLE_PING = it.getPracticalPingConn();

                IS_PING_RESULT = (VISIBLE_PING < 1000) ? val_NOTIFYSTATE : false;

                if (IS_PING_RESULT) {
                    destination$iv.add(element$iv);
                }
            }

            List updateWith = (List) destination$iv;

            EntryActivity this_1 = activity;

            EntryAdapter entryAdapter = this_1.adapter;
            // This is a reference comparison. A new list is built on every call, so the adapter is
            // always replaced and notified.
            if (updateWith != entryAdapter.data) {
                entryAdapter.data = updateWith;
                entryAdapter.notifyDataSetChanged();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
