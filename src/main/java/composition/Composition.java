package composition;

/**
 * The animation whose keyframes are being parsed (Lottie's LottieComposition, renamed).
 */
public class Composition {
}
