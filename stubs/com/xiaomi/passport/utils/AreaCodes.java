// Stand-in for the passport SDK's table of phone area codes.
package com.xiaomi.passport.utils;

import java.util.Arrays;
import java.util.List;

public class AreaCodes {
    public static class AreaCodeItem {
        public final String name;
        public final String code;
        public final String iso;

        public AreaCodeItem(String name, String code, String iso) {
            this.name = name;
            this.code = code;
            this.iso = iso;
        }
    }

    public static final List<AreaCodeItem> ITEMS = Arrays.asList(
            new AreaCodeItem("China", "+86", "CN"), new AreaCodeItem("Hong Kong", "+852", "HK"),
            new AreaCodeItem("India", "+91", "IN"), new AreaCodeItem("Indonesia", "+62", "ID"),
            new AreaCodeItem("Russia", "+7", "RU"), new AreaCodeItem("Spain", "+34", "ES"),
            new AreaCodeItem("Taiwan", "+886", "TW"), new AreaCodeItem("United States", "+1", "US"));
}
