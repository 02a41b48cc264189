/*
 * Maps a deduplicate record between an HBase row and TagInfoDeduplicateColumnData in both
 * directions. The read side takes the latest cell of each fixed info qualifier, then treats
 * leftover info columns that start with the version prefix as version markers, and copies the data
 * family as raw bytes keyed by column name. The write side adds one cell per non-null field to a
 * caller's Put, so both sides use the same column layout.
 */
package com.xiaomi.micloud.hbase.taginfo;

import com.xiaomi.micloud.hbase.converter.HBaseConverter;
import com.xiaomi.micloud.hbase.converter.HBasePutConverter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

public class TagInfoDeduplicateConverter
        implements HBaseConverter<TagInfoDeduplicateColumnData>, HBasePutConverter<TagInfoDeduplicateColumnData> {
    private final static byte[] columnFamilyDeduplicateData = TagInfoColumnSchema.columnFamilyDeduplicateData;
    private final static byte[] columnFamilyDeduplicateInfo = TagInfoColumnSchema.columnFamilyDeduplicateInfo;

    /**
     * Returns null for a missing or empty result; otherwise a record whose fields stay null for
     * absent columns.
     */
    @Override
    public TagInfoDeduplicateColumnData convert(Result result) {
        if (result == null || result.isEmpty()) {
            return null;
        } else {
            TagInfoDeduplicateColumnData data = new TagInfoDeduplicateColumnData();

            NavigableMap<byte[], byte[]> tagInfoMap = result.getFamilyMap(columnFamilyDeduplicateInfo);
            // Each fixed qualifier found is removed from tagInfoMap so the version loop below sees
            // only the other columns.
            if (!MapUtils.isEmpty(tagInfoMap)) {
                KeyValue latestStatus = result.getColumnLatest(columnFamilyDeduplicateInfo,
                        TagInfoColumnSchema.InfoQualifier.Status.getValue());
                if (latestStatus != null && !latestStatus.isEmptyColumn()) {
                    // The cell must hold the 4-byte int the write side produced, else Bytes.toInt
                    // fails.
                    data.setStatus(Bytes.toInt(latestStatus.getValue()));
                    tagInfoMap.remove(TagInfoColumnSchema.InfoQualifier.Status.getValue());
                }

                KeyValue startTime = result.getColumnLatest(columnFamilyDeduplicateInfo,
                        TagInfoColumnSchema.InfoQualifier.StartTime.getValue());
                if (startTime != null && !startTime.isEmptyColumn()) {
                    // Start and finish times are read as 8-byte longs.
                    data.setStartTime(Bytes.toLong(startTime.getValue()));
                    tagInfoMap.remove(TagInfoColumnSchema.InfoQualifier.StartTime.getValue());
                }

                KeyValue endTime = result.getColumnLatest(columnFamilyDeduplicateInfo,
                        TagInfoColumnSchema.InfoQualifier.FinishTime.getValue());
                if (endTime != null && !endTime.isEmptyColumn()) {
                    data.setFinishTime(Bytes.toLong(endTime.getValue()));
                    tagInfoMap.remove(TagInfoColumnSchema.InfoQualifier.FinishTime.getValue());
                }

                KeyValue latestHistoryStatus = result.getColumnLatest(columnFamilyDeduplicateInfo,
                        TagInfoColumnSchema.InfoQualifier.HistoryStatus.getValue());
                if (latestHistoryStatus != null && !latestHistoryStatus.isEmptyColumn()) {
                    data.setHistoryStatus(Bytes.toInt(latestHistoryStatus.getValue()));
                    tagInfoMap.remove(TagInfoColumnSchema.InfoQualifier.HistoryStatus.getValue());
                }

                // the remaining info columns named "<prefix><version>" carry the versions
                for (Map.Entry<byte[], byte[]> entry : tagInfoMap.entrySet()) {
                    String column = Bytes.toString(entry.getKey());
                    // The prefix is the constant's name, VersionPrefix, matching the qualifiers
                    // built on the write side.
                    String prefix = TagInfoColumnSchema.InfoQualifier.VersionPrefix.name();
                    // Requiring more than the prefix skips a bare prefix column that would give an
                    // empty version; for column VersionPrefix3 the version is 3.
                    if (StringUtils.startsWith(column, prefix)
                            && column.length() > prefix.length()) {
                        Set<String> versionSet = data.getVersionSet();
                        // The set is created only when a version is found, so a record without
                        // versions keeps a null set.
                        if (versionSet == null) {
                            versionSet = new HashSet<String>();
                            data.setVersionSet(versionSet);
                        }
                        versionSet.add(StringUtils.substring(column,
                                TagInfoColumnSchema.InfoQualifier.VersionPrefix.name().length()));
                    }
                }
            }

            NavigableMap<byte[], byte[]> tagDataMap = result.getFamilyMap(columnFamilyDeduplicateData);
            // An absent data family leaves contentMap null.
            if (!MapUtils.isEmpty(tagDataMap)) {
                // 写的时候用的是字节写入获取时也用字节吧
                Map<String, byte[]> contentMap = new HashMap<String, byte[]>();

                for (Map.Entry<byte[], byte[]> entry : tagDataMap.entrySet()) {
                    contentMap.put(Bytes.toString(entry.getKey()), entry.getValue());
                }
                data.setContentMap(contentMap);
            }

            return data;
        }
    }

    /**
     * Returns the given Put with cells added, or unchanged when either argument is null.
     */
    @Override
    public Put convert(TagInfoDeduplicateColumnData data, Put put) {
        if (data == null || put == null) {
            return put;
        }

        if (MapUtils.isNotEmpty(data.getContentMap())) {
            for (Map.Entry<String, byte[]> entry : data.getContentMap().entrySet()) {
                put.add(columnFamilyDeduplicateData, Bytes.toBytes(entry.getKey()), entry.getValue());
            }
        }

        // Only non-null fields become cells, so a put leaves the row's other existing columns as
        // they were.
        if (data.getStartTime() != null) {
            put.add(columnFamilyDeduplicateInfo,
                    TagInfoColumnSchema.InfoQualifier.StartTime.getValue(),
                    Bytes.toBytes(data.getStartTime()));
        }

        if (data.getFinishTime() != null) {
            put.add(columnFamilyDeduplicateInfo,
                    TagInfoColumnSchema.InfoQualifier.FinishTime.getValue(),
                    Bytes.toBytes(data.getFinishTime()));
        }

        // Status is stored as a 4-byte int, which the read side decodes with Bytes.toInt.
        if (data.getStatus() != null) {
            put.add(columnFamilyDeduplicateInfo,
                    TagInfoColumnSchema.InfoQualifier.Status.getValue(),
                    Bytes.toBytes(data.getStatus()));
        }

        if (data.getHistoryStatus() != null) {
            put.add(columnFamilyDeduplicateInfo,
                    TagInfoColumnSchema.InfoQualifier.HistoryStatus.getValue(),
                    Bytes.toBytes(data.getHistoryStatus()));
        }

        // Each version becomes an empty-valued marker column named by the prefix plus the version;
        // versions dropped from the set are not deleted from the row.
        if (data.getVersionSet() != null) {
            for (String version : data.getVersionSet()) {
                byte[] qualifier = Bytes.toBytes(
                        TagInfoColumnSchema.InfoQualifier.VersionPrefix.name() + version);
                put.add(columnFamilyDeduplicateInfo, qualifier, new byte[0]);
            }
        }
        return put;
    }
}
