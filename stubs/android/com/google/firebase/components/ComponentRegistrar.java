package com.google.firebase.components;

import java.util.List;

/** Stand-in for Firebase's ComponentRegistrar (Firebase is not part of this build): its components. */
public interface ComponentRegistrar {
    List getComponents();
}
