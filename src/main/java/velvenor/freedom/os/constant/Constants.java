/*
 * Empty class with no fields or methods in the constant package.
 */
package velvenor.freedom.os.constant;

public class Constants {
}
