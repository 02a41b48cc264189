/*
 * Turns a BannerItem and its BannerAction into a displayable item. DIALOG gives a
 * DialogBannerItem, COVER and SIDEBAR give a ViewBannerItem, and UNKNOWN gives null. Each built
 * item takes the Runnable that the single shared ManagingUriDecoder returns for the record, and is
 * tagged with the action it was built for.
 */
package com.xiaomi.oga.banner2;

import com.xiaomi.oga.banner.model.BannerItem;
import com.xiaomi.oga.banner.uri.ManagingUriDecoder;
import com.xiaomi.oga.banner.uri.SimpleManagingUriDecoder;

public class BannerFactory {

    private ManagingUriDecoder uriDecoder;

    private BannerFactory(){
        uriDecoder = new SimpleManagingUriDecoder();
    }

    private static BannerFactory getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Lazy holder idiom: the instance is created when getInstance first touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder{
        static private BannerFactory instance = new BannerFactory();
    }

    public static BaseBannerItem create(BannerAction type, BannerItem item){
        BaseBannerItem result;
        BannerFactory bannerFactory = getInstance();
        switch (type){
            case DIALOG:
                result = new DialogBannerItem(bannerFactory.uriDecoder.decode(item));
                result.setAction(BannerAction.DIALOG);
                return result;
            case COVER:
                result = new ViewBannerItem(bannerFactory.uriDecoder.decode(item));
                result.setAction(BannerAction.COVER);
                return result;
            case SIDEBAR:
                result = new ViewBannerItem(bannerFactory.uriDecoder.decode(item));
                result.setAction(BannerAction.SIDEBAR);
                return result;
            default:
                break;
        }
        return null;
    }

}
