package menu;

/** A factory that builds its product on request (Dagger-style Factory). */
public interface ViewFactory {
    Object build();
}
