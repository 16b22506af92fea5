package app.base;

import androidx.lifecycle.Observer;

import adapters.MenuAdapter;
import app.channel.EventCode;
import tasks.TaskCallback;
import tasks.TaskResult;

/**
 * MenuFragment's listeners. Kind 0: the view model's status, shown by showResult. Kind 1: the
 * subscriber profile, which decides the menu's entries, so the menu is rebuilt. Kind 2: the
 * messaging token asked for when notifications are turned on, sent through the view model.
 */
public final class ActivationObserver implements Observer, TaskCallback {
    public final MenuFragment fragment;
    public final int kind;

    public ActivationObserver(MenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            fragment.showResult((EventCode) value);
        } else if (kind == 1 && fragment.recyclerView != null && fragment.recyclerView.getAdapter() instanceof MenuAdapter) {
            fragment.loadMenuItems(false);
            ((MenuAdapter) fragment.recyclerView.getAdapter()).items = fragment.menuItems;
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete(TaskResult task) {
        if (task.exception == null) {
            fragment.viewModel.executeAction((String) task.result, false, EventCode.success_notification);
        }
    }
}
