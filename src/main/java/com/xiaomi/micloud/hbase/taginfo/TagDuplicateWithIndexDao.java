/*
 * Keeps a deduplicate record and its start-time index in step across two stores. Writes go first
 * to the record DAO, then updateIndexDao derives the index action from the record's status code:
 * PROCESSING with a start time writes the index entry, FINISH deletes it, and anything else leaves
 * the index alone. Reads go only to the record DAO.
 */
package com.xiaomi.micloud.hbase.taginfo;

import com.xiaomi.micloud.thrift.gallery.face.DeduplicateStatus;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagDuplicateWithIndexDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagDuplicateWithIndexDao.class);

    private final TagInfoDeduplicateDao duplicateDao;
    private final TagInfoDeduplicateIndexDao duplicateIndexDao;

    public TagDuplicateWithIndexDao(TagInfoDeduplicateIndexDao duplicateIndexDao, TagInfoDeduplicateDao duplicateDao) {
        Validate.notNull(duplicateDao);
        Validate.notNull(duplicateIndexDao);
        this.duplicateDao = duplicateDao;
        this.duplicateIndexDao = duplicateIndexDao;
    }

    /**
     * Null names make both DAOs fall back to their default config node and default table names.
     */
    public TagDuplicateWithIndexDao() {
        this.duplicateDao = new TagInfoDeduplicateDao(null, null);
        this.duplicateIndexDao = new TagInfoDeduplicateIndexDao(null, null);
    }

    public void insertOrUpdateDeduplicateData(String key,
            TagInfoDeduplicateColumnData value) {
        duplicateDao.insertOrUpdateDeduplicateData(key, value);
        // The index step runs only after the record write returns, so an exception from that write
        // leaves the index untouched.
        updateIndexDao(key, value);
    }

    private void updateIndexDao(String key, TagInfoDeduplicateColumnData value) {
        // A value that carries no status changes only the record, never the index.
        if (value.getStatus() == null) {
            return;
        }
        DeduplicateStatus status = DeduplicateStatus.findByValue(value.getStatus());
        // Codes that match no DeduplicateStatus are logged and skipped.
        if (status == null) {
            LOGGER.error("invalid tag status. status value:{}", value.getStatus());
            return;
        }
        switch (status) {
        case PROCESSING:
            // PROCESSING without a start time leaves the index unchanged.
            if (value.getStartTime() != null) {
                duplicateIndexDao.insertOrUpdateIndexData(key, value.getStartTime());
            }
            break;
        case FINISH:
            duplicateIndexDao.deleteIndexData(key);
            break;
        default:
            LOGGER.error("invalid tag status. status value:{}", value.getStatus());
            break;
        }
    }

    public boolean insertDeduplicateData(String key, TagInfoDeduplicateColumnData value) {
        boolean success = duplicateDao.insertTagDeduplicateData(key, value);
        // The conditional insert fails when the row already has a status, and then the index is
        // left as it is.
        if (success) {
            updateIndexDao(key, value);
        }
        return success;
    }

    public TagInfoDeduplicateColumnData getDeduplicateData(String key, boolean withContent) {
        return duplicateDao.getTagDeduplicateData(key, withContent);
    }

    public TagInfoDeduplicateColumnData getTagDeduplicateDataWithVersion(String key,
            String version) {
        return duplicateDao.getTagDeduplicateDataWithVersion(key, version);
    }
}
