// Stand-in for Firebase's FirebaseApp: keeps the app's context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context context;

    /**
     * Returns nothing here, whereas Firebase's initializeApp returns the FirebaseApp.
     */
    public static synchronized void initializeApp(Context context) {
        if (FirebaseApp.context == null)
            FirebaseApp.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
