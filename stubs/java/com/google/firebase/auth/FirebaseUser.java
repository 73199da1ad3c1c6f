// Stand-in for Firebase Auth's FirebaseUser (not served): a signed-in user.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
