/*
 * Logs each incoming push message. When the message has no data map yet, it builds one from the
 * message's bundle, keeping only String values. When the bundle carries notification parameters
 * and no notification object exists yet, it creates one. Both are then written to the debug log,
 * and the new-token callback does nothing.
 */
package com.example.m1133.keep_alive.fcm;

import android.os.Bundle;

import app.core.AppUtils;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder builder = new StringBuilder("fcm接收到消息 ");
        ArrayMap data = remoteMessage.data;
        Bundle bundle = remoteMessage.bundle;
        // Builds the data map from the bundle once, skipping reserved keys
        if (data == null) {
            ArrayMap map = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    // Keys starting with google. or gcm., and the keys from, message_type and
                    // collapse_key, are left out; values that are not Strings never reach this
                    // check.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, text);
                    }
                }
            }
            // The map is stored back on the message, so a later call with the same message finds
            // data non-null and skips the rebuild.
            remoteMessage.data = map;
        }
        builder.append(remoteMessage.data).append(' ');
        // If the bundle is not recognised as a notification, notification stays null and the log
        // line ends with null.
        if (remoteMessage.notification == null && NotificationParams.isNotification(bundle)) {
            remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(bundle));
        }
        AppUtils.logDebug(builder.append(remoteMessage.notification).toString());
    }

    @Override
    public final void onNewToken(String token) {
        // The new token is not used.
    }
}
