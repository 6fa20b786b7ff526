/*
 * Stand-in for kotterknife (Jake Wharton's copy-in Kotlin file, never published): view lookups as
 * lazy read-only properties of RecyclerView holders (AndroidX and support library),
 * `val name: TextView by bindView(R.id.name)`. The view is looked up in the holder's itemView on first read and kept; a missing view throws IllegalStateException.
 */
package kotterknife

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.support.v7.widget.RecyclerView as SupportRecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    Lazy { holder: RecyclerView.ViewHolder, desc ->
        holder.itemView.findViewById<V>(id)
            ?: throw IllegalStateException("View ID $id for '${desc.name}' not found.")
    }

fun <V : View> SupportRecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<SupportRecyclerView.ViewHolder, V> =
    Lazy { holder: SupportRecyclerView.ViewHolder, desc ->
        holder.itemView.findViewById<V>(id)
            ?: throw IllegalStateException("View ID $id for '${desc.name}' not found.")
    }

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object EMPTY

    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
