// Stand-in for the passport UI's call result: a value or an error.
package com.xiaomi.passport.ui.internal;

public abstract class CallResult<V> {
    public V getValue() {
        return null;
    }

    public Throwable getError() {
        return null;
    }

    public static final class Success<V> extends CallResult<V> {
        private final V value;

        public Success(V value) {
            this.value = value;
        }

        @Override
        public V getValue() {
            return value;
        }
    }

    public static final class Failure<V> extends CallResult<V> {
        private final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }

        @Override
        public Throwable getError() {
            return error;
        }
    }
}
