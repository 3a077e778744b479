// Stand-in for Firebase's component registrar interface (firebase-components, not on Maven Central):
// a registrar lists the components it provides.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
