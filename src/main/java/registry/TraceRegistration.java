/*
 * Holds one component registration as final fields that the constructor sets once: a name,
 * interface, dependency and event sets, two int codes and a factory. It has no behavior of its
 * own.
 */
package registry;

import java.util.Set;

import components.ComponentFactory;

/** Firebase's Component: a named registration with its interfaces, dependencies and factory. */
public final class TraceRegistration {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set events;

    /**
     * Each argument is stored by reference, so later changes the caller makes to a passed set show
     * through these fields.
     */
    public TraceRegistration(String name, Set interfaces, Set dependencies, int instantiation, int type, ComponentFactory factory, Set events) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
