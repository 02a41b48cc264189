// Stand-in for the passport SNS library's bind parameters: what the page that binds an SNS
// identity to an account needs.
package com.xiaomi.passport.snscorelib.core.params;

public class SnsAccountParams {
    public final String snsTokenPh;
    public final String openId;
    public final String url;

    public SnsAccountParams(String snsTokenPh, String openId, String url) {
        this.snsTokenPh = snsTokenPh;
        this.openId = openId;
        this.url = url;
    }
}
