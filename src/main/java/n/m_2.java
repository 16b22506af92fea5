package n;

/**
 * A menu (appcompat's MenuBuilder, renamed).
 */
public interface m_2 {
}
