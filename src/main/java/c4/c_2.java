package c4;

/** Play services' Api.Client. */
public interface c_2 {
}
