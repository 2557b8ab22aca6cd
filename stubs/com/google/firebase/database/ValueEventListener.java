/* Stand-in for the Firebase Realtime Database (firebase-database is not served here): gets a read's result. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
