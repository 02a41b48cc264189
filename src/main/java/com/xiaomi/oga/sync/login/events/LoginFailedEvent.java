package com.xiaomi.oga.sync.login.events;

/** Posted when the login result could not produce passport info. */
public class LoginFailedEvent {
}
