/*
 * Keeps one process-wide map of original-image download tasks keyed by pager position, so callers
 * can check whether a position already has a download and cancel tasks they no longer need.
 * Removing a task cancels it unless it has already finished, then drops its entry; clearTasks does
 * this for every entry.
 */
package com.xiaomi.oga.main.crossday;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.task.DownloadOriginalImageTask;
import com.xiaomi.oga.util.CollectionUtils;

public class DownloadTaskManager {

  private DownloadTaskManager() {}

  public static DownloadTaskManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The holder class is only loaded on the first getInstance call, which creates the single
   * instance lazily.
   */
  private static class SingletonHolder {
    private static DownloadTaskManager INSTANCE = new DownloadTaskManager();
  }

  private SparseArray<DownloadOriginalImageTask> tasks = new SparseArray<DownloadOriginalImageTask>();

  public void addTask(DownloadOriginalImageTask task, int position) {
    // An earlier task stored at the same position is replaced in the map but is not cancelled by
    // this call.
    tasks.put(position, task);
    Logger.debug("DownloadTaskManager", "Add task at %s", position);
  }

  public void removeTask(DownloadOriginalImageTask task) {
    if (tasks.size() == 0) {
      return;
    }
    if (task.getStatus() != AsyncTask.Status.FINISHED) {
      task.cancel(true);
    }
    // Matches by identity with a linear scan and removes only the first entry holding this task.
    for (int i = 0; i < tasks.size(); i ++) {
      if (tasks.valueAt(i) == task) {
        tasks.removeAt(i);
        return;
      }
    }
  }

  public boolean hasTask(int position) {
    return tasks.get(position) != null;
  }

  public void clearTasks() {
    Logger.debug("DownloadTaskManager", "Clear Task");
    if (tasks.size() == 0) {
      return;
    }
    // Walk backwards, since removeTask shrinks the array
    for (int i = tasks.size() - 1; i >= 0; i--) {
      removeTask(tasks.valueAt(i));
    }
    // Every entry was already removed by the loop; clear just guarantees the map ends up empty.
    tasks.clear();
  }
}
