// Stand-in for Firebase's Component (firebase-components, not on Maven Central): one service a
// registrar provides; nothing here reads its members.
package com.google.firebase.components;

public final class Component<T> {
}
