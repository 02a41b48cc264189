/*
 * Reads every stored image URL record from OgaImageUrlTable in compute and builds a map from
 * remote id to URL. In onPostExecute, a non-empty map is handed to the ImageUrlManager singleton
 * in a single cacheUrls call.
 */
package com.xiaomi.oga.image.task;

import com.xiaomi.oga.image.ImageUrlManager;
import com.xiaomi.oga.repo.tables.OgaImageUrlTable;
import com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord;
import com.xiaomi.oga.task.SimpleTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadUrlMapTask extends SimpleTask {

  @Override
  protected Object compute() {
    return loadUrlMap();
  }

  @Override
  protected void onPostExecute(Object urlMap) {
    cacheUrls((Map) urlMap);
  }

  protected Map<Long, String> loadUrlMap() {
    Map<Long, String> urlMap = null;
    List<OgaImageUrlRecord> recordList = OgaImageUrlTable.getAllImageUrlRecords();
    // A null or empty table leaves the map null, and cacheUrls then skips the hand-off.
    if (recordList != null && !recordList.isEmpty()) {
      urlMap = new HashMap<>();
      for (OgaImageUrlRecord record : recordList) {
        // If two records share a remote id, the later record's URL replaces the earlier one.
        urlMap.put(record.getRemoteId(), record.getImageUrl());
      }
    }
    return urlMap;
  }

  protected void cacheUrls(Map<Long, String> urlMap) {
    if (urlMap != null && !urlMap.isEmpty()) {
      ImageUrlManager.getInstance().cacheUrls(urlMap);
    }
  }
}
