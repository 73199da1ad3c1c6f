/*
 * Collects single elements and spread sources into one backing ArrayList, then reports the count
 * and copies the elements into a caller-supplied array. For example, a(x), then b of a two-element
 * array, then b of a one-element list gives c() == 4.
 */
package kotlin.jvm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class v_2 {
    private final ArrayList<Object> a;

    public v_2(int initialCapacity) {
        this.a = new ArrayList(initialCapacity);
    }

    public void a(Object element) {
        this.a.add(element);
    }

    public void b(Object spread) {
        // A null spread adds nothing.
        if (spread != null) {
            ArrayList list;
            // Empty arrays are skipped, and capacity grows once before the bulk add. Primitive
            // arrays such as int[] match no branch and throw.
            if (spread instanceof Object[]) {
                if (((Object[])spread).length > 0) {
                    list = this.a;
                    list.ensureCapacity(list.size() + ((Object[])spread).length);
                    Collections.addAll(this.a, (Object[])((Object[])spread));
                }
            } else if (spread instanceof Collection) {
                // Collection is checked before the general Iterable case so it gets a single bulk
                // addAll.
                this.a.addAll((Collection)spread);
            } else if (spread instanceof Iterable) {
                Iterator iterator = ((Iterable)spread).iterator();

                while(iterator.hasNext()) {
                    list = this.a;
                    Object element = iterator.next();
                    list.add(element);
                }
            } else {
                if (!(spread instanceof Iterator)) {
                    throw new UnsupportedOperationException("Don't know how to spread " + spread.getClass());
                }

                // The iterator is drained, so the caller's iterator is left exhausted.
                while(((Iterator)spread).hasNext()) {
                    this.a.add(((Iterator)spread).next());
                }
            }

        }
    }

    public int c() {
        return this.a.size();
    }

    public Object[] d(Object[] array) {
        // ArrayList.toArray fills the given array when it is large enough, otherwise it allocates
        // one of the same runtime type.
        return this.a.toArray(array);
    }
}
