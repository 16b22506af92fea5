/*
 * Iterator over three kinds of source chosen by kind: 0 is an Object array, 1 is the children of a
 * ViewGroup, and any other value is an IndexedList. All three share one index cursor. Only the
 * ViewGroup mode supports remove; the other two throw UnsupportedOperationException.
 */
package reflection;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import collections.IndexedList;
import markers.CollectionMarker;

public class IndexedIterator implements Iterator<Object>, CollectionMarker {

    /**
     * Position of the next element to return; it starts at 0.
     */
    public int index;
    public final int kind;
    public final Object source;

    public IndexedIterator(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((Object[]) this.source).length;
            case 1:
                // The child count is read on each call, so children added or removed during
                // iteration change where it stops.
                return this.index < ((ViewGroup) this.source).getChildCount();
            default:
                return this.index < ((IndexedList) this.source).count();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // The index is advanced before the read. If the read fails, it is stepped back, so
                // a failed next() leaves the cursor where it was and reports
                // NoSuchElementException.
                try {
                    Object[] objArr = (Object[]) this.source;
                    int i = this.index;
                    this.index = i + 1;
                    return objArr[i];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 1:
                int i2 = this.index;
                this.index = i2 + 1;
                View childAt = ((ViewGroup) this.source).getChildAt(i2);
                // A missing child is reported as IndexOutOfBoundsException rather than
                // NoSuchElementException.
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
            default:
                // Bounds are checked through hasNext first, so running past the end throws
                // NoSuchElementException.
                if (hasNext()) {
                    IndexedList list = (IndexedList) this.source;
                    int i3 = this.index;
                    this.index = i3 + 1;
                    return list.get(i3);
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                // Must follow a call to next(). Stepping back removes the child just returned, and
                // the child that slides into its slot comes next. For example, after next()
                // returns child 0, remove() takes it out and the next call returns the former
                // child 1.
                int i = this.index - 1;
                this.index = i;
                ((ViewGroup) this.source).removeViewAt(i);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Array mode; Checks.checkParameterNotNull rejects a null array before it is stored.
     */
    public IndexedIterator(Object[] objArr) {
        this.kind = 0;
        Checks.checkParameterNotNull(objArr, "array");
        this.source = objArr;
    }
}
