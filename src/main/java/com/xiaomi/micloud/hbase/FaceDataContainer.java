/*
 * Groups the face records of one store id key with its image ids, an image tag and a version. It
 * turns the records into decoded face info, either as a list or as a map keyed by face id.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaceDataContainer {
	private String stoIdKey;
	private List<FaceData> faces;
	private Set<Long> imgIds;
	private long tag;
	private int version;

	public List<FaceData> getFaces() {
		return faces;
	}

	public void setFaces(List<FaceData> faces) {
		this.faces = faces;
	}

	public Set<Long> getImgIds() {
		return imgIds;
	}

	public void setImgIds(Set<Long> imgIds) {
		this.imgIds = imgIds;
	}

	public String getStoid() {
		return stoIdKey;
	}

	/**
	 * Leaves faces null, so setFaces must be called before either decoding method.
	 */
	public FaceDataContainer(String stoIdKey) {
		this.stoIdKey = stoIdKey;
	}

	public long getImageTag() {
		return tag;
	}

	public void setImageTag(long tag) {
		this.tag = tag;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public FaceDataContainer(String stoIdKey, List<FaceData> faces, Set<Long> imgIds, long tag, int version) {
		this.stoIdKey = stoIdKey;
		this.faces = faces;
		this.imgIds = imgIds;
		this.tag = tag;
		this.version = version;
	}

	/**
	 * Decodes every face in list order; each call decodes all of them again.
	 */
	public List<ClusterFaceInfo> getAllClusterFaceInfo() {
		List<ClusterFaceInfo> allFaceInfo = new ArrayList<ClusterFaceInfo>();
		for (FaceData faceData : faces) {
			allFaceInfo.add(faceData.getFaceInfo());
		}
		return allFaceInfo;
	}

	/**
	 * Faces that share an id collapse into one entry, and the later one in the list wins.
	 */
	public Map<String, ClusterFaceInfo> getAllFaceIdFaceInfoMap() {
		Map<String, ClusterFaceInfo> allFaceIdFaceInfoMap = new HashMap<String, ClusterFaceInfo>();
		for (FaceData faceData : faces) {
			allFaceIdFaceInfoMap.put(faceData.getFaceId(), faceData.getFaceInfo());
		}
		return allFaceIdFaceInfoMap;
	}
}
