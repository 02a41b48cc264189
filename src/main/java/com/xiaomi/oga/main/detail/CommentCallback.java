/*
 * Receives the outcome of a comment upload together with the resulting comment record.
 */
package com.xiaomi.oga.main.detail;

import com.xiaomi.oga.sync.request.CommentRecord;

public interface CommentCallback {
	void onCommentResult(boolean result, CommentRecord commentRecord);
}
