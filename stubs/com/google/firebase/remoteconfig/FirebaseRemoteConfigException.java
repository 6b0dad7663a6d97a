// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (Firebase Remote Config): why a
// fetch failed.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/**
 * Has no getCode, unlike the Firebase exception.
 */
public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
