package registry;

/** A Firebase component registration, mapped from its class by EnumConverters.singletonClassMap. */
public class Registration {
}
