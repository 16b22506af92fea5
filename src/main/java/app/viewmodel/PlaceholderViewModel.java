/*
 * Declares a view model with only what BaseViewModel provides.
 */
package app.viewmodel;

import app.services.BaseViewModel;

public class PlaceholderViewModel extends BaseViewModel {
}
