/*
 * Unchecked exception carrying a message plus the SubscriptionType it concerns; the constructor
 * passes that value through a not-null parameter check.
 */
package app.fragments;

import reflection.Checks;

import screens.SubscriptionType;

public final class FragmentException extends RuntimeException {
    public final SubscriptionType fragment;

    public FragmentException(SubscriptionType fragment, String message) {
        super(message);
        Checks.checkParameterNotNull(fragment, "fragment");
        this.fragment = fragment;
    }
}
