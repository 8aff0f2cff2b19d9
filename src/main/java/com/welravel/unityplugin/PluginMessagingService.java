package com.welravel.unityplugin;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

// FCM hands each push to it (see the manifest).
public class PluginMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        FirebaseMessagingPlugin.addMessage(remoteMessage);
    }
}
