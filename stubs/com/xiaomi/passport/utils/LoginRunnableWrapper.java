// Stand-in for the passport SDK's wrapper that runs a login step once its permissions are there.
package com.xiaomi.passport.utils;

import android.app.Activity;

public class LoginRunnableWrapper implements Runnable {
    private final Runnable runnable;
    private boolean ran;

    LoginRunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (!ran && runnable != null) {
            ran = true;
            runnable.run();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        run();
    }

    public static class Builder {
        private Runnable runnable;

        public Builder setType(int type) {
            return this;
        }

        public Builder setRunnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        public Builder setActivity(Activity activity) {
            return this;
        }

        public LoginRunnableWrapper build() {
            return new LoginRunnableWrapper(runnable);
        }
    }
}
