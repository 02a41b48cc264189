/*
 * Tracks selected photos in a HashSet, so membership follows AlbumPhotoRecord's equals and
 * hashCode, and a photo is held once however often it is selected. getSelectedList returns a new
 * list, in set iteration order rather than grid order, so callers can change it without touching
 * the selection.
 */
package com.xiaomi.oga.main.detail;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoSelection {
	private Set<AlbumPhotoRecord> selectedPhotos = new HashSet<>();

	public boolean select(AlbumPhotoRecord photo) {
		return this.selectedPhotos.add(photo);
	}

	public boolean selectAll(List<AlbumPhotoRecord> photos) {
		return this.selectedPhotos.addAll(photos);
	}

	public boolean deselect(AlbumPhotoRecord photo) {
		return this.selectedPhotos.remove(photo);
	}

	public boolean isSelected(AlbumPhotoRecord photos) {
		return this.selectedPhotos.contains(photos);
	}

	public List<AlbumPhotoRecord> getSelectedList() {
		return new ArrayList<>(this.selectedPhotos);
	}

	public int size() {
		return CollectionUtils.size(this.selectedPhotos);
	}

	public void clear() {
		this.selectedPhotos.clear();
	}
}
