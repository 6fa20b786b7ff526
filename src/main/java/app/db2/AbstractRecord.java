/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.db2;

public abstract class AbstractRecord {
}
