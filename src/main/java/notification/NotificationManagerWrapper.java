package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Holds the notification manager AgentActivity asks whether notifications are enabled. */
public final class NotificationManagerWrapper {
    public final NotificationManagerCompat manager;

    public NotificationManagerWrapper(Context context) {
        manager = NotificationManagerCompat.from(context);
    }
}
