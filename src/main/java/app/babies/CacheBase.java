/*
 * Empty abstract base class with only a no-argument constructor.
 */
package app.babies;

public abstract class CacheBase {
    public CacheBase() {
    }
}
