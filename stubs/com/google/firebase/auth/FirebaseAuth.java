/*
 * Stand-in for Firebase phone sign-in (firebase-auth is not served here): a credential signs in
 * when its code is the one PhoneAuthProvider sent for its verification id. The user's uid is
 * derived from the number, so the same number always gets the same uid.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String[] sent = PhoneAuthProvider.SENT.get(credential.verificationId);
        if (sent != null && sent[1].equals(credential.smsCode)) {
            FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(sent[0].getBytes(StandardCharsets.UTF_8)).toString());
            source.setResult(() -> user);
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        return source.getTask();
    }
}
