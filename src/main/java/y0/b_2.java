package y0;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's {@link DebouncingOnClickListener} with its click method under the short name
 * {@link #b}: bindings override {@code b(View)}, which runs at most once per frame.
 */
public abstract class b_2 extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        b(v);
    }

    public abstract void b(View v);
}
