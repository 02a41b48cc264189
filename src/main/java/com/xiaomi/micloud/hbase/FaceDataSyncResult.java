/*
 * Holds one page of a face data sync: the containers read, a cursor, and whether more pages
 * remain. equals, hashCode and toString cover all three fields.
 */
package com.xiaomi.micloud.hbase;

import com.google.common.collect.Lists;

import java.util.List;

public class FaceDataSyncResult {
	private List<FaceDataContainer> faceDataContainers;
	private String cursor;
	private boolean hasMore;

	/**
	 * Starts with an empty list; the other constructor and the setter may store null.
	 */
	public FaceDataSyncResult() {
		faceDataContainers = Lists.newArrayList();
	}

	public FaceDataSyncResult(List<FaceDataContainer> faceDataContainers, String cursor, boolean hasMore) {
		this.faceDataContainers = faceDataContainers;
		this.cursor = cursor;
		this.hasMore = hasMore;
	}

	public List<FaceDataContainer> getFaceDataContainers() {
		return faceDataContainers;
	}

	public void setFaceDataContainers(List<FaceDataContainer> faceDataContainers) {
		this.faceDataContainers = faceDataContainers;
	}

	/**
	 * Creates the list on the first add when a constructor or the setter left it null.
	 */
	public void addToFaceDataContainers(FaceDataContainer faceDataContainer) {
		if (faceDataContainers == null) {
			faceDataContainers = Lists.newArrayList();
		}
		faceDataContainers.add(faceDataContainer);
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses instanceof, so an instance of a subclass can equal a FaceDataSyncResult.
		if (!(o instanceof FaceDataSyncResult)) {
			return false;
		}

		FaceDataSyncResult that = (FaceDataSyncResult) o;

		if (hasMore != that.hasMore) {
			return false;
		}
		// FaceDataContainer does not override equals, so the lists match only when they hold the
		// same container objects in the same order.
		if (faceDataContainers != null ? !faceDataContainers.equals(that.faceDataContainers) :
				that.faceDataContainers != null) {
			return false;
		}
		return cursor != null ? cursor.equals(that.cursor) : that.cursor == null;

	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals with the multiplier 31, so equal objects get
		// equal hashes.
		int result = faceDataContainers != null ? faceDataContainers.hashCode() : 0;
		result = 31 * result + (cursor != null ? cursor.hashCode() : 0);
		result = 31 * result + (hasMore ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "FaceDataSyncResult{" + "faceDataContainers=" + faceDataContainers + ", cursor='" + cursor + '\'' +
				", hasMore=" + hasMore + '}';
	}
}
