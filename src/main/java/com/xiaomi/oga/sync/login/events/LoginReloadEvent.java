/*
 * Empty class with no fields or methods; only its type tells it apart.
 */
package com.xiaomi.oga.sync.login.events;

public class LoginReloadEvent {
}
