/*
 * Declares a list type that adds nothing to List.
 */
package collection

interface ItemList<E>: List<E>
