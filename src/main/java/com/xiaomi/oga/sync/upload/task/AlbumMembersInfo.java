/*
 * Pairs an album id with a list of AlbumMember. Both are set once in the constructor, only getters
 * expose them, and the list is kept as passed.
 */
package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.repo.tables.protocal.AlbumMember;

import java.util.List;

public class AlbumMembersInfo {

    private long albumId;
    private List<AlbumMember> members;

    public AlbumMembersInfo(long albumId, List<AlbumMember> members) {
        this.albumId = albumId;
        this.members = members;
    }

    public long getAlbumId() {
        return albumId;
    }

    public List<AlbumMember> getMembers() {
        return members;
    }
}
