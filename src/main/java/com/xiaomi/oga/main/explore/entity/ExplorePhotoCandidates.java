package com.xiaomi.oga.main.explore.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos offered to replace one explore photo (Gson, from /album/{id}/explore/candidates).
 */
public class ExplorePhotoCandidates {
    private String topDesc;
    private List<ItemsBean> items = new ArrayList<>();

    public String getTopDesc() {
        return topDesc;
    }

    public List<ItemsBean> getItems() {
        return items;
    }
}
