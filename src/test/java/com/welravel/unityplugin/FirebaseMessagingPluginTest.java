/*
 * Robolectric tests drive FirebaseMessagingPlugin through the stubbed FCM client. initialize
 * starts a token request whose result arrives only when the main looper idles, so every token
 * check follows an idle. deliver sends a RemoteMessage into PluginMessagingService, and poll turns
 * the next queued message into one string through FillMessage. The nested UnityHostExample
 * delivers messages from a system property and then prints them.
 */
package com.welravel.unityplugin;

import static com.welravel.unityplugin.FirebaseMessagingPlugin.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.RemoteMessage.Notification;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingPluginTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // As FCM does, through the manifest.
    static void deliver(Activity activity, RemoteMessage message) {
        var push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        // Fails the test unless the manifest maps FCM's MESSAGING_EVENT action to
        // PluginMessagingService, which is how real pushes reach it.
        assertEquals(PluginMessagingService.class.getName(), activity.getPackageManager().resolveService(push, 0).serviceInfo.name);
        Robolectric.buildService(PluginMessagingService.class).get().onMessageReceived(message);
    }

    /**
     * Gives "" when getNextMessage sets nothing, which is the end-of-queue signal used below;
     * otherwise fields appear in the order the plugin sets them, e.g. " title: Hi reward: gold".
     */
    static String poll() {
        var text = new StringBuilder();
        getNextMessage(new FillMessage() {
            public void setBody(String body) { text.append(" body: " + body); }
            public void setTitle(String title) { text.append(" title: " + title); }
            public void setData(String key, String value) { text.append(" " + key + ": " + value); }
        });
        return text.toString();
    }

    @Test
    public void startRegistersTheChannelAndGetsTheTokenWhenOnline() {
        var connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // With no active network the stub's getToken fails with an IOException, so the token stays
        // null and the plugin's first log under its tag is a warning.
        connectivity.setDefaultNetworkActive(false);
        initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GetFcmRegistrationToken());
        assertEquals(android.util.Log.WARN, ShadowLog.getLogsForTag("FirebaseMessagingPlugin").get(0).type);

        connectivity.setDefaultNetworkActive(true);
        initialize(activity);
        var channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("game_news");
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT and visibility 1 is
        // Notification.VISIBILITY_PUBLIC.
        assertEquals("Game news, News and reminders from the game, 3, 1", channel.getName() + ", " + channel.getDescription()
                + ", " + channel.getImportance() + ", " + channel.getLockscreenVisibility());
        // Still null because the token result is only posted to the main looper.
        assertNull(GetFcmRegistrationToken());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(GetFcmRegistrationToken());
    }

    @Test
    public void messagesArePolledOnePerCallInArrivalOrderSkippingNulls() {
        // Covers a title with no body, a body with no title, and a data-only push with no
        // notification; null fields must produce no setter call.
        deliver(activity, new RemoteMessage(new Notification("Hi", null), Map.of("reward", "gold")));
        deliver(activity, new RemoteMessage(new Notification(null, "Body"), Map.of()));
        deliver(activity, new RemoteMessage(null, Map.of("data", "only")));
        // The final "" shows the queue is empty after three polls.
        for (String text : List.of(" title: Hi reward: gold", " body: Body", " data: only", ""))
            assertEquals(text, poll());
    }

    @Test
    public void publishedIdsNameTheirResources() throws Exception {
        // Each public id in these generated R classes must resolve to a resource whose type and
        // entry name match the class and field.
        for (var type : List.of(com.welravel.androidicons.R.drawable.class, com.welravel.androidicons.R.color.class,
                com.welravel.vampireches.settings.R.string.class))
            for (var field : type.getFields())
                assertEquals("com.cydetix.herorealmsapp:" + type.getSimpleName() + "/" + field.getName(),
                        activity.getResources().getResourceName(field.getInt(null)));
    }

    // The example host (see the README), which plays the game.
    @RunWith(RobolectricTestRunner.class)
    public static class UnityHostExample {
        @Test
        public void run() {
            // Sends plugin logs to standard output so the host run shows them.
            ShadowLog.stream = System.out;
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            initialize(activity);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Token: " + GetFcmRegistrationToken());
            // Requires the messages property, written as "title|body|key=value|..." entries joined
            // by ';'; with no property, split throws a NullPointerException.
            for (String message : System.getProperty("messages").split(";")) {
                // "Hi|Welcome|reward=gold" splits into [Hi, Welcome, reward, gold], so parts[0] is
                // the title, parts[1] the body and the pairs start at index 2.
                String[] parts = message.split("[|=]");
                var data = new HashMap<String, String>();
                // The i + 1 bound drops a trailing key that has no value.
                for (int i = 2; i + 1 < parts.length; i += 2)
                    data.put(parts[i], parts[i + 1]);
                deliver(activity, new RemoteMessage(new Notification(parts[0], parts[1]), data));
            }
            // Drains every queued message and stops at the first empty poll.
            for (String text = poll(); !text.isEmpty(); text = poll())
                System.out.println("Message:" + text);
        }
    }
}
