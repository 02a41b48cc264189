package com.xiaomi.oga.collage.resource.model;

/**
 * A collage layout for items.length photos.
 */
public class LayoutModel {
    public String name;
    public LayoutItemModel[] items;
}
