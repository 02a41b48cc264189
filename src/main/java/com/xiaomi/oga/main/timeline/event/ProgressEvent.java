/*
 * Empty marker event; subscribers tell it apart only by its type.
 */
package com.xiaomi.oga.main.timeline.event;

public class ProgressEvent {}
