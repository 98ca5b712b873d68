// Stand-in for Firebase A/B Testing's FirebaseABTesting (firebase-abt is not served here). The app's
// copy of the A/B Testing component (app.storage2.ServiceRegistry) only keeps a map of them and
// calls none of their members.
package com.google.firebase.abt;

public class FirebaseABTesting {
}
