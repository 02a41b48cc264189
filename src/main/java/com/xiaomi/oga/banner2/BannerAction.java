/*
 * Lists the ways a banner is presented; each constant carries an int code, with UNKNOWN at -1.
 */
package com.xiaomi.oga.banner2;

public enum BannerAction {
    /**
     * 侧面
     */
    SIDEBAR(0),

    /**
     * 弹框
     */
    DIALOG(1),

    /**
     * 封面
     */
    COVER(2),

    UNKNOWN(-1);

    private int value;

    BannerAction(int value){
        this.value = value;
    }
}
