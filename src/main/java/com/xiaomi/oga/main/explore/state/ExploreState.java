package com.xiaomi.oga.main.explore.state;

/**
 * Base for the explore state types: an enabled flag and a timestamp, both fixed at construction.
 */
public class ExploreState {
  private boolean enabled;
  private long timestamp;

  public ExploreState(boolean enabled, long timestamp) {
    this.enabled = enabled;
    this.timestamp = timestamp;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
