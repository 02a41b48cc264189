/*
 * Holds a user's current cluster result and its feedback tag, alongside a pending next result, a
 * next feedback tag, image tags and an algorithm version. The current result and current feedback
 * tag are fixed at construction, and everything else is filled in later through setters.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.micloud.thrift.gallery.face.UserClusterInfo;
import com.xiaomi.micloud.util.Constants;

public class ClusterResultContainer {

    private UserClusterInfo currentResult;
    /**
     * The tag fields use -1 to mean not yet set, and nextResult stays null until setNextResult is
     * called.
     */
    private long curFeedbackTag = -1;
    private long nextFeedbackTag = -1;
    private long curMaxImageTag = -1;
    private long nextMaxImageTag = -1;
    /**
     * Starts at the default algorithm version from Constants until it is overwritten.
     */
    private int version = Constants.DEFAULT_ALGO_VERSION;
    private UserClusterInfo nextResult;

    public ClusterResultContainer(UserClusterInfo currentResult, long curFeedbackTag) {
        super();
        this.currentResult = currentResult;
        this.curFeedbackTag = curFeedbackTag;
    }

    public UserClusterInfo getCurrentResult() {
        return currentResult;
    }

    public long getCurFeedbackTag() {
        return curFeedbackTag;
    }

    public long getNextFeedbackTag() {
        return nextFeedbackTag;
    }

    public void setNextFeedbackTag(long nextFeedbackTag) {
        this.nextFeedbackTag = nextFeedbackTag;
    }

    public  UserClusterInfo getNextResult() {
        return nextResult;
    }

    public void setNextResult(UserClusterInfo nextResult) {
        this.nextResult = nextResult;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public long getCurMaxImageTag() {
        return curMaxImageTag;
    }


    public void setCurMaxImageTag(long curMaxImageTag) {
        this.curMaxImageTag = curMaxImageTag;
    }

    public long getNextMaxImageTag() {
        return nextMaxImageTag;
    }

    public void setNextMaxImageTag(long nextMaxImageTag) {
        this.nextMaxImageTag = nextMaxImageTag;

    }

}
