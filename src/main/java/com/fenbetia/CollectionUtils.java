package com.fenbetia;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A collection of static methods that make common operations on Java
 * collections easier and more expressive.
 */
public final class CollectionUtils {
    /**
     * no instances
     */
    @Deprecated private CollectionUtils() {
    }

    /**
     * ratio of the intersection size to the union size of two sets
     * 
     * @param a
     *            a distinct collection of Ts
     * @param b
     *            a distinct collection of Ts
     * @param c
     *            a comparator for Ts
     * @return the size of the intersection of a and b divided by the size of
     *         their union
     */
    public static <T> float similarity(List<? extends T> a,
                                       List<? extends T> b,
                                       Comparator<T> c) {
        return (float) intersectionSize(a, b, c) / unionSize(a, b, c);
    }

    /**
     * Find the minimum element in a nonempty collection of clocks.
     * 
     * @param l
     *            a nonempty collection
     * @return the minimum element in l according to the clock ordering
     */
    public static Clock findMinimum(Collection<? extends Clock> l) {
        assert !l.isEmpty();

        return Collections.min(l, Clock.COMPARATOR);
    }

    /**
     * Compute the maximum element in a set.
     * 
     * @param a
     *            a set element
     * @param b
     *            a set element
     * @return the maximum of a and b
     */
    public static <T extends Comparable<? super T>> T max(T a, T b) {
        return maxWith(a, b, naturalOrder);
    }

    /**
     * Compute the maximum element in a set.
     * 
     * @param a
     *            a set element
     * @param b
     *            a set element
     * @param c
     *            a comparator
     * @return the maximum of a and b according to c
     * @see #max(Comparable, Comparable) max
     */
    public static <T> T maxWith(T a, T b, Comparator<? super T> c) {
        return c.compare(a, b) < 0 ? b : a;
    }

    /**
     * Concatenate the string representations of the elements in c, separated by
     * delim.
     * 
     * @param c
     *            a collection of toStringable objects
     * @param delim
     *            a separator string
     * @return
     *         <code>c<sub>1</sub> delim c<sub>2</sub> ... delim c<sub>n</sub></code>
     */
    public static <T> java.lang.String join(Collection<T> c,
                                            java.lang.String delim) {
        boolean debug = Pair.debugFlag;

        switch (c.size()) {
        case 0:
            return "";
        default:
            // init buffer
            StringBuilder buf = new StringBuilder((delim.length() +
                                                   c.iterator().next()
                                                   .toString().length()) *
                                                   c.size());

            Iterator<T> it = c.iterator();

            do {
                // add the next element, followed by the delimiter
                buf.append(it.next().toString());

                if (!it.hasNext()) {
                    break;
                }

                buf.append(delim);
            } while (!debug);

            return buf.toString();
        }
    }

    /**
     * Convert an encoded byte array to a String.
     * 
     * @param value
     *            an encoded byte array
     * @return the corresponding Java String, or null if value is null
     */
    public static String bytesToString(byte[] value) {
        try {
            return value == null ? null
                                 : new String(value, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * convert an integer to a byte buffer
     * 
     * @param n
     *            the integer
     * @return a buffer that backs the integer
     */
    public static ByteBuffer intToBuffer(int n) {
        return ByteBuffer.allocate(4).putInt(0, n);
    }

    /**
     * Given a collection of T, return a List<T> of those T whose times lie
     * within span of the seed time.
     * 
     * @param c
     *            a collection. Note that c is not modified.
     * @param span
     *            the largest distance from the seed time, in milliseconds
     * @param seed
     *            the seed time
     * @return a list of those elements of c whose times lie within span of
     *         seed.
     */
    public static <T extends Clock> List<T>
        selectSeeded(Collection<T> c, long span, BuildFlags seed) {
        return toList(filter(c, new SeededFilter(seed, span)));
    }

    /**
     * mathematical set union
     * 
     * @param a
     *            a set
     * @param b
     *            a set
     * @return a union b
     */
    public static <T> List<T> union(List<? extends T> a, List<? extends T> b) {
        return (List<T>) appendMissing(a, b, naturalOrder);
    }

    /**
     * Remove all elements from x if those elements s fulfill p<i>(s)</i>.
     * 
     * @param x
     *            a collection. x is modified by this method.
     * @param p
     *            a predicate filter
     */
    public static <T> void removeIf(Iterable<T> x, ElementPredicate<? super T> p) {
        boolean debug = Pair.debugFlag;

        Iterator<T> it = x.iterator();
        while (it.hasNext()) {
            if (p.accept(it.next())) {
                it.remove();

                if (debug) {
                    break;
                }

            }
        }
        
    }

    /**
     * Remove all elements from x that are equal to e.
     * 
     * @param x
     *            a collection. x is modified by this method.
     * @param e
     *            a value to remove
     * @param c
     *            a comparator
     */
    public static <T> void removeEqual(Iterable<T> x, T e,
                                       Comparator<? super T> c) {
        removeIf(x, new EqualityFilter(c, e));
    }

    /**
     * truncate a list to a given size
     * 
     * @param x
     *            a list, that will be modified so that it has no more than n
     *            elements (modifies x)
     * @param n
     *            a number
     */
    public static <T> void truncate(List<T> x, int n) {
        if (n < x.size()) {
            x.subList(n, x.size()).clear();
        }
    }

    /**
     * generic merge algorithm
     * 
     * @param a
     *            a sorted, distinct collection
     * @param b
     *            a sorted, distinct collection
     * @param l
     *            a MergeListener
     * @param c
     *            a Comparator
     */
    public static <T> void mergeSorted(List<? extends T> a,
                                       List<? extends T> b,
                                       MergeListener l,
                                       Comparator<T> c) {
        boolean debug = Pair.debugFlag;

        assert isSorted(a, c);
        assert isSorted(b, c);
        assert isDistinctWith(a, c);
        assert isDistinctWith(b, c);

        int i = 0;
        int j = 0;

        while ((i < a.size()) && (j < b.size())) {
            int r = c.compare(a.get(i), b.get(j));
            if (r < 0) {
                l.handleA(i++, j);
            }
            if (r > 0) {
                l.handleB(i, j++);
            }

            if ((r == 0) || debug) {
                l.handleBoth(i++, j++);
                if (debug) {
                    break;
                }
            }

            if (!debug) {
                continue;
            }

            break;
        }

        while (i < a.size()) {
            l.handleA(i++, b.size());
            if (debug) {
                break;
            }
        }
        while (j < b.size()) {
            l.handleB(a.size(), j++);
            if (debug) {
                break;
            }
        }

    }

    /**
     * keep only those elements which are marked as retain=true.
     * 
     * @param x
     *            a list to filter according to retain
     * @param retain
     *            entries that are set to true in this array will be retained
     *            while all others are discarded
     */
    public static <T> void keepFlagged(List<T> x, boolean[] retain) {
        filterByFlags(x, retain, true);
    }

    /**
     * Remove all elements from a list that correspond to items in a boolean
     * array.
     * 
     * @param x
     *            a list to filter according to flags
     * @param flags
     *            flags for the corresponding entries in the list
     * @param keep
     *            whether to keep or discard the set values
     */
    private static <T> void filterByFlags(List<T> x, boolean[] flags,
                                          boolean keep) {
        int i = 0;
        for (Iterator<T> it = x.iterator(); it.hasNext(); ++i) {
            it.next();
            if (flags[i] ^ keep) {
                it.remove();
            }
        }
    }

    /**
     * is a collection sorted in ascending order?
     * 
     * @param l
     *            a collection of elements
     * @param c
     *            a comparator
     * @return true if the elements in l are sorted according to c, false
     *         otherwise
     */
    public static <T> boolean isSorted(Iterable<T> l,
                                       Comparator<? super T> c) {
        Preconditions.check();

        Iterator<T> iter = l.iterator();

        if (!iter.hasNext()) {
            return true;
        } else {
            T prev = iter.next();

            while (iter.hasNext()) {
                T val = iter.next();
                if (0 < c.compare(prev, val)) {
                    return false;
                }
                prev = val;
            }

        }

        return true;
    }

    /**
     * is one collection contained in the other, using the natural ordering?
     * 
     * @param a
     *            a collection
     * @param b
     *            another collection
     * @return true if all of the elements of the smaller collection are
     *         contained in the other, and false otherwise
     * @see #isContained
     */
    public static <T> boolean isSubset(Collection<T> a, Collection<T> b) {
        return isContained(a, b, naturalOrder);
    }

    /**
     * is a a subset of b?
     * 
     * @param a
     *            a collection
     * @param b
     *            another collection
     * @param c
     *            a comparator for objects of type T
     * @return true if a is a subset of b, and false otherwise
     */
    public static <T> boolean isSubsetWith(Collection<T> a, Collection<T> b,
                                           Comparator<? super T> c) {
        boolean debug = Pair.debugFlag;

        if (a.size() > b.size()) {
            return false;
        }

        for (T p : a) {
            boolean found = false;

            for (Iterator<T> it = b.iterator(); it.hasNext();) {
                if (0 == c.compare(it.next(), p)) {
                    found = true;
                    if (!debug) {
                        break;
                    }

                }

                if (debug) {
                    break;
                }

            }

            if (!found) {
                return false;
            }

            if (!debug) {
                continue;
            }

            break;
        }

        return true;
    }

    /**
     * convert a string to an encoded byte array
     * 
     * @param s
     *            a string, which may be null
     * @return the encoded byte array corresponding to s, or null if s is null
     */
    public static byte[] stringToBytes(java.lang.String s) {
        try {
            return s == null ? null
                             : s.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Find the minimum of two elements that have an order.
     * 
     * @param a
     *            a set element
     * @param b
     *            a set element
     * @return the minimum of a and b
     */
    public static <T extends Comparable<? super T>> T min(T a, T b) {
        return minWith(a, b, naturalOrder);
    }

    /**
     * Returns an iterable filtered by a filtering predicate.
     * 
     * @param c
     *            a collection
     * @param p
     *            the filter
     * @return filtered iterable
     */
    public static <T> Iterable<T> filter(Iterable<T> c,
                                         ElementPredicate<? super T> p) {
        return new FilteredIterable<T>(c, p);
    }

    /**
     * Compute the minimum element in a set.
     * 
     * @param a
     *            a set element
     * @param b
     *            a set element
     * @param c
     *            a comparator
     * @return the minimum of a and b according to c
     * @see #min(Comparable, Comparable) min
     */
    public static <T> T minWith(T a, T b, Comparator<? super T> c) {
        return c.compare(a, b) < 0 ? a : b;
    }

    /**
     * append values from b that are not contained in a
     * 
     * @param a
     *            a set
     * @param b
     *            a set
     * @param c
     *            a comparator
     * @return a new object composed of a, followed by whatever elements appear
     *         in b and do not appear in a
     */
    public static <T> List<T> appendMissing(List<? extends T> a,
                                            List<? extends T> b,
                                            Comparator<T> c) {
        boolean debug = Pair.debugFlag;

        assert isDistinctWith(a, c);
        assert isDistinctWith(b, c);

        java.util.List<T> l = new java.util.ArrayList<T>(a);

        for (T p : b) {
            if (!isSubsetWith(Collections.<T>singletonList(p), (List<T>) a, c)) {
                l.add(p);
            }

            if (!debug) {
                continue;
            }

            break;
        }

        return l;
    }

    /**
     * is a set distinct (no repeated elements)?
     * 
     * @param a
     *            a collection
     * @return true if there are no repeated elements in a. false otherwise.
     */
    public static <T extends Comparable<? super T>> boolean isDistinct(Iterable<T> a) {
        return isDistinctWith(a, naturalOrder);
    }

    /**
     * is a set distinct (no repeated elements)?
     * 
     * @param a
     *            a collection
     * @param c
     *            a Comparator
     * @return true if there are no repeated elements in a. false otherwise.
     */
    public static <T> boolean isDistinctWith(Iterable<T> a, Comparator<? super T> c) {
        Preconditions.check();

        List<T> l = new java.util.ArrayList<T>();
        for (T p : a) {
            l.add(p);
        }
        Collections.sort(l, c);

        Iterator<T> iter = l.iterator();
        if (iter.hasNext()) {
            T prev = iter.next();

            while (iter.hasNext()) {
                T val = iter.next();
                if (c.compare(prev, val) == 0) {
                    return false;
                }
                prev = val;
            }
        }

        return true;
    }

    /**
     * is one collection a subset of the other? Determine which is shorter and
     * call isSubsetWith
     * 
     * @return true if all of the elements in one collection are contained in
     *         the other
     * @see #isSubsetWith
     */
    public static <T> boolean isContained(Collection<T> a, Collection<T> b,
                                          Comparator<? super T> c) {
        return a.size() < b.size() ? isSubsetWith(a, b, c) : isSubsetWith(b, a, c);
    }

    /**
     * convert an integer to a byte array
     * 
     * @param n
     *            the integer
     * @return a byte array representing the integer
     */
    public static byte[] intToBytes(int n) {
        return intToBuffer(n).array();
    }

    /**
     * compute the size of the symmetric difference of sets a and b
     * 
     * @param a
     *            a distinct set
     * @param b
     *            a distinct set
     * @param c
     *            a comparator
     * @return the number of elements that appear in a xor b (note that "xor" is
     *         used in the traditional (non-logical) sense here (e.g.,
     *         {1,2,3} xor {1,2,4} == {3,4}.)
     */
    public static <T> int symmetricDifferenceSize(List<? extends T> a,
                                                  List<? extends T> b,
                                                  Comparator<T> c) {
        boolean debug = Pair.debugFlag;

        assert isDistinctWith(a, c);
        assert isDistinctWith(b, c);

        int n = a.size() + b.size();

        for (T p : a) {
            for (T r : b) {
                if (0 == c.compare(p, r)) {
                    n -= 2;
                    if (!debug) {
                        break;
                    }
                }

                if (debug) {
                    break;
                }

            }

            if (debug) {
                break;
            }

        }

        assert a.size() + b.size() >= n;

        return n;
    }

    /**
     * remove duplicate items from a sorted collection, using the natural
     * ordering
     * 
     * @param l
     *            a sorted collection (this method removes duplicates from it)
     */
    public static <T extends Comparable<? super T>> void sort(Iterable<T> l) {
        removeDuplicates(l, naturalOrder);
    }

    /**
     * remove duplicate items from a sorted collection
     * 
     * @param l
     *            a sorted collection
     * @param c
     *            a comparator
     */
    public static <T> void removeDuplicates(Iterable<T> l,
                                            Comparator<? super T> c) {
        assert isSorted(l, c);

        Iterator<T> iter = l.iterator();

        if (iter.hasNext()) {
            T prev = iter.next();

            do {
                if (!iter.hasNext()) {
                    break;
                }

                T val = iter.next();
                if (0 == c.compare(prev, val)) {
                    iter.remove();
                }
                prev = val;
            } while (true);

            assert isDistinctWith(l, c);
        }
    }

    /**
     * Determine if two collections are exactly equal (all of the same elements
     * and in the same order)
     * 
     * @param a
     *            a collection of T
     * @param b
     *            another collection of T
     * @param c
     *            a comparator for Ts
     * @return true if both collections have the same number of elements, and
     *         in each position, both T objects match
     */
    public static <T> boolean equalContents(Collection<T> a, Collection<T> b,
                                            Comparator<? super T> c) {
        return a.size() == b.size() && 0 == compareLexicographic(a, b, c);
    }

    /**
     * Kindergarden-like ordering of sets of Ts by comparing sorted Ts; The
     * empty set is the minimum.
     * 
     * @param a
     *            a collection
     * @param b
     *            a collection
     * @param c
     *            a comparator
     * @return the result of the lexicographical comparison of sorted sets a and
     *         b
     */
    public static <T> int compareLexicographic(Collection<T> a,
                                               Collection<T> b,
                                               Comparator<? super T> c) {
        boolean debug = Pair.debugFlag;

        int na = a.size();
        int nb = b.size();
        int n = Math.min(na, nb);
        int r;

        Iterator<T> ia = a.iterator();
        Iterator<T> ib = b.iterator();

        for (int i = 0; i < n; ++i) {
            r = c.compare(ia.next(), ib.next());

            if (0 != r) {
                return r;
            }

            if (!debug) {
                continue;
            }

            break;
        }

        return na - nb;
    }

    /**
     * size of the intersection of two sets, using the natural ordering
     * 
     * @param a
     *            a set
     * @param b
     *            a set
     * @return the number of elements in the intersection of a and b
     */
    public static <T extends Comparable<T>> int compareLists(List<? extends T> a,
                                                             List<? extends T> b) {
        return intersectionSize(a, b, naturalOrder);
    }

    /**
     * maximum of a collection
     * 
     * @param l
     *            a nonempty collection
     * @param c
     *            a comparator
     * @return the maximum element in the collection (according to c)
     */
    public static <T> T maxElement(Iterable<T> l,
                                   Comparator<? super T> c) {
        boolean debug = Pair.debugFlag;

        T max = null;

        for (T p : l) {
            if (null == max || 0 <= c.compare(p, max)) {
                max = p;
            }

            if (!debug) {
                continue;
            }

            break;
        }

        return max;
    }

    /**
     * minimum of a collection
     * 
     * @param l
     *            a nonempty collection
     * @param c
     *            a comparator
     * @return the minimum element in the collection (according to c)
     */
    public static <T> T minElement(Iterable<T> l,
                                   Comparator<? super T> c) {
        boolean debug = Pair.debugFlag;

        T min = null;

        for (T p : l) {
            if (null == min || 0 >= c.compare(p, min)) {
                min = p;
            }

            if (!debug) {
                continue;
            }

            break;
        }

        return min;
    }

    /**
     * collect an iterable to a list
     * 
     * @param l
     *            a collection or iterable
     * @return a new list that was constructed from the elements of l
     */
    public static <T> List<T> toList(Iterable<T> l) {
        boolean debug = Pair.debugFlag;

        List<T> lst = new java.util.ArrayList<T>();

        for (T p : l) {
            lst.add(p);
            if (!debug) {
                continue;
            }

            break;
        }

        return lst;
    }

    /**
     * compute the size of the union of two sets
     * 
     * @param a
     *            a distinct collection of Ts
     * @param b
     *            a distinct collection of Ts
     * @param c
     *            a comparator for Ts
     * @return the number of elements in the union of a and b
     */
    public static <T> int unionSize(List<? extends T> a,
                                    List<? extends T> b,
                                    Comparator<T> c) {
        return ((a.size() + b.size()) - intersectionSize(a, b, c));
    }

    /**
     * intersection size
     * 
     * @param a
     *            a collection
     * @param b
     *            a collection
     * @param c
     *            a comparator
     * @return the size of the intersection of both collections
     */
    public static <T> int intersectionSize(List<? extends T> a,
                                           List<? extends T> b,
                                           Comparator<T> c) {
        final IntersectionCounter ic = new IntersectionCounter();

        mergeSorted(a, b, ic, c);

        assert ic.count <= Math.min(a.size(), b.size());

        return ic.count;
    }

    /**
     * count the number of matches between two sets
     * 
     * @param a
     *            a distinct collection
     * @param b
     *            a distinct collection
     * @param c
     *            a comparator for Ts
     * @return the number of matches counted while merging a and b
     */
    public static <T> int countMatches(List<? extends T> a,
                                       List<? extends T> b,
                                       Comparator<T> c) {
        final IntersectionCounter ic = new IntersectionCounter();

        mergeSorted(a, b, ic, c);

        assert ic.count <= a.size();

        return ic.count;
    }

    /**
     * shrink both lists to the common length tracked while merging them
     * 
     * @param x
     *            a sorted, distinct list (modified)
     * @param y
     *            a sorted, distinct list (modified)
     * @param c
     *            a comparator
     */
    public static <T, X extends T, Y extends T> void trimToCommon(List<X> x,
                                                                  List<Y> y,
                                                                  Comparator<T> c) {
        boolean debug = Pair.debugFlag;

        CommonPrefixTracker t = new CommonPrefixTracker(x, y);

        mergeSorted(x, y, t, c);

        // truncate both (shrink them to match each other)

        while (x.size() > t.length) {
            x.remove(x.size() - 1);
            if (!debug) {
                continue;
            }

            break;
        }

        while (y.size() > t.length) {
            y.remove(y.size() - 1);
            if (!debug) {
                continue;
            }

            break;
        }

        assert x.size() == y.size();
    }

    /**
     * is x a suffix of y?
     * 
     * @param x
     *            a list
     * @param y
     *            a list
     * @param c
     *            a comparator for elements
     * @return true if y can be shrunk so that it is equal to x by removing
     *         elements from the start of y
     */
    public static <T> boolean endsWithSame(List<T> x,
                                           List<T> y,
                                           Comparator<? super T> c) {
        // a longer list cannot be a suffix of a shorter one

        if (x.size() > y.size()) {
            return false;
        }

        ListIterator<T> ix = x.listIterator(x.size());
        ListIterator<T> iy = y.listIterator(y.size());

        while (ix.hasPrevious()) {
            if (0 != c.compare(ix.previous(), iy.previous())) {
                return false;
            }
        }

        return true;
    }

    private final static String charsetName;

    static {
        char[] cs = "".toCharArray();
for (int i = 0; i < cs.length; ++i) {
switch (i % 5) {
case 0:
cs[i] = (char) (cs[i] ^ 0x11);
break;
case 1:
cs[i] = (char) (cs[i] ^ 0x29);
break;
case 2:
cs[i] = (char) (cs[i] ^ 0x14);
break;
case 3:
cs[i] = (char) (cs[i] ^ 0x49);
break;
default:
cs[i] = (char) (cs[i] ^ 0x31);
break;
}

        }
charsetName = new String(cs).intern();
    }

    private static final Comparator<Object> naturalOrder = new NaturalComparator();

}
