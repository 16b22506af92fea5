package app.anim;

/**
 * The drawable that the Lottie content copies (app.anim.content) invalidate: Lottie's own
 * LottieDrawable under the name those copies use.
 */
public class LottieDrawable extends com.airbnb.lottie.LottieDrawable {
}
