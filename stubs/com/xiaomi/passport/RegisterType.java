// Stand-in for the passport SDK's registration kinds.
package com.xiaomi.passport;

public enum RegisterType {
    DOWN_LINK_PHONE, SET_PASSWORD, RESET_PASSWORD, POSSIBLY_RECYCLED_PHONE, EMAIL_REG
}
