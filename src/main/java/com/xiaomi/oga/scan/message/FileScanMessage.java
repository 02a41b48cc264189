/*
 * Progress message for one scanned file: its path, id, message type, progress out of max, scan
 * mode and a small thumbnail. The constructor decodes the thumbnail from the file, so building a
 * message does bitmap work on the caller's thread.
 */
package com.xiaomi.oga.scan.message;

import android.graphics.Bitmap;

import com.xiaomi.oga.scan.FeatureScanner;
import com.xiaomi.oga.util.BitmapUtils;

public class FileScanMessage {

    public String filePath;

    public int messageId;
    public int msgType;
    public int progress;
    public int max;
    public Bitmap thumbnail;
    public FeatureScanner.ScanMode state;

    public FileScanMessage(String mFilePath, int messageId, int mMsgType, int mProgress, int mMax, FeatureScanner.ScanMode state) {
        this.filePath = mFilePath;
        this.messageId = messageId;
        this.msgType = mMsgType;
        this.progress = mProgress;
        this.max = mMax;
        this.thumbnail = BitmapUtils.decodeSampledBitmap(mFilePath, 40000);
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /**
     * Type 2 marks the final message; no other type counts as complete.
     */
    public boolean isComplete() {
        return msgType == 2;
    }

    /**
     * Leaves out the thumbnail and the scan mode.
     */
    @Override
    public String toString() {
        return "FileScanMessage{" +
                "mFilePath='" + filePath + '\'' +
                ", mId=" + messageId +
                ", mMsgType=" + msgType +
                ", mProgress=" + progress +
                ", mMax=" + max +
                '}';
    }
}
