package n;

/**
 * Told when a menu closes (a) or a sub-menu opens (o) (appcompat's MenuPresenter.Callback).
 */
public interface x_2 {
    void a(m_2 menu, boolean allMenusAreClosing);

    boolean o(m_2 subMenu);
}
