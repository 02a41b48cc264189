/*
 * Immutable value posted after a grant request, carrying the result, the phone number (set only
 * when one is available) and the force flag.
 */
package com.xiaomi.oga.gallery;

public class GalleryGrantEvent {
    private GrantResult result;
    private String phoneNumber;
    private boolean force;

    public GalleryGrantEvent(GrantResult result, String phoneNumber, boolean force) {
        this.result = result;
        this.phoneNumber = phoneNumber;
        this.force = force;
    }

    public GrantResult getResult() {
        return result;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isForce() {
        return force;
    }
}
