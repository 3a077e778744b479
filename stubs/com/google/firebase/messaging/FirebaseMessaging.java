// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): topic subscriptions are
// kept for this process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Task<Void> task = new Task<>();
        topics.add(topic);
        // Completes at once, where FCM waits for the server to accept.
        task.complete();
        return task;
    }
}
