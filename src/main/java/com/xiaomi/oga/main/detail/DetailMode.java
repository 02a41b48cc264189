package com.xiaomi.oga.main.detail;

/**
 * In the grid, SELECT and COLLAGE make taps toggle selection, and other modes open the photo.
 */
public enum DetailMode {
	EDIT, SELECT, VIEW, COLLAGE
}
