package com.seltanex.soltefen;

import javax.inject.Scope;

/**
 * Custom Dagger scope: a binding annotated with it gets one instance per component that carries
 * the scope.
 */
@Scope
public @interface FragmentScope {
}
