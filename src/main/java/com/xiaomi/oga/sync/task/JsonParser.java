/*
 * Converts a JSON object into a typed result, failing with UnretriableException.
 */
package com.xiaomi.oga.sync.task;

import com.xiaomi.cloud.exception.UnretriableException;

import org.json.JSONObject;

public interface JsonParser<T> {
    T parse(JSONObject json) throws UnretriableException;
}
