package com.xiaomi.oga.start;

/**
 * Posted once an invitation code has been accepted; the onboarding screen closes on it.
 */
public class InvitationSuccessEvent {
}
