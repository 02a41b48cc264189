package com.xiaomi.oga.main.explore.state;

/**
 * Holds its own exploreType field instead of extending LabeledState, so it is not a
 * LabeledState; it also adds a photo id.
 */
public class TimedLabeledState extends ExploreState {
  private String exploreType;
  private long photoId;

  public TimedLabeledState(boolean success, long albumId, String exploreType, long photoId) {
    super(success, albumId);
    this.exploreType = exploreType;
    this.photoId = photoId;
  }

  public String getExploreType() {
    return exploreType;
  }

  public long getPhotoId() {
    return photoId;
  }
}
