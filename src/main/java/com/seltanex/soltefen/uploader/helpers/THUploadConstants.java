/*
 * Declares an empty class that holds no fields or methods.
 */
package com.seltanex.soltefen.uploader.helpers;

public class THUploadConstants {
}
