package app.messages;

import ads_mobile_sdk.jy1;
import ads_mobile_sdk.ny2;

public final class BackgroundClearTask extends jy1 {

  public BackgroundClearTask(ny2 holder) {
    super(holder);
  }

  // Clears the holder's reference off the main thread.
  @Override
  public final Object doInBackground(Object[] params) {
    ((ny2) b).a = null;

    // The result is always null; only the cleared field matters.
    return null;
  }
}
