/*
 * Callback receiving the new selected-photo count after each selection change.
 */
package com.xiaomi.oga.main.newphoto.adapter;

public interface SelectionListener {
    void onSelectionChanged(int count);
}
