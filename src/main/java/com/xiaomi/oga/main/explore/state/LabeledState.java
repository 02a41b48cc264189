package com.xiaomi.oga.main.explore.state;

/**
 * ExploreState plus an explore type, stored exactly as given, null included.
 */
public class LabeledState extends ExploreState {
  private String exploreType;

  public LabeledState(boolean success, long albumId, String exploreType) {
    super(success, albumId);
    this.exploreType = exploreType;
  }

  public String getExploreType() {
    return exploreType;
  }
}
