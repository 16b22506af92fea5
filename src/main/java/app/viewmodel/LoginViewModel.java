package app.viewmodel;

import app.services.BaseViewModel;

/**
 * The login screen's model: the OTP request reports its progress and outcome on the base status
 * stream.
 */
public class LoginViewModel extends BaseViewModel {
}
