/*
 * Loads the collage poster and layout catalogues from JSON files under assets/collage. Both go
 * through one generic reader, which turns the asset text into a list with a shared Gson. Layouts
 * are then filtered by how many photos they hold. A missing or malformed file is logged and gives
 * an empty list, so callers get a list in each handled case.
 */
package com.xiaomi.oga.collage.resource;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.xiaomi.oga.collage.CollagePositionModel;
import com.xiaomi.oga.collage.CollageUtils;
import com.xiaomi.oga.collage.resource.model.LayoutModel;
import com.xiaomi.oga.collage.resource.model.PosterModel;
import com.xiaomi.oga.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the poster and layout lists shipped in assets/collage.
 */
public class CollageResources {
    /**
     * Poster entries hold CollagePositionModel values, so these are parsed by its
     * PositionDeserializer rather than by Gson's default field mapping.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(CollagePositionModel.class, new CollagePositionModel.PositionDeserializer())
            .create();

    public static List<PosterModel> loadPosters(AssetManager assets) {
        return read(assets, "collage/posters.json", PosterModel[].class);
    }

    /** The layouts that hold exactly photoCount photos. */
    public static List<LayoutModel> loadLayouts(AssetManager assets, int photoCount) {
        List<LayoutModel> result = new ArrayList<>();
        // The whole layout file is parsed on every call and then filtered; for example, photoCount
        // 3 keeps only layouts with three items.
        for (LayoutModel layout : read(assets, "collage/layouts.json", LayoutModel[].class)) {
            // Layouts with no items array are skipped rather than counted as zero-photo layouts.
            if (layout.items != null && layout.items.length == photoCount) {
                result.add(layout);
            }
        }
        return result;
    }

    /**
     * Parses the asset as a JSON array of the given array type and copies it into a new mutable
     * ArrayList.
     */
    private static <T> List<T> read(AssetManager assets, String path, Class<T[]> type) {
        String text = CollageUtils.readAssetText(assets, path);
        // A null text is treated as a missing asset: it is logged and gives an empty list instead
        // of reaching Gson.
        if (text == null) {
            Logger.error("CollageResources", "missing asset %s", path);
            return new ArrayList<>();
        }
        try {
            List<T> list = new ArrayList<>();
            Collections.addAll(list, gson.fromJson(text, type));
            return list;
        } catch (JsonParseException e) {
            Logger.error("CollageResources", "bad asset %s", path, e);
            return new ArrayList<>();
        }
    }
}
