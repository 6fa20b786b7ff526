/*
 * Wraps a read-only list of translators, any of which may be null.
 */
package translation

class TranslatorList internal constructor(val translators: List<Any?>)
