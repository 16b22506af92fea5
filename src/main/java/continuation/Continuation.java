package continuation;

/**
 * What a suspended computation resumes into (a renamed copy of kotlin's Continuation). The state
 * machines here only pass it on, so it declares nothing.
 */
public interface Continuation {
}
