/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase). The local tree cancels no listener,
 * so none is made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
