package binding;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view-binder API of ButterKnife 7 ({@code ButterKnife.Finder}, {@code ButterKnife.ViewBinder})
 * that the hand-kept {@code X$$ViewBinder} classes are written against. ButterKnife 7 clashes with
 * the 10.x runtime this app builds with (whose {@code ButterKnife.bind} only looks up
 * {@code X_ViewBinding}), so the 7.x lookup lives here: {@link #bind(Object, Object, Finder)} finds
 * {@code X$$ViewBinder} for the target's class (or its nearest superclass that has one) and runs it.
 */
public final class ButterKnife {

    private static final ViewBinder<Object> NOP_VIEW_BINDER = new ViewBinder<Object>() {
        @Override public void bind(Finder finder, Object target, Object source) {
        }

        @Override public void unbind(Object target) {
        }
    };

    private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    /** Where the views of a binding are looked up: a view tree, an activity or a dialog. */
    public enum Finder {
        VIEW {
            @Override protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        /** The view with this id; IllegalStateException naming {@code who} when there is none. */
        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who
                        + " was not found.");
            }
            return view;
        }

        /** The view with this id, or null when the source has none. */
        public <T> T findOptionalView(Object source, int id, String who) {
            View view = findView(source, id);
            return castView(view, id, who);
        }

        /** The view as the field's type; IllegalStateException naming {@code who} when it is not. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            try {
                return (T) view;
            } catch (ClassCastException e) {
                throw new IllegalStateException("View with ID " + id + " for " + who
                        + " was of the wrong type.", e);
            }
        }

        /** A listener argument as the type the bound method takes. */
        @SuppressWarnings("unchecked")
        public <T> T castParam(Object value, String from, int fromPosition, String to, int toPosition) {
            try {
                return (T) value;
            } catch (ClassCastException e) {
                throw new IllegalStateException("Parameter #" + (fromPosition + 1) + " of method '"
                        + from + "' was of the wrong type for parameter #" + (toPosition + 1)
                        + " of method '" + to + "'.", e);
            }
        }
    }

    /** Binds the views of a target found through a {@link Finder}, and clears them again. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /**
     * Runs the {@code $$ViewBinder} of the target's class (or nearest superclass that has one) over
     * {@code source}; nothing happens when none exists.
     */
    public static void bind(Object target, Object source, Finder finder) {
        findViewBinderForClass(target.getClass()).bind(finder, target, source);
    }

    /** Binds the target's views found in {@code source} (ButterKnife 7's {@code bind(Object, View)}). */
    public static void bind(Object target, View source) {
        bind(target, source, Finder.VIEW);
    }

    /** Binds a view's own child views (ButterKnife 7's {@code bind(View)}). */
    public static void bind(View target) {
        bind(target, target, Finder.VIEW);
    }

    /** Binds the activity's views (ButterKnife 7's {@code bind(Activity)}). */
    public static void bind(Activity target) {
        bind(target, target, Finder.ACTIVITY);
    }

    /** Clears the views the {@code $$ViewBinder} of the target's class bound. */
    public static void unbind(Object target) {
        findViewBinderForClass(target.getClass()).unbind(target);
    }

    @SuppressWarnings("unchecked")
    private static synchronized ViewBinder<Object> findViewBinderForClass(Class<?> cls) {
        ViewBinder<Object> binder = BINDERS.get(cls);
        if (binder != null) {
            return binder;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            return NOP_VIEW_BINDER;
        }
        try {
            Class<?> binderClass = Class.forName(name + "$$ViewBinder");
            binder = (ViewBinder<Object>) binderClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            binder = findViewBinderForClass(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder for " + name, e);
        }
        BINDERS.put(cls, binder);
        return binder;
    }
}
