/*
 * Event payload carrying a single force flag.
 */
package com.seltanex.soltefen.views.pig2019.events

data class AICalculatorByBaby(val force:Boolean)
