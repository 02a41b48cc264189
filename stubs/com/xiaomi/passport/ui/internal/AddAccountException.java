// Stand-in for the passport UI's add-account failure that needs the SNS bind page.
package com.xiaomi.passport.ui.internal;

import com.xiaomi.passport.snscorelib.core.params.SnsAccountParams;

public class AddAccountException extends Exception {
    private final SnsAccountParams snsExtras;

    public AddAccountException(SnsAccountParams snsExtras) {
        super("sns account needs binding");
        this.snsExtras = snsExtras;
    }

    public SnsAccountParams getSnsExtras() {
        return snsExtras;
    }
}
