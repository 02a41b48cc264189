package com.xiaomi.oga.main.explore.state;

/**
 * ExploreState plus a label, stored exactly as given, null included.
 */
public class LabeledState extends ExploreState {
  private String label;

  public LabeledState(boolean enabled, long timestamp, String label) {
    super(enabled, timestamp);
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
