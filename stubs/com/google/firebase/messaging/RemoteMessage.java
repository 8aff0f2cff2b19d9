// Stand-in for FCM's RemoteMessage: a push built from given values.
package com.google.firebase.messaging;

import java.util.Map;

public record RemoteMessage(Notification getNotification, Map<String, String> getData) {
    public record Notification(String getTitle, String getBody) {
    }
}
