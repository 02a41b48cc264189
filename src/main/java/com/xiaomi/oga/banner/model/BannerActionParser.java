/*
 * Maps a banner name from the server to the BannerAction used to build its item; any name not
 * matched gives UNKNOWN.
 */
package com.xiaomi.oga.banner.model;

import com.xiaomi.oga.banner2.BannerAction;

public class BannerActionParser {

    public static BannerAction parse(String name){
        // Switching on a String calls hashCode, so a null name throws NullPointerException.
        switch (name){
            case "InviteFamily":
                return BannerAction.COVER;
            case "Sidebar":
                return BannerAction.SIDEBAR;
            case "AppPopup":
                return BannerAction.DIALOG;
            default:
                break;
        }
        return BannerAction.UNKNOWN;
    }
}
