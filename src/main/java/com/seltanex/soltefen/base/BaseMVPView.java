package com.seltanex.soltefen.base;

import android.content.Context;

/**
 * The view side of an MVP contract: it is handed its presenter, and gives the presenter a
 * context to work with.
 *
 * @param <P> the presenter of the contract
 */
public interface BaseMVPView<P> {

    void setPresenter(P presenter);

    Context getContext();
}
