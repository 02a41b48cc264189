package com.xiaomi.oga.sync.login.events;

/** Posted once a login has opened the next screen and finished the login screen. */
public class LoginFinishedEvent {
}
