/*
 * Package visibility normalizes to Local and displays as public; it equals only itself, ranks
 * above private visibilities and below all others.
 */
package visibility2

import sp.Visibilities
import sp.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun normalize(): Visibility = Visibilities.Local

    override fun getDisplayName() = "public/*package*/"

    override fun compareTo(other: Visibility): Int? = when {
        this === other -> 0
        Visibilities.isPrivate(other) -> 1
        else -> -1
    }
}
