/*
 * Pairs a face id with the face's serialized info bytes; getFaceInfo decodes those bytes on
 * demand, and equality and hashing depend on the id alone.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.util.Constants;

public class FaceData {
	private String faceId;
	private byte[] data;
	public FaceData(){
	}
	public FaceData(String faceId, byte[] data){
		this.faceId = faceId;
		this.data = data;
	}

	public String getFaceId() {
		return faceId;
	}
	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Decodes a new ClusterFaceInfo on each call and overwrites its face id with this holder's id.
	 */
	public ClusterFaceInfo getFaceInfo() {
		ClusterFaceInfo faceInfo = Constants.FACE_INFO_DATA_TC.fromBytes(data);
		faceInfo.setFaceId(faceId);
		return faceInfo;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass())  {
			return false;
		}

		FaceData another = (FaceData) object;
		// Holders are compared by id only, so two with different data but the same id are equal; a
		// null faceId throws here and in hashCode.
		return faceId.equals(another.faceId);
	}

	@Override public int hashCode() {
		return faceId.hashCode();
	}
}
