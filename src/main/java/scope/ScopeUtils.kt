/*
 * Merges scope collections into insertion-ordered sets, and gathers sentinels into an
 * EventReactionIndex.
 */
package scope

import scopes.Sentinel
import util.EventReactionIndex

object ScopeUtils {
    fun merge(base: Collection<Any?>?, additions: Collection<Any?>): Collection<Any?>? {
        if (additions.isEmpty()) return base
        if (base == null) return additions
        // A LinkedHashSet base is grown in place and returned. Any other base is copied into a new
        // ordered set, which drops duplicates.
        return if (base is LinkedHashSet<*>) {
            @Suppress("UNCHECKED_CAST")
            (base as MutableCollection<Any?>).addAll(additions)
            base
        } else {
            val set = LinkedHashSet<Any?>(base)
            set.addAll(additions)
            set
        }
    }

    fun filterScopes(scopes: Iterable<Sentinel?>): EventReactionIndex {
        val out = EventReactionIndex()
        for (scope in scopes) {
            // Skips nulls and the unset placeholder.
            if (scope != null && scope !== Sentinel.DelayedTask.unset) {
                out.add(scope)
            }
        }
        return out
    }
}
