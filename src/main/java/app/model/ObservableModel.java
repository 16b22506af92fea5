package app.model;

import app.services.BaseViewModel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide model (ServiceManager, RbtService, RbtSession) that view models observe: they
 * register in their constructor and get onEvent with the flags of what changed.
 */
public class ObservableModel {
    public final int kind;
    public final boolean flag;
    private final CopyOnWriteArrayList<BaseViewModel> observers = new CopyOnWriteArrayList<>();

    public ObservableModel(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public void registerObserver(BaseViewModel observer) {
        observers.addIfAbsent(observer);
    }

    public void unregisterObserver(BaseViewModel observer) {
        observers.remove(observer);
    }

    public void notifyUpdate(int event) {
        for (BaseViewModel observer : observers) {
            observer.onEvent(event);
        }
    }
}
