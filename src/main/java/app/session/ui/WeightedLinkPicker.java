package app.session.ui;

import com.lanvolio.app.service.setting.CentralLink;
import com.lanvolio.app.service.RemoteSettingsStore;

public class WeightedLinkPicker {

  public final RemoteSettingsStore linkService;

  public WeightedLinkPicker(RemoteSettingsStore linkService) {
    this.linkService = linkService;
  }

  /**
   * Returns null when there are no links, or when the probabilities sum to no more than the random
   * value. For example, with 0.2 and 0.5, a draw of 0.6 picks the second link and a draw of 0.8
   * picks none.
   */
  /** The link shown: one drawn by [pickRandomLink]. */
  public CentralLink getSelectedLink() {
    return pickRandomLink();
  }

  public CentralLink pickRandomLink() {
    if (this.linkService.getCentralLinks() == null) return null;

    double randomNumber = (Math.random() * (1 - 0)) + 0;
    double probabilitySum = 0;

    // Returns the first link whose cumulative probability exceeds the random value
    for (CentralLink link : this.linkService.getCentralLinks()) {
      probabilitySum += link.getProbability();

      if (probabilitySum > randomNumber) {
        return link;
      }
    }
    return null;
  }
}
