// Stand-in for Firebase Messaging: logs the topic.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() { return new FirebaseMessaging(); }
    /**
     * Only logs; no subscription reaches Firebase.
     */
    public void subscribeToTopic(String topic) { Log.d("Firebase", "subscribe " + topic); }
    public void unsubscribeFromTopic(String topic) { Log.d("Firebase", "unsubscribe " + topic); }
}
