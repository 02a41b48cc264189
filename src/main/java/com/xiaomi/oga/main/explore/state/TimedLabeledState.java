package com.xiaomi.oga.main.explore.state;

/**
 * Holds its own label field instead of extending LabeledState, so it is not a LabeledState; it
 * also adds a duration.
 */
public class TimedLabeledState extends ExploreState {
  private String label;
  private long duration;

  public TimedLabeledState(boolean enabled, long timestamp, String label, long duration) {
    super(enabled, timestamp);
    this.label = label;
    this.duration = duration;
  }

  public String getLabel() {
    return label;
  }

  public long getDuration() {
    return duration;
  }
}
