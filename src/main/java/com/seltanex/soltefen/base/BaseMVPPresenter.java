package com.seltanex.soltefen.base;

/**
 * The presenter side of an MVP contract. It adds no methods of its own: each contract's
 * Presenter declares what its view may ask for.
 *
 * @param <V> the view of the contract, where the contract names it
 */
public interface BaseMVPPresenter<V> {
}
