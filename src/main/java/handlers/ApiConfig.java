package handlers;

/** A Firebase event handler, told apart by kind (29: data-collection default changes). */
public class ApiConfig {
    public final int kind;

    public ApiConfig(int kind) {
        this.kind = kind;
    }
}
