package com.xiaomi.oga.main.management;

/**
 * Posted on the event bus once a new baby album, its cover and its photos are stored.
 */
public class BabyAlbumCreateSuccessMsg {
}
