/*
 * Callback that reports either a failure message or a result list with a refresh flag.
 */
package app.callback;

import java.util.List;

public interface ResultCallback
{
  void onFailed(String message);

  void onResult(boolean refresh, List result);
}
