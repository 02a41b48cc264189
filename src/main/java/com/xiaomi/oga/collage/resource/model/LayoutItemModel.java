package com.xiaomi.oga.collage.resource.model;

import com.xiaomi.oga.collage.resource.model.assist.ClipType;

/**
 * One cell of a layout. data holds x, y pairs as fractions of the collage's width and height.
 */
public class LayoutItemModel {
    public ClipType clipType = ClipType.PATH;
    public float[] data;
}
