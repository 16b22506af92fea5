package tasks;

/** Play services task listener marker: the success, failure and completion callbacks come from the other interfaces a listener implements. */
public interface OnActionListener {
}
