/*
 * Filters an iterable lazily. Each iterator draws from a fresh source iterator, skips the elements
 * the predicate rejects, and tests each source element at most once.
 */
package com.fenbetia;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of an iterable that a predicate accepts.
 */
final class FilteredIterable<T> implements Iterable<T> {
    private final Iterable<T> source;
    private final ElementPredicate<? super T> predicate;

    FilteredIterable(Iterable<T> source, ElementPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = source.iterator();
        return new Iterator<T>() {
            private T next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                // Loops until an accepted element is buffered or the source ends. Repeated hasNext
                // calls without next do not advance, because ready stays true.
                while (!ready && it.hasNext()) {
                    T candidate = it.next();
                    ready = predicate.accept(candidate);
                    next = candidate;
                }
                return ready;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the following hasNext fetch a new element rather than
                // return this one again.
                ready = false;
                return next;
            }
        };
    }
}
