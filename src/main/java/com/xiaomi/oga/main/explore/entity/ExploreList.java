/*
 * Holds the list of explore items read from the JSON "items" array, and looks them up by position
 * or by explore type.
 */
package com.xiaomi.oga.main.explore.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExploreList {
    public void setExploreItems(List<ExploreItem> exploreItems) {
        mExploreItems = exploreItems;
    }

    public List<ExploreItem> getExploreItems() {
        return mExploreItems;
    }

    @SerializedName("items")
    private List<ExploreItem> mExploreItems = new ArrayList<>();

    /**
     * Refills the existing list object in place rather than replacing it, so a list reference
     * obtained earlier from getExploreItems() shows the new contents.
     */
    public void setExploreList(ExploreList exploreList) {
        mExploreItems.clear();
        mExploreItems.addAll(exploreList.getExploreItems());
    }

    public int getListSize() {
        return mExploreItems == null? 0: mExploreItems.size();
    }

    public ExploreItem getItem(int position) {
        return (mExploreItems != null && position < mExploreItems.size())? mExploreItems.get(position): null;
    }

    public void addItem(ExploreItem item) {
        mExploreItems.add(item);
    }

    /**
     * Returns the first item whose type matches, or null if none matches; TextUtils.equals also
     * matches a null type against an item with a null type.
     */
    public ExploreItem getItem(String exploreType) {
        for (ExploreItem exploreItem : mExploreItems) {
            if (TextUtils.equals(exploreItem.getExploreType(), exploreType)) {
                return exploreItem;
            }
        }
        return null;
    }

}
