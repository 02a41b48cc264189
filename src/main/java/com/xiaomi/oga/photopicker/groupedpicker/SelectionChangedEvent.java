/*
 * Empty marker event posted whenever an UploadSelection's contents change.
 */
package com.xiaomi.oga.photopicker.groupedpicker;

public class SelectionChangedEvent {

}
