package components;

import registration.ComponentContainer;

/** Firebase ComponentFactory: gives a component's instance from its container. */
public interface ComponentFactory {
    Object getValue(ComponentContainer container);
}
