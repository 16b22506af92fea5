/*
 * Mutable holder for an image's width and height with cropped and scaled flags; it has no logic.
 */
package app.api;

public final class ImageDimensions {
    public boolean cropped;
    public int height;
    public boolean scaled;
    public int width;
}
