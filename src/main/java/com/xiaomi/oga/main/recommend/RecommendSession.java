package com.xiaomi.oga.main.recommend;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.List;

/**
 * API provide interaction between UI and RecommendController.
 */
public interface RecommendSession {


    /**
     * Load first recommend cluster and a current photo album information, and notify to UI thread
     * when they are ready.
     */
    void loadRecommendations(boolean checkDb, ItemListener listener);

    /**
     * @return whether if there's more unrecognized cluster.
     */
    boolean hasMoreGroups();

    /**
     * @return current album presented in recommend page.
     */
    BabyAlbumRecord getBabyAlbum();

    /**
     * Move to recognize next cluster.
     */
    RecommendItem nextItem();

    /**
     * Current cluster matches this baby.
     * @param clusterId the identifier of current item.
     */
    void acceptCluster(String clusterId);

    /**
     * Current cluster is not the one we want.
     * @param clusterId identifier of the rejected cluster.
     */
    void rejectCluster(String clusterId);


    /**
     * Get final recommend result.
     */
    void requestResult(ResultListener listener);

    /**
     * Photos from the clusters accepted so far. requestResult reports a result only when this list
     * is non-empty.
     */
    List<AlbumPhotoRecord> getAcceptedPhotos();

    /**
     * Receives the outcome of loadRecommendations. Exactly one of the two methods is called per
     * load, and only when a listener was given.
     */
    interface ItemListener {

        /**
         * UI thread callback while some data is ready.
         */
        void onItemReady(RecommendItem item);

        /**
         * There's no more item, prepare finished.
         */
        void onNoItem();
    }

    /**
     * Called synchronously from requestResult, before the user choices are saved in the
     * background.
     */
    interface ResultListener {

        /**
         * Callback while recommend finished.
         */
        void onResultReady(RecommendResult result);

        /**
         * There's no recommend result at all.
         */
        void onNoResult();
    }

}
