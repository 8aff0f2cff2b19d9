/*
 * Bridges Firebase Cloud Messaging to a caller through static state. initialize sets up Firebase,
 * creates a notification channel on Android 8.0 and later, and starts an asynchronous token fetch
 * whose result GetFcmRegistrationToken later returns. Incoming messages are queued by addMessage
 * and drained oldest-first by getNextMessage, which copies each message's fields into a
 * FillMessage callback. Both queue methods lock on the shared list, so adding and draining from
 * different threads do not interleave.
 */
package com.welravel.unityplugin;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

public class FirebaseMessagingPlugin
{

    private static final String TAG = "FirebaseMessagingPlugin";

    public static String GetFcmRegistrationToken()
    {
        return _FcmRegistrationToken;
    }

    /**
     * Resolves a string resource by its name in the app's own package at runtime; getIdentifier
     * returns 0 for an unknown name, and getString then throws.
     */
    private static String getStringValue(Context context, String key) {
        int resource_id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return context.getString(resource_id);
    }

    private static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so on older devices no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_id = getStringValue(context, "default_notification_channel_id");
            CharSequence channel_name = getStringValue(context, "channel_name");
            String channel_description = getStringValue(context,"channel_description");
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, importance);

            // Lets the full notification content show on the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            channel.setDescription(channel_description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this.
            NotificationManager notification_manager = context.getSystemService(NotificationManager.class);
            notification_manager.createNotificationChannel(channel);
        }
    }

    public static void initialize(Activity act)
    {
        FirebaseApp.initializeApp(act);

        createNotificationChannel(act);

        // The token arrives asynchronously, so GetFcmRegistrationToken returns null until a fetch
        // succeeds; a failed fetch is only logged and leaves the field as it was.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        _FcmRegistrationToken = task.getResult();

                        Log.i(TAG, "FCM token: " + _FcmRegistrationToken);
                    }
                });
    }

    private static String _FcmRegistrationToken;

    public static void addMessage(RemoteMessage remoteMessage)
    {
        synchronized (_messages)
        {
            _messages.add(remoteMessage);
        }
    }

    public static void getNextMessage(FillMessage fillMessage)
    {
        synchronized (_messages)
        {
            // On an empty queue the callback gets no call at all, so the caller must treat
            // untouched fields as "no message".
            if (_messages.isEmpty())
                return;
            else
            {
                // Removes the front element, giving first-in first-out order: with a queue of A
                // then B, A is delivered and B stays queued.
                RemoteMessage remoteMessage = _messages.get(0);
                _messages.remove(0);
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                if (notification != null)
                {
                    // Missing body or title is skipped rather than passed as null, so each setter
                    // runs only for present values.
                    if (notification.getBody() != null)
                        fillMessage.setBody(notification.getBody());
                    String title = notification.getTitle();
                    if (title != null)
                        fillMessage.setTitle(title);
                }
                Map<String, String> data = remoteMessage.getData();
                if (data != null)
                {
                    for (Map.Entry<String, String> entry : data.entrySet())
                    {
                        // setData is called once per data pair, in the map's iteration order.
                        fillMessage.setData(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }
    /**
     * The queue shared by producers and the consumer; it is also the lock object for both methods.
     */
    public static ArrayList<RemoteMessage> _messages = new ArrayList<>();
}
