/*
 * A single action that a gallery authorization page runs from its button.
 */
package com.xiaomi.oga.gallery;

public interface GalleryAuthCallback {
    void onAction();
}
