/*
 * Keeps a bounded map of keys to values and evicts the least recently used entries once the summed
 * entry sizes exceed maxSize. The LinkedHashMap is access-ordered, so get and put move an entry to
 * the tail, and trimToSize removes entries from the head. Values enter through putBySolteFen,
 * which wraps the private put. On a miss, get can fill the entry through the create hook, and
 * sizeOf and entryRemoved are further hooks for subclasses. Map changes and counter updates happen
 * inside synchronized blocks, while create and entryRemoved are called outside them.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {
    private int evictionCount;
    private int hitCount;
    private final LinkedHashMap<K, V> map;
    private int maxSize;
    private int missCount;
    private int putCount;
    private int createCount;
    /**
     * Sum of sizeOf over the stored entries; with the default sizeOf of 1 it equals the number of
     * entries.
     */
    private int size;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Initial capacity 0, load factor 0.75, and true for access order, which keeps the least
        // recently used entry first in iteration.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * Private, so callers reach it only through putBySolteFen. The new value's size is added before
     * the replaced value's size is subtracted, and the cache is trimmed after the lock is
     * released.
     */
    private final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized(this) {
            this.putCount ++;
            this.size += this.safeSizeOf(key, value);
            previous = this.map.put(key, value);
            if (previous != null) {
                // Example with sizeOf of 1: replacing an existing key adds 1 and then subtracts 1,
                // so size stays the same.
                this.size -= this.safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            // Reported as a replacement rather than an eviction, with the new value passed as
            // newValue.
            this.entryRemoved(false, key, previous, value);
        }

        this.trimToSize(this.maxSize);
        return previous;
    }

    private int safeSizeOf(K key, V value) {
        // A negative size from an overriding sizeOf counts as 0, so it cannot shrink the running
        // total.
        int result = this.sizeOf(key, value);
        if (result < 0) {
            return 0;
        }
        return result;
    }

    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;

            synchronized(this) {
                // Stop when within the limit, when nothing is left, or when the size is inconsistent
                if (this.size < 0 || (this.size <= maxSize) || this.map.isEmpty()) {
                    break;
                }

                // The head of the access-ordered map is the entry touched least recently.
                Map.Entry<K, V> toEvict = this.map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                this.map.remove(key);
                this.size -= this.safeSizeOf(key, value);
                evictionCount ++;
            }

            // Called after the lock is released, once for each evicted entry, with evicted set to
            // true and no new value.
            this.entryRemoved(true, key, value, null);
        }
    }

    /**
     * Empties the map without calling entryRemoved and leaves the hit, miss and other counters as
     * they are.
     */
    public synchronized void clear() {
        this.map.clear();
        this.size = 0;
    }

    public final synchronized int createCount() {
        return this.createCount;
    }

    /**
     * Hook for get: returning null, as here, makes a miss return null without storing anything.
     */
    public V create(K key) {
        return null;
    }

    public final void evictAll() {
        // -1 is below any non-negative size, so the loop evicts every entry and calls entryRemoved
        // for each one, unlike clear.
        this.trimToSize(-1);
    }

    public final synchronized int evictionCount() {
        return this.evictionCount;
    }

    public final V get(K key) {
        if (key == null) {
            return null;
        }

        V mapValue;
        synchronized(this) {
            mapValue = this.map.get(key);
            if (mapValue != null) {
                ++this.hitCount;
                return mapValue;
            }

            ++this.missCount;
        }

        // Runs without the lock, so another thread may store a value under the same key in the
        // meantime.
        V createdValue = this.create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized(this) {
            ++this.createCount;
            mapValue = (V)this.map.put(key, createdValue);

            if (mapValue != null) {
                // Another value arrived while create ran: it is put back, the created value is
                // dropped, and size is left unchanged.
                this.map.put(key, mapValue);
            } else {
                this.size += this.safeSizeOf(key, createdValue);
            }
        }

        if (mapValue != null) {
            // The dropped created value is reported as the old value, and the stored value is
            // returned.
            this.entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            this.trimToSize(this.maxSize);
            return createdValue;
        }
    }

    /**
     * Returns the live map itself: changes made through it skip the size accounting and the lock.
     */
    public LinkedHashMap<K, V> getCacheMap() {
        return map;
    }

    public final synchronized int hitCount() {
        return this.hitCount;
    }

    public final synchronized int maxSize() {
        return this.maxSize;
    }

    public final synchronized int missCount() {
        return this.missCount;
    }

    public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public final V putBySolteFen(K key, V value) {
        V last = null;
        try {
            // A null key or value makes put throw NullPointerException, which is caught below, so
            // the method then returns null.
            last = put(key, value);
        } catch (OutOfMemoryError e) {
            Log.e("velvenor", "OutOfMemoryError = " + size + " max = " + maxSize );
            // Shrinks the limit to 60% of the current size and evicts before retrying; an
            // OutOfMemoryError thrown by the retry is not caught.
            resetCapacity();
            Log.e("velvenor", "OutOfMemoryError resetCapacity = " + size + " max = " + maxSize );
            last = put(key, value);
        } catch (NullPointerException e) {

        }

        return last;
    }

    public void resetCapacity() {
        // Example: a size of 100 gives a maxSize of 60, and trimming then evicts least recently
        // used entries until size is at most 60. A size of 1 truncates to 0, which empties the
        // cache.
        this.maxSize = (int)(this.size * 0.6f);
        trimToSize(this.maxSize);
    }

    public final synchronized int putCount() {
        return this.putCount;
    }

    public final V remove(K key) {
        if (key == null) {
            return null;
        }

        V previous;
        synchronized(this) {
            previous = this.map.remove(key);
            if (previous != null) {
                this.size -= this.safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            this.entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    public final synchronized int size() {
        return this.size;
    }

    public final synchronized Map<K, V> snapshot() {
        // A copy of the entries in their current access order; later changes to the cache do not
        // affect it.
        return new LinkedHashMap<K, V>(this.map);
    }

    @Override
    public final synchronized String toString() {
        int hitPercent;
        int accesses = this.hitCount + this.missCount;
        if (accesses != 0) {
            // Integer division truncates the rate: 2 hits and 1 miss give 66.
            hitPercent = 100 * this.hitCount / accesses;
        } else {
            hitPercent = 0;
        }

        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                this.maxSize, this.hitCount, this.missCount, hitPercent);
    }

    /**
     * The default weight of 1 makes maxSize an entry count; subclasses can override this to weigh
     * values differently.
     */
    public int sizeOf(K key, V value) {
        return 1;
    }
}
