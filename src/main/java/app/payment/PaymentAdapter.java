package app.payment;

import androidx.viewpager.widget.PagerAdapter;

/** The pager adapter of the payment sections on the main screen. */
public abstract class PaymentAdapter extends PagerAdapter {
}
