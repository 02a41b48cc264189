/*
 * Keeps one process-wide connection to ExploreMusicService and forwards playback commands to its
 * binder. bind() starts the binding and passes the explore type as an extra. The connection
 * callback stores the binder and calls play() at once, so music starts as soon as the service is
 * up if the manager is active. play() and resume() reach the service only while the manager is
 * active and connected, while stop() needs only a connection. setActive() turns a change of the
 * flag into a resume or a stop.
 */
package com.xiaomi.oga.main.explore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.service.ExploreMusicService;

public class ExploreMusicManager {

  /**
   * Starts true, so the first connection plays without any setActive call.
   */
  private boolean active = true;
  private ExploreMusicService.ExploreMusicBinder service = null;

  private ExploreMusicManager() {}

  private ServiceConnection connection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder binder) {
      Logger.log("ExploreMusicManager", "onServiceConnected");
      service = (ExploreMusicService.ExploreMusicBinder) binder;
      play();
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      Logger.log("ExploreMusicManager", "onServiceDisconnected");
      service = null;
    }
  };

  private static class InstanceHolder {
    private static ExploreMusicManager INSTANCE = new ExploreMusicManager();
  }

  public static ExploreMusicManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void bind(Context context, String type) {
    Logger.log("ExploreMusicManager", "bind");
    Intent intent = new Intent(context, ExploreMusicService.class);
    intent.putExtra("extra_key_explore_type", type);
    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  public void unbind(Context context) {
    Logger.log("ExploreMusicManager", "unbind");
    context.unbindService(connection);
  }

  public void play() {
    if (active && service != null) {
      service.play();
    }
  }

  /**
   * Ignores the active flag, so setActive(false) can halt playback that is already running.
   */
  public void stop() {
    if (service != null) {
      service.stop();
    }
  }

  public void resume() {
    if (active && service != null) service.resume();
  }

  public void setActive(boolean active) {
    boolean previous = this.active;
    this.active = active;
    // Acts only on a change: false to true resumes and true to false stops, while setting the same
    // value again does nothing.
    if (active && !previous) resume();
    else if (!active && previous) stop();
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Drops the binder reference without unbinding; play, stop and resume then do nothing until the
   * next onServiceConnected.
   */
  public void clearService() {
    service = null;
  }
}
