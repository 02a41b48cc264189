package com.xiaomi.oga.collage.resource.model.assist;

/**
 * Shape of one collage cell: a closed polygon through the item's points, or a circle (oval)
 * inside the box given by its first four numbers.
 */
public enum ClipType {
    PATH, CIRCLE
}
