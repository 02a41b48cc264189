/*
 * Mutable holder for one value, used to pass a result out of an anonymous class.
 */
package com.xiaomi.oga.sync.request;

public class XWrapper<T> {
    private T mObj;

    public T get() {
        return mObj;
    }

    public void set(T obj) {
        mObj = obj;
    }
}
