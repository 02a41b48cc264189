/*
 * Holds one row of the calendar list: its label, optional date sub-text, highlight flag, timeline
 * position and a date value used for ordering and lookup. Items are created only through the
 * mutable Builder. Equality and hashing use the label text alone, so sets and maps of items keep
 * one entry per label.
 */
package com.xiaomi.oga.main.calendar;

class CalendarItem {
    private int dayOffset;
    private boolean highlighted;
    /**
     * A negative position means no timeline row is known for the item; the popup then finds the
     * row by the item's timestamp.
     */
    private int position;
    private String text;
    private String subText;
    private CalendarItemType type;
    private long timestamp;

    /**
     * Builder fields persist across build() calls, so a reused builder carries over any value not
     * set again; dayOffset is never assigned here and stays 0 in every built item.
     */
    public static class Builder {
        String text;
        String subText;
        boolean highlighted;
        int position;
        int dayOffset;
        CalendarItemType type;
        long timestamp;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        Builder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        Builder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setType(CalendarItemType type) {
            this.type = type;
            return this;
        }

        Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public CalendarItem build() {
            return new CalendarItem(text, subText, highlighted, position, type, dayOffset, timestamp);
        }
    }

    private CalendarItem(String text, String subText, boolean highlighted, int position, CalendarItemType type, int dayOffset, long timestamp) {
        this.text = text;
        this.subText = subText;
        this.position = position;
        this.highlighted = highlighted;
        this.type = type;
        this.dayOffset = dayOffset;
        this.timestamp = timestamp;
    }

    public String getText() {
        return this.text;
    }

    public String getSubText() {
        return this.subText;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public int getPosition() {
        return this.position;
    }

    public CalendarItemType getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Two items with the same text are equal even when their dates, types or positions differ; the
     * popup relies on this when it collects birthday items into a set.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.text.equals(((CalendarItem) o).text);
    }

    public int hashCode() {
        return this.text.hashCode();
    }
}
