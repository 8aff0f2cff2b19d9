// Stand-in for FCM's client: the token request completes later, on the main thread.
package com.google.firebase.messaging;

import android.net.ConnectivityManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        ConnectivityManager connectivity = FirebaseApp.getApplicationContext().getSystemService(ConnectivityManager.class);
        return Tasks.forResult(connectivity).continueWith(TaskExecutors.MAIN_THREAD, task -> {
            if (connectivity.getActiveNetwork() == null)
                throw new IOException("SERVICE_NOT_AVAILABLE");
            return UUID.randomUUID().toString();
        });
    }
}
