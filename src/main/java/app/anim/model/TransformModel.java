package app.anim.model;

/**
 * The shape data that rounded corners (app.anim.content.ContentTransform) keep; nothing reads it
 * yet.
 */
public final class TransformModel {
}
