package app.shape;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The corners and edges of a shape: Material's ShapeAppearanceModel.
 */
public class OfferCategory extends ShapeAppearanceModel {
}
