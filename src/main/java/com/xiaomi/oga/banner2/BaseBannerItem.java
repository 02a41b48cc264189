/*
 * Base for one displayable banner. It stores the poster, target URL, login flag, time window and
 * action, and updateVisibility picks the subclass's show or hide. shouldShow is true only strictly
 * inside (startTime, endTime) and only when a target action exists.
 */
package com.xiaomi.oga.banner2;

import android.content.Context;

import com.xiaomi.oga.log.Logger;

public abstract class BaseBannerItem{
    protected String posterUrl;
    protected String url;
    protected boolean needLogin;
    protected long startTime;
    protected long endTime;
    protected Runnable targetAction;
    protected BannerAction action;

    public BaseBannerItem(Runnable targetAction) {
        this.targetAction = targetAction;
    }

    protected abstract void show(Context context);

    protected abstract void hide();

    public boolean shouldShow(){
        long currentTime = System.currentTimeMillis();
        // With startTime 1000 and endTime 2000, a time of 1500 shows but 1000 or 2000 exactly does
        // not; an endTime left at 0 never shows.
        boolean shouldShow = (currentTime < endTime) && (currentTime > startTime) && (targetAction != null);
        Logger.debug("BaseBannerItem", "should show %s, currentTime %s, endTime %s, startTime %s, targetAction == null %s",
                shouldShow, currentTime, endTime, startTime, targetAction == null);
        return shouldShow;
    }

    /**
     * Calls the overridable shouldShow, so subclass checks such as the dialog's show count also
     * gate show.
     */
    public void updateVisibility(Context context){
        if (shouldShow()){
            Logger.debug(this, "show banner");
            show(context);
        }else {
            Logger.debug(this, "hide banner");
            hide();
        }
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNeedLogin(boolean needLogin){
        this.needLogin = needLogin;
    }

    public void setAction(BannerAction action){
        this.action = action;
    }
}
