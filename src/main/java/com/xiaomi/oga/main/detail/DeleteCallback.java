/*
 * Reports a deletion's overall result, local-marking outcome and album used.
 */
package com.xiaomi.oga.main.detail;

import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

public interface DeleteCallback {
	void onDeleteFinished(boolean result, boolean deleteSucceeded, BabyAlbumRecord album);

}
