package O;

/** androidx TextDirectionHeuristicsCompat's TextDirectionAlgorithm (first-strong). */
public interface f_2 {
}
