// Stand-in for FCM's client: the token request completes later, on the main thread.
package com.google.firebase.messaging;

import android.net.ConnectivityManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {
    /**
     * Makes a new object on every call, whereas Firebase returns one shared instance for the
     * default app.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        ConnectivityManager connectivity = FirebaseApp.getApplicationContext().getSystemService(ConnectivityManager.class);
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(() -> {
            if (connectivity.getActiveNetwork() == null)
                source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
            else
                source.setResult(UUID.randomUUID().toString());
        });
        return source.getTask();
    }
}
