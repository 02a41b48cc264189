package com.xiaomi.oga.main.timeline.event;

/**
 * Posted after an album sync changed which album is current.
 */
public class CurrentAlbumChangedEvent {
}
