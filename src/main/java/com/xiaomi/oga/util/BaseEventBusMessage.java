/*
 * Base payload for event bus messages: a success flag, true unless a constructor sets it, and
 * optional debug text.
 */
package com.xiaomi.oga.util;

public class BaseEventBusMessage {
    public boolean isSuccessful = true;
    public String debugMsg;

    public BaseEventBusMessage(boolean isSuccessful,String debugMsg){
        this.isSuccessful = isSuccessful;
        this.debugMsg = debugMsg;
    }

    /**
     * Leaves debugMsg null, which toString prints as null.
     */
    public BaseEventBusMessage(boolean isSuccessful){
        this.isSuccessful = isSuccessful;
    }

    public boolean isSuccessful(){
        return isSuccessful;
    }

    @Override
    public String toString() {
        return "BaseEventBusMessage{" +
                "isSuccessful=" + isSuccessful +
                ", debugMsg='" + debugMsg + '\'' +
                '}';
    }
}
