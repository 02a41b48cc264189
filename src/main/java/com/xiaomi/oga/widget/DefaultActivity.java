/*
 * Gives BaseActivity subclasses an empty initViews, for screens needing no view setup.
 */
package com.xiaomi.oga.widget;

public abstract class DefaultActivity extends BaseActivity {

    @Override public void initViews() {

    }
}
