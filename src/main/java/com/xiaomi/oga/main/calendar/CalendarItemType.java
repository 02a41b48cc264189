package com.xiaomi.oga.main.calendar;

/**
 * Kinds of highlighted calendar rows; the adapter picks each row's icon from this.
 */
enum CalendarItemType {
    DAY_OF_BIRTH,
    BIRTHDAY,
    TODAY
}
