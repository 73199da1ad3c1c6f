/*
 * Keeps values in a linked list of priority entries ordered from highest to lowest priority, so
 * index access and iteration return values in that order. New values enter only through
 * insertSorted or add, which uses the constructor's default priority; inserting at an index is
 * refused. The iterator unwraps entries and removes through the underlying list iterator, while
 * set swaps a value in place without changing its priority or position.
 */
package app.cache3;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.function.Consumer;

//支持设置内容优先级的列表, 优先级控制元素在遍历时的顺序
public class PriorityList<T> extends AbstractList<T> {
    private static class PriorityEntry<T> {
        T value;
        int priority;

        PriorityEntry(T value, int priority) {
            this.value = value;
            this.priority = priority;
        }
    }

    /**
     * Invariant: priorities never increase from head to tail.
     */
    private final LinkedList<PriorityEntry<T>> entries = new LinkedList<>();
    private final int defaultPriority;

    public PriorityList() {
        this(0);
    }

    public PriorityList(int defaultPriority) {
        this.defaultPriority = defaultPriority;
    }

    @Override
    @Deprecated
    public void add(int index, T value) {
        throw new UnsupportedOperationException("不支持添加到指定位置");
    }

    //在列表中插入有序数据
    public boolean insertSorted(T element, int priority) {
        PriorityEntry<T> entry = new PriorityEntry<>(element, priority);
        if (entries.isEmpty()) {
            entries.add(entry);
            return true;
        }
        boolean isAdded = false;
        final ListIterator<PriorityEntry<T>> itr = entries.listIterator();
        while (itr.hasNext()) {
            final PriorityEntry<T> current = itr.next();
            // The new entry goes before the first strictly lower priority, so equal priorities
            // keep insertion order: inserting 4 into [5,3] gives [5,4,3], while inserting 3 gives
            // [5,3,3] with the new one last.
            if (current.priority < priority) {
                // Steps back so that add places the entry before current rather than after it.
                itr.previous();
                itr.add(entry);
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            entries.addLast(entry);
            isAdded = true;
        }
        return isAdded;
    }

    @Override
    public T get(int index) {
        final PriorityEntry<T> entry = entries.get(index);
        return entry.value;
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return new ItemIterator();
    }

    @Override
    public boolean remove(Object o) {
        //这里需要遍历列表
        final Iterator<PriorityEntry<T>> itr = entries.iterator();
        while (itr.hasNext()) {
            final PriorityEntry<T> current = itr.next();
            // Matches by reference, not equals, and removes only the first match.
            if (current.value == o) {
                itr.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public T set(int index, T element) {
        PriorityEntry<T> entry = entries.get(index);
        T previous = entry.value;
        entry.value = element;
        return previous;
    }

    @Override
    public int size() {
        return entries.size();
    }

    private class ItemIterator implements Iterator<T> {
        private final ListIterator<PriorityEntry<T>> delegate;

        /**
         * Starts the delegate at the given entry index; iterator() starts it at 0.
         */
        public ItemIterator(int location) {
            this.delegate = PriorityList.this.entries.listIterator(location);
        }

        public ItemIterator() {
            this(0);
        }

        @Override
        public void forEachRemaining(Consumer<? super T> consumer) {
            delegate.forEachRemaining(new Consumer<PriorityEntry<T>>() {
                @Override
                public void accept(PriorityEntry<T> entry) {
                    consumer.accept(entry.value);
                }
            });
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public T next() {
            return delegate.next().value;
        }

        @Override
        public void remove() {
            delegate.remove();
        }
    }

    @Override
    public boolean add(T element) {
        // Places the value after existing entries of equal priority, ahead of any lower one.
        return insertSorted(element, defaultPriority);
    }
}
