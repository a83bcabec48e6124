// Stand-in for Firebase (com.google.firebase.messaging.FirebaseMessaging), written for this project; not the real SDK.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the set of subscribed topics in memory.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        // No topic name check, unlike the real SDK.
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** An unmodifiable copy of the subscribed topics. */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new HashSet<>(topics));
    }
}
