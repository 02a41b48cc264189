/*
 * Writes plain text to the system clipboard and reads text from it through ClipboardManager.
 */
package com.xiaomi.oga.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context,final String label, final String text) {
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData data = ClipData.newPlainText(label, text);
        cm.setPrimaryClip(data);
    }

    public static String getClipboardText(Context context) {
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if(clipData==null)
            return null;
        // Reads the last item of the primary clip; the result is null when there is no clip or
        // when that item holds no text, such as a URI or intent item.
        ClipData.Item item = clipData.getItemAt(clipData.getItemCount() - 1);
        if(item==null)
            return null;
        CharSequence text = item.getText();
        return text!=null?text.toString():null;
    }
}
