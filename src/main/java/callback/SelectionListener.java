/*
 * Declares callbacks for a changed start-end range with a position, and for a clicked item with
 * its view.
 */
package callback;

public interface SelectionListener {
    void onRangeChanged(int start, int end, int position);

    void onItemClicked(Object item, Object view);
}
