/*
 * Declares an empty class with no fields or methods.
 */
package velvenor.freedom.animation;

public class AnimationHelper {}
