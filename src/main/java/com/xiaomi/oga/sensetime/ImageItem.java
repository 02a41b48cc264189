/*
 * One image in a bucket; ResultUtil fills every field except modifyTime.
 */
package com.xiaomi.oga.sensetime;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public long modifyTime;
    public ImageFeature imageFeature;
}
