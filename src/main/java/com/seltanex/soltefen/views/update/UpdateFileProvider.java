/*
 * Empty FileProvider subclass that gives this update code its own provider class.
 */
package com.seltanex.soltefen.views.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
