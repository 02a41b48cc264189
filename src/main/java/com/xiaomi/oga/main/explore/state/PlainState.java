/*
 * ExploreState subtype adding nothing; its class alone marks this state.
 */
package com.xiaomi.oga.main.explore.state;

public class PlainState extends ExploreState {
  public PlainState(boolean success, long albumId) {
    super(success, albumId);
  }
}
