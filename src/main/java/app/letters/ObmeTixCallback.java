/*
 * Single-method callback that receives an ObmeTix result.
 */
package app.letters;

import com.seltanex.soltefen.models.ObmeTix;

public interface ObmeTixCallback {
    void onResult(ObmeTix tc);
}
