package com.xiaomi.oga.main.explore.state;

/**
 * Base for the explore state types: a success flag and an album id, both fixed at construction.
 */
public class ExploreState {
  private boolean success;
  private long albumId;

  public ExploreState(boolean success, long albumId) {
    this.success = success;
    this.albumId = albumId;
  }

  public boolean isSuccess() {
    return success;
  }

  public long getAlbumId() {
    return albumId;
  }
}
