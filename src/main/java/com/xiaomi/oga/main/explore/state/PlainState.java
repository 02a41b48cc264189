package com.xiaomi.oga.main.explore.state;

/**
 * Adds nothing to ExploreState; only the subtype itself tells it apart.
 */
public class PlainState extends ExploreState {
  public PlainState(boolean enabled, long timestamp) {
    super(enabled, timestamp);
  }
}
