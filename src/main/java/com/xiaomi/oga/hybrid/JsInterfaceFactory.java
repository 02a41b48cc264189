/*
 * Builds a JavaScript bridge object from a class name by reflection.
 */
package com.xiaomi.oga.hybrid;

import android.content.Context;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.ResourceUtils;

import java.lang.reflect.InvocationTargetException;

public class JsInterfaceFactory {
    // Instantiates the named class through its (Context) constructor; returns null on failure.
    public static BaseJsInterface createJsInterface(Context context, String clz) {
        try {
            // The class needs a public constructor taking exactly a Context and must be a
            // BaseJsInterface. Otherwise the reflection error or ClassCastException is caught, and
            // an exception thrown inside the constructor arrives as InvocationTargetException.
            return (BaseJsInterface) Class.forName(clz).getConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | java.lang.InstantiationException
                | InvocationTargetException
                | ClassCastException e) {
            Logger.e(ResourceUtils.class, "failed to create class %s", clz, e);
            // Callers must handle null themselves, as setupWebView does by falling back to
            // ManagingApi.
            return null;
        }
    }
}
