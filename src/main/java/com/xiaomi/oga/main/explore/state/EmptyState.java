/*
 * ExploreState subtype with no extra fields; only its class sets it apart.
 */
package com.xiaomi.oga.main.explore.state;

public class EmptyState extends ExploreState {
  public EmptyState(boolean success, long albumId) {
    super(success, albumId);
  }
}
