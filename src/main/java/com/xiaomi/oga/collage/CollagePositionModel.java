/*
 * Holds one collage layout entry (a flat array of position floats, a margin, and the photo count
 * it applies to) and builds such entries from JSON objects through a Gson deserializer. The parser
 * leaves size at -1 when the JSON has no "size" key. select treats -1 as a wildcard that matches
 * any photo count.
 */
package com.xiaomi.oga.collage;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Arrays;

public class CollagePositionModel {
    public final int size;
    public final float[] position;
    public final float margin;

    CollagePositionModel(int size, float[] position, float margin) {
        this.size = size;
        this.position = position;
        this.margin = margin;
    }

    CollagePositionModel(float[] position, float margin) {
        this.margin = margin;
        // -1 marks a model that fits any photo count, and select accepts it before comparing
        // sizes.
        this.size = -1;
        this.position = position;
    }

    /**
     * Returns the first model in array order whose size is -1 or equals count. For example, sizes
     * [3, -1, 4] with count 4 give the -1 entry, not the 4 entry. With no match it falls back to
     * models[0], so an empty array throws here.
     */
    public static CollagePositionModel select(CollagePositionModel[] models, int count) {
        for (CollagePositionModel model : models) {
            if (model.size == -1 || model.size == count) {
                return model;
            }
        }
        return models[0];
    }

    @Override
    public String toString() {
        return "CollagePositionModel{" +
                "size=" + size +
                ", position=" + Arrays.toString(position) +
                ", margin=" + margin +
                '}';
    }

    public static class PositionDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {
            return parse(json, typeOfT, context);
        }

        public CollagePositionModel parse(JsonElement json, Type type,
                                          JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement m = obj.get("margin");
            // A missing "margin" key gives 0. "position" has no such fallback, so it must be
            // present and be an array.
            float margin = m != null ? m.getAsFloat() : 0.0f;
            JsonArray array = obj.get("position").getAsJsonArray();
            float[] pos = new float[array.size()];
            for (int i = 0; i < pos.length; i++) {
                pos[i] = array.get(i).getAsFloat();
            }
            // Only the presence of "size" picks the constructor: without it the model gets -1.
            JsonElement s = obj.get("size");
            if (s != null) {
                return new CollagePositionModel(s.getAsInt(), pos, margin);
            } else {
                return new CollagePositionModel(pos, margin);
            }
        }
    }
}
