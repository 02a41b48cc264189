/*
 * Reports to the server whether the user accepted or rejected recommended faces for a baby album.
 * uploadAccepted and uploadRejected both pass an AlbumPhotoMapper to uploadRecommendPeople. That
 * method checks for a system account, skips an empty list, and runs uploadSourceFiles. It then
 * maps every record to a RecommendFace and sends them all in one request, with status accepted or
 * rejected and type baby. Source photos are uploaded first, and only for accepted faces while
 * NetworkUtil.isWifiOrMobile holds. One failed file upload stops the whole report, and request
 * failures are only logged.
 */
package com.xiaomi.oga.classify;

import android.content.Context;
import android.graphics.RectF;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.SimpleFaceInfo;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.defs.BabyFaceExtra;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;
import com.xiaomi.oga.sync.request.defs.RecommendDefs;
import com.xiaomi.oga.sync.request.defs.ResponseBriefData;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UploadUtil;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * upload accepted / rejected recommendation cluster face
 * wrap server API
 */
class RecommendUploader {
    private static final Object TAG = "RecommendRequestManager";
    /**
     * Progress callbacks are ignored. One shared instance serves every source-file upload.
     */
    private static final TransferListener EMPTY_LISTENER = new TransferListener() {
        @Override
        public void onUploadProgress(long bytes, long total) {
        }

        @Override
        public void onDownloadProgress(long bytes, long total) {
        }
    };

    void uploadRejected(BabyAlbumRecord babyAlbum, List<AlbumPhotoRecord> records) {
        uploadRecommendPeople(babyAlbum, records, new AlbumPhotoMapper(), false);
    }

    void uploadAccepted(BabyAlbumRecord babyAlbum, List<AlbumPhotoRecord> records) {
        uploadRecommendPeople(babyAlbum, records, new AlbumPhotoMapper(), true);
    }

    /**
     * The steps run in a fixed order: account check, empty check, then file upload. The file
     * upload comes before the request so that a failed upload stops the request from being sent.
     */
    private <T> void uploadRecommendPeople(BabyAlbumRecord babyAlbum, List<T> records,
                                           FaceMapper<? super T> mapper, boolean isAccepted) {
        if (!isReadyToUpload()) {
            Logger.error(TAG, "not ready to upload");
            return;
        }
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        // A false result only comes from a file upload exception in accepted mode. Nothing is sent
        // in that case.
        if (!uploadSourceFiles(babyAlbum, records, mapper, isAccepted)) {
            Logger.error(this, "abort upload recommend people records");
            return;
        }
        long ownerId = babyAlbum.getOwnerId();
        long babyAlbumId = babyAlbum.getAlbumId();
        RecommendDefs.RecommendPeople recommendPeople = new RecommendDefs.RecommendPeople();
        recommendPeople.faces = new ArrayList<>();
        // Each record becomes one face in the request, including records whose files were skipped
        // for having no local path.
        for (T face : records) {
            RecommendDefs.RecommendFace recommendFace = mapper.toRecommendFace(face);
            recommendPeople.faces.add(recommendFace);
        }
        recommendPeople.status = isAccepted ? RecommendDefs.RecommendPeopleStatus.accepted :
                RecommendDefs.RecommendPeopleStatus.rejected;
        recommendPeople.type = RecommendDefs.RecommendPeopleType.baby;
        RequestParams requestParams = RequestParams
                .forAddLocalRecommendPeople(AppContextHolder.getAppContext(), ownerId, babyAlbumId, recommendPeople);
        // isSuccess is only logged. A false result or a caught exception ends the call without a
        // retry or a returned status.
        try {
            Logger.verbose(this, "upload recommend people result SUC ? %B",
                    HttpUtil.requestWith(requestParams,
                            new TypeToken<HttpUtil.DataTypeWrapper<ResponseBriefData>>() {
                            }.getType()).isSuccess());
        } catch (InterruptedException |
                UnretriableException | RetriableException e) {
            Logger.error(TAG, "failed to add local recommend people %s", e);
        }
    }

    private <T> boolean uploadSourceFiles(BabyAlbumRecord babyAlbum, List<T> records,
                                          FaceMapper<? super T> mapper, boolean isAccepted) {
        Context oga = AppContextHolder.getAppContext();
        // Files are uploaded only for accepted faces. Rejected faces are reported by face data
        // alone.
        if (isAccepted && NetworkUtil.isWifiOrMobile(oga)) {
            Logger.info(this, "upload recommend in large data net condition");
            for (T face : records) {
                RecommendDefs.RecommendFace recommendFace = mapper.toRecommendFace(face);
                // The face position from the mapped face goes into the upload task, so the
                // uploaded file carries its face rectangle.
                SimpleFaceInfo faceInfo = new SimpleFaceInfo(recommendFace.facePos);
                String filePath = mapper.getFilePath(face);
                // Records with no local path are skipped here but still reported in the request.
                if (StringUtils.isEmpty(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                UploadTask task = UploadUtil.createUploadTaskWithFace(babyAlbum, file, faceInfo,
                        "recommend");
                try {
                    OgaUploadManager.getInstance().upload(task, file, EMPTY_LISTENER);
                } catch (InterruptedException | UnretriableException e) {
                    // Returning at the first failure leaves files uploaded earlier in place, and
                    // the remaining records are not tried.
                    Logger.error(TAG, "upload recommend source file %s failure", file, e);
                    // upload abort if file upload error
                    return false;
                }
            }
        } else {
            Logger.info(this, "not upload recommend for upload %s, accepted %s, net available for big data %s",
                    true, isAccepted, NetworkUtil.isWifiOrMobile(oga));
        }
        // Also true when nothing was uploaded, because the face was rejected or the network check
        // failed, so the request still goes out.
        return true;
    }

    /**
     * Adapts a record type into the request's face entry and the path of its source file.
     */
    static interface FaceMapper<T> {
        RecommendDefs.RecommendFace toRecommendFace(T record);

        String getFilePath(T record);
    }

    static class AlbumPhotoMapper implements FaceMapper<AlbumPhotoRecord> {
        @Override
        public String getFilePath(AlbumPhotoRecord record) {
            return record.getLocalPath();
        }

        @Override
        public RecommendDefs.RecommendFace toRecommendFace(AlbumPhotoRecord record) {
            // Only local records are accepted, because both the sha1 and the file path come from
            // the local path.
            AssertUtils.assertTrue(!record.isRemotePhoto(), "not a local record " + record.getRemoteId());
            RecommendDefs.RecommendFace recommendFace = new RecommendDefs.RecommendFace();
            recommendFace.faceExtraInfo = new BabyFaceExtra();
            recommendFace.faceExtraInfo.age = (short) record.getAge();
            RectF faceRectf = record.getSelectedFaceRect();
            // The rectangle is turned into origin plus size. Example: left 10, top 20, right 110,
            // bottom 220 gives position (10, 20, 100, 200).
            recommendFace.facePos = new BabyFacePos(faceRectf.left, faceRectf.top, faceRectf.width(), faceRectf.height());
            recommendFace.sha1 = PhotoUtils.sha1OfPath(record.getLocalPath());
            return recommendFace;
        }
    }

    /**
     * Ready means a system account is logged in.
     */
    private boolean isReadyToUpload() {
        return LoginSession.getInstance().hasSystemAccount();
    }
}
