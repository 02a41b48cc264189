package com.xiaomi.oga.sync.login.events;

/** Posted after a successful login. */
public class LoginSuccessEvent {
}
