/*
 * ExploreState subtype adding no fields; its class alone distinguishes it.
 */
package com.xiaomi.oga.main.explore.state;

public class BareState extends ExploreState {
  public BareState(boolean success, long albumId) {
    super(success, albumId);
  }
}
