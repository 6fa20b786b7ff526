/*
 * Wraps a Kotlin boolean function as a java.util.function.Predicate, for example for removeIf.
 */
package com.seltanex.soltefen.views.calendar.view

import java.util.function.Predicate

class PredicateAdapter<T>(
    private val function: (T) -> Boolean
) : Predicate<T> {

    override fun test(t: T): Boolean {
        return function(t)
    }
}
