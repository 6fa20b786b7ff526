/*
 * A fixed-capacity array list of objects in which the public count marks how many leading slots of
 * items are live. Adding past capacity, or addressing a slot outside the live range, throws
 * IndexOutOfBoundsException.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public class BoundedObjectList {
    public final int capacity;
    public final Object[] items;
    public int count;

    public BoundedObjectList(int capacity) {
        this.capacity = capacity;
        items = new Object[capacity];
    }

    public void insert(int location, Object object) {
        if (location < 0 || location > count || count >= capacity) {
            throw new IndexOutOfBoundsException();
        }

        // Shifts the tail one slot right, working back from the end; inserting at 1 with count 3
        // moves items[2] to 3 and items[1] to 2.
        int i = count;
        while (i > location) {
            items[i] = items[i - 1];
            i--;
        }
        items[location] = object;
        count++;
    }

    public void add(Object object) {
        if (count >= capacity) {
            throw new IndexOutOfBoundsException();
        }
        items[count++] = object;
    }

    public void addAll(BoundedObjectList list) {
        // The combined size is checked before copying, so a list that would overflow adds nothing.
        if (count + list.size() > capacity) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < list.size(); i++) {
            items[count++] = list.get(i);
        }
    }

    /**
     * Only the count is reset; old references stay in items until they are overwritten.
     */
    public void clear() {
        count = 0;
    }

    public Object get(int location) {
        if (location < 0 || location >= count) {
            throw new IndexOutOfBoundsException();
        }
        return items[location];
    }

    public Object remove(int location) {
        if (location < 0 || location >= count) {
            throw new IndexOutOfBoundsException();
        }
        Object object = items[location];
        for (int i = location; i < count - 1; i++) {
            items[i] = items[i + 1];
        }
        count--;
        return object;
    }

    public int size() {
        return count;
    }
}
