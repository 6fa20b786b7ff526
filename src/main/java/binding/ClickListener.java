package binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the {@code *_ViewBinding} classes: ButterKnife's
 * {@link DebouncingOnClickListener} (one click per frame across all bound views). Most bindings
 * override {@link #doClick}; some override {@link #onViewClick}, {@link #onViewClicked} or
 * {@link #handleClick} instead, which {@link #doClick} calls unless it is overridden itself.
 */
public abstract class ClickListener extends DebouncingOnClickListener {

    @Override
    public void doClick(View v) {
        onViewClick(v);
        onViewClicked(v);
        handleClick(v);
    }

    public void onViewClick(View v) {
    }

    public void onViewClicked(View v) {
    }

    public void handleClick(View v) {
    }
}
