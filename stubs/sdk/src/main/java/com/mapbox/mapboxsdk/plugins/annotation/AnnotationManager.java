/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import androidx.collection.LongSparseArray;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

/** Keeps the annotations of one kind by id, and the click listeners registered on them. */
public abstract class AnnotationManager<T extends Annotation, O, L> {
    protected final MapView mapView;
    protected final MapboxMap mapboxMap;
    protected final Style style;
    private final LongSparseArray<T> annotations = new LongSparseArray<>();
    private final List<L> clickListeners = new ArrayList<>();
    private long nextId;

    AnnotationManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.style = style;
    }

    abstract T build(long id, O options);

    public T create(O options) {
        T annotation = build(nextId++, options);
        annotations.put(annotation.getId(), annotation);
        return annotation;
    }

    public void delete(T annotation) {
        if (annotation != null) {
            annotations.remove(annotation.getId());
        }
    }

    public void deleteAll() {
        annotations.clear();
    }

    /** Properties are read straight from the annotation, so there is nothing to push. */
    public void update(T annotation) {
    }

    public void updateSource() {
    }

    public LongSparseArray<T> getAnnotations() {
        return annotations;
    }

    public void addClickListener(L listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(L listener) {
        clickListeners.remove(listener);
    }

    public List<L> getClickListeners() {
        return clickListeners;
    }

    /** Drops the click listeners; the real plugin also takes its map listeners and layers away. */
    public void onDestroy() {
        clickListeners.clear();
    }
}
