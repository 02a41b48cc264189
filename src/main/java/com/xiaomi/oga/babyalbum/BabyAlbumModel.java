/*
 * Converts between the stored sex codes ("boy", "girl", "unset") and the localized male and female
 * labels, and resets sync state held by other classes. The two labels are read from string
 * resources once, when the class is first loaded.
 */
package com.xiaomi.oga.babyalbum;

import android.text.TextUtils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.ResourceUtils;

public class BabyAlbumModel {
    private static final String TAG = "BabyAlbumModel";

    private static final String maleLabel = ResourceUtils.getString(R.string.male);
    private static final String femaleLabel = ResourceUtils.getString(R.string.female);

    /**
     * Null, empty or "unset" gives an empty string, "boy" gives the male label, and any other
     * value, such as "girl" or an unknown code, gives the female label.
     */
    public static String toSexLabel(String rawSex) {
        Logger.debug(TAG, "Raw sex %s", rawSex);
        String sex = "";
        if (!TextUtils.isEmpty(rawSex) && !rawSex.equals("unset")) {
            sex = rawSex.equals("boy") ? maleLabel : femaleLabel;
        }
        return sex;
    }

    public static String toRawSex(String sexText) {
        Logger.debug(TAG, "sex text is %s", sexText);
        // Only non-empty text that differs from the male label maps to "girl", so null or empty
        // text maps to "boy".
        return (!TextUtils.isEmpty(sexText) && !sexText.equals(maleLabel)) ? "girl" : "boy";
    }

    /**
     * Resets the file observer and sets the stored last-sync time of each of the four tables to 0.
     * Being static synchronized, two calls can never interleave.
     */
    public synchronized static void clearAllCaches() {
        FileObserverService.reset(AppContextHolder.getAppContext());
        UserBabyClusterModel.setLastSyncTime(0L);
        AlbumPhotoTable.setLastSyncTime(0L);
        GroupTable.setLastSyncTime(0L);
        BabyAlbumTable.setLastSyncTime(0L);
    }
}
