// Stand-in for Firebase Cloud Messaging's NotificationParams (com.google.firebase.messaging): the
// "gcm.n." notification keys of a message bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationParams {
    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || bundle.containsKey("gcm.n.title")
                || bundle.containsKey("gcm.n.body");
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
