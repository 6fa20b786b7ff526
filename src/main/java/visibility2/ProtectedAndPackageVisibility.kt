/*
 * This visibility normalizes to Local and displays as protected; it cannot be compared with
 * Unknown, and ranks above private visibilities and below all others.
 */
package visibility2

import sp.Visibilities
import sp.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun normalize(): Visibility = Visibilities.Local

    override fun getDisplayName() = "protected/*protected and package*/"

    override fun compareTo(other: Visibility): Int? = when {
        this == other -> 0
        Visibilities.Unknown === other -> null
        Visibilities.isPrivate(other) -> 1
        else -> -1
    }
}
