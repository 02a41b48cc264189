/*
 * One cluster's ImageItems under a generated name; serialization drops transient updated.
 */
package com.xiaomi.oga.sensetime;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageBucket implements Serializable {
    public String bucketName;
    public int count = 0;
    public ArrayList<ImageItem> imageList;
    public transient boolean updated = false;
}
