/*
 * Runtime-retained qualifier that marks an injected binding as the remote one, distinct from
 * @Local.
 */
package com.seltanex.soltefen.base.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Remote {
}
