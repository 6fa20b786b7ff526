/*
 * Abstract subclass of the Rajawali Material class that declares no members of its own.
 */
package rajawali.materials;

import org.rajawali3d.materials.Material;

public abstract class BaseMaterial extends Material{
}
