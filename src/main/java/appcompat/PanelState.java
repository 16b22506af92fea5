package appcompat;

import menu.MenuTree;

/** appcompat PanelFeatureState: a window feature panel and its menu. */
public final class PanelState {
    public int featureId;
    public MenuTree menu;
    public boolean refreshMenuContent;
}
