package callback

/**
 * A callback taking three values, e.g. (needs payment, baby id, created moments) when a video
 * moment was prepared.
 */
typealias ComposableFunction3<A, B, C> = (A, B, C) -> Unit
