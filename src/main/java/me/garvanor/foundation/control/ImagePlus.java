/*
 * Declares an empty public class whose only member is the implicit default constructor.
 */
package me.garvanor.foundation.control;

public class ImagePlus {
}
