/* Stand-in for the Firebase Realtime Database (firebase-database is not served here): the in-memory tree never refuses a read, so none is made. */
package com.google.firebase.database;

public class DatabaseError {
}
