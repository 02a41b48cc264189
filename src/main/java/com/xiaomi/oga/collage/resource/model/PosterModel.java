package com.xiaomi.oga.collage.resource.model;

import com.xiaomi.oga.collage.CollagePositionModel;

/**
 * A poster: the asset folder with its previews and frame art, and where the photos sit on it.
 */
public class PosterModel {
    public String name;
    public String relativePath;
    public CollagePositionModel[] collagePositions;
}
