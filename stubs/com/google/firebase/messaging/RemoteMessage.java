// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): the
// message bundle, with the data map and notification the app fills from it.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

public final class RemoteMessage {
    public final Bundle bundle;
    /**
     * Null until the app fills it; FCM builds the data map from the bundle itself.
     */
    public ArrayMap<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public static class Notification {
        public final String title;
        public final String body;

        public Notification(NotificationParams params) {
            title = params.getString("gcm.n.title");
            body = params.getString("gcm.n.body");
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }
}
