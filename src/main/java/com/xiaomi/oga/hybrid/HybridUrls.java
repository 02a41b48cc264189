/*
 * Returns the fixed addresses of the height-and-weight and vaccine web pages.
 */
package com.xiaomi.oga.hybrid;

public class HybridUrls {
    public static String getHeightWeightUrl() {
        return "https://api.example/oga/public/v1/activity/static/OgaHeightWeight/index#/";
    }

    public static String getVaccineUrl() {
        return "https://api.example/oga/public/v1/activity/static/OgaVaccine/index#/";
    }
}
