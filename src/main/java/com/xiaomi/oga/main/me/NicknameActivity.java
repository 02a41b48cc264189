/*
 * Shows the current nickname with the cursor at its end, and on OK returns the trimmed text. Blank
 * input only shows a toast, and the screen stays open.
 */
package com.xiaomi.oga.main.me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

/**
 * Edits a baby's nickname: "baby_nick_name" comes in and the trimmed new name goes back under the
 * same key. An empty name is refused.
 */
public class NicknameActivity extends TitlebarActivity {
    /**
     * The mask keeps only the low 16 bits of the string's hash, so the value is always between 0
     * and 65535 and never negative.
     */
    public static final int babyNickNameHash = "baby_nick_name".hashCode() & 0xffff;

    private EditText input;

    @Override public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override public void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title)).setText(R.string.baby_nickname_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        input = (EditText) findViewById(R.id.ed_nickname);
        String old = getIntent().getStringExtra("baby_nick_name");
        if (old != null) {
            input.setText(old);
            // Puts the cursor after the old name so typing appends to it.
            input.setSelection(old.length());
        }
        findViewById(R.id.btn_ok).setOnClickListener(v -> save());
    }

    private void save() {
        String name = input.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showToast(R.string.baby_nickname_empty);
            return;
        }
        // The result uses the same key as the input extra, so the caller reads it back under
        // "baby_nick_name".
        setResult(RESULT_OK, new Intent().putExtra("baby_nick_name", name));
        finish();
    }
}
