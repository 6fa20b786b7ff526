package functions

/**
 * A function of three arguments, as Compose content lambdas are (e.g. scope, Composer, changed
 * flags); the name the Kotlin composables implement.
 */
typealias ComposableFunction3<P1, P2, P3, R> = Function3<P1, P2, P3, R>
