// Stands in for the cloud SDK's com.xiaomi.net.core.AuthException (HTTP 400/401).
package com.xiaomi.net.core;

public class AuthException extends Exception {
    private String wwwAuthenticate;
    private String caDisableSeconds;

    public AuthException(String message) {
        super(message);
    }

    public void setWwwAuthenticate(String wwwAuthenticate) {
        this.wwwAuthenticate = wwwAuthenticate;
    }

    public void setCaDisableSeconds(String caDisableSeconds) {
        this.caDisableSeconds = caDisableSeconds;
    }

    @Override
    public String getMessage() {
        return super.getMessage() + (wwwAuthenticate == null ? "" : " (" + wwwAuthenticate + ")");
    }
}
