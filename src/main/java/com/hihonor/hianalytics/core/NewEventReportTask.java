/*
 * Runs one batch-reporting pass over locally stored events. run() first loads the tag types that
 * are ready to report, each with a weight, and stops early if there are none or if reporting is
 * restricted with an empty allow list. It then builds the list of tag types to query and loads
 * their events. splitEvents() removes events that failed to decrypt, have empty IDS or have
 * expired; run() deletes those from the store and records them as dropped. The remaining events
 * are grouped by ReportGroup, and each group is submitted to ReportDispatcher with a weight,
 * followed by one closing batch that carries only a weight.
 */
package com.hihonor.hianalytics.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 本地事件批量上报任务。
 *
 */
public final class NewEventReportTask implements ReportTask {
    /**
     * Dropped events keyed by drop code: 30001 for decrypt failure, 30002 for empty IDS, 30003 for
     * expired. The whole map is passed to the stat recorder after deletion.
     */
    private final Map<Integer, List<Event>> eventsByRegion = new HashMap<Integer, List<Event>>();

    /**
     * 关联的标签类型列表和对应的权重
     */
    private Map<TagType, Integer> tagTypeValues = new HashMap<TagType, Integer>();

    /**
     * Tag types whose events are queried; run() replaces this empty default before any query.
     */
    private List<TagType> tagTypeList = Collections.emptyList();

    /**
     * Events loaded by run(); splitEvents() removes dropped entries from it in place, so
     * afterwards it holds only the events that were grouped.
     */
    private List<Event> eventRegion = Collections.emptyList();

    private final List<Event> overTimeRegion = new LinkedList<Event>();

    private final List<Event> decryptFailRegion = new LinkedList<Event>();

    private final List<Event> idsEmptyRegion = new LinkedList<Event>();

    /**
     * Holds the number of rows deleteEvents() reports as removed, not a count of events sent.
     */
    private int reportedCount = 0;

    /**
     * Builds a log summary: counts of kept, decrypt-failed and expired events and the deleted
     * count, then the non-empty lists. The IDS-empty list appears only as a list, never as a
     * count.
     */
    private String describeEvents() {
        final StringBuilder sb = new StringBuilder();
        sb.append("(").append(eventRegion.size()).append(",").append(decryptFailRegion.size()).append(",")
                .append(overTimeRegion.size()).append(",").append(reportedCount);
        if (!eventRegion.isEmpty()) {
            sb.append(",eventRegion=").append(com.hihonor.hianalytics.util.CollectionUtil.describe(eventRegion));
        }
        if (!decryptFailRegion.isEmpty()) {
            sb.append(",decryptFailRegion=").append(com.hihonor.hianalytics.util.CollectionUtil.describe(decryptFailRegion));
        }
        if (!overTimeRegion.isEmpty()) {
            sb.append(",overTimeRegion=").append(com.hihonor.hianalytics.util.CollectionUtil.describe(overTimeRegion));
        }
        if (!idsEmptyRegion.isEmpty()) {
            sb.append(",idsEmptyRegion=").append(com.hihonor.hianalytics.util.CollectionUtil.describe(idsEmptyRegion));
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Appends the event to the list for the given drop code, creating the list the first time that
     * code is seen.
     */
    private void addToRegion(int what, Event event) {
        List<Event> regions = eventsByRegion.get(what);
        if (regions == null) {
            regions = new LinkedList<Event>();
            eventsByRegion.put(what, regions);
        }
        regions.add(event);
    }

    /**
     * Formats the weight map size and tag list size, then each name-weight pair, for the timing
     * logs.
     */
    private String describeTagTypes() {
        final StringBuilder sb = new StringBuilder();
        sb.append("(").append(tagTypeValues.size()).append(",").append(tagTypeList.size());
        if (!tagTypeValues.isEmpty()) {
            sb.append(",tagTypeValue=(");
            for (Map.Entry<TagType, Integer> entry : tagTypeValues.entrySet()) {
                sb.append(entry.getKey().getName()).append("-").append(entry.getValue()).append(",");
            }
            sb.append(")");
        }
        sb.append(")");
        return sb.toString();
    }

    @NonNull
    private Map<ReportGroup, List<Event>> splitEvents() {
        final Map<ReportGroup, List<Event>> ret = new HashMap<ReportGroup, List<Event>>();
        int size1 = eventRegion.size();
        // eventRegion shrinks inside this loop, so every removal steps i back and lowers size1 to
        // keep the next element from being skipped.
        for (int i = 0; i < size1; i++) {
            final Event event = eventRegion.get(i);
            int where;
            // 解密失败的校验
            if (TextUtils.isEmpty(event.getDecryptedData())) {
                decryptFailRegion.add(event);
                eventRegion.remove(i);
                i--;
                size1--;
                where = 30001;
            } else {
                final TagInfo tagInfo = event.getTagInfo();
                // IDS为空的情况
                if (TextUtils.isEmpty(tagInfo.getIds())) {
                    idsEmptyRegion.add(event);
                    eventRegion.remove(i);
                    i--;
                    size1--;
                    where = 30002;
                } else {
                    // TTL is in days and converted to milliseconds with a long literal to avoid
                    // int overflow; for example, 7 days gives 604800000 ms.
                    final long ttl = EventTtl.getTtlDays(event.getServiceTag(), event.getEventType()) * 86400000L;
                    // 过期事件的校验
                    if (event.isExpired(ttl)) {
                        // 过期
                        overTimeRegion.add(event);
                        eventRegion.remove(i);
                        i--;
                        size1--;
                        where = 30003;
                    } else {
                        // Kept events are bucketed by the group on their TagInfo; the returned map
                        // holds only non-empty lists.
                        List<Event> regions = ret.get(tagInfo.group);
                        if (regions == null) {
                            regions = new ArrayList<Event>();
                            ret.put(tagInfo.group, regions);
                        }
                        regions.add(event);
                        where = -1;
                    }
                }
            }
            // Code -1 marks a kept event; every other code is mirrored into eventsByRegion for the
            // dropped statistics.
            if (where != -1) {
                addToRegion(where, event);
            }
        }
        return ret;
    }

    @Override
    public void run() {
        final long start1 = com.hihonor.hianalytics.util.TimeUtil.now();
        // 查询所有满足上报条件的标签类型，为空则退出
        tagTypeValues = EventStore.getReader().getReportableTagTypes(true);
        final long start2 = com.hihonor.hianalytics.util.TimeUtil.now();
        final long cost1 = start2 - start1;
        if (tagTypeValues.isEmpty()) {
            HaLogger.info("NewEventReportTask", "report haNoTagTypeTime=(" + cost1 + ")");
            return;
        }
        // 上报未放开时，允许上报的列表为空则退出
        if (!ReportConfig.isReportUnlimited()) {
            // With unlimited reporting off, a null or empty allow list stops the whole pass.
            final List<String> forbidReport = ReportConfig.getReportAllowList();
            if (forbidReport == null || forbidReport.isEmpty()) {
                HaLogger.info("NewEventReportTask", "report forbidReport=(" + cost1 + ")");
                return;
            }
        }
        // 标签是否匹配（全部或高优先）
        boolean isAllOK = true;
        // 是否有权重值
        boolean hasPriority = false;
        int priority = -1;
        final List<TagType> tagTypes = new LinkedList<TagType>();
        // Gets the weight from a preferred tag type, the last one seen in map order if there are
        // several, and clears isAllOK when any non-preferred type is not ready.
        for (Map.Entry<TagType, Integer> entry : tagTypeValues.entrySet()) {
            TagType tagType = entry.getKey();
            if (tagType.isPreferred()) {
                priority = entry.getValue();
                hasPriority = true;
            } else {
                if (!tagType.isReady()) {
                    isAllOK = false;
                }
            }
            tagTypes.add(tagType);
        }
        tagTypeList = tagTypes;
        // 所有标签类型列表
        final List<TagType> allTagTypes = EventManager.getInstance().getAllTagTypes();
        TagTypeSorter.sort(allTagTypes);
        // 标签批量升级个数
        int updateSize = EventManager.getInstance().getUpdateCount();
        // 自动移除的个数
        int removeSize = 0;
        // If any type is preferred, every known tag type is queried and all groups later use that
        // single weight.
        if (hasPriority) {
            tagTypeList = allTagTypes;
            removeSize = EventManager.getInstance().getAutoRemoveCount();
        } else {
            if (!isAllOK) {
                // If some type is not ready, only the reportable types that also appear in
                // allTagTypes are kept, using the instances from allTagTypes.
                tagTypeList = new ArrayList<TagType>();
                for (TagType tagType : tagTypes) {
                    int result = allTagTypes.indexOf(tagType);
                    if (result >= 0) {
                        tagTypeList.add(allTagTypes.get(result));
                    }
                }
            }
            // Adds each unlisted type that is a subtype of a listed one and copies the parent's
            // weight, so its events are queried and weighted like the parent's.
            for (TagType tagType : allTagTypes) {
                if (tagTypeList.contains(tagType)) {
                    continue;
                }
                for (int i = tagTypeList.size() - 1; i >= 0; i--) {
                    TagType supper = tagTypeList.get(i);
                    if (tagType.isSubTypeOf(supper)) {
                        tagTypeList.add(tagType);
                        tagTypeValues.put(tagType, tagTypeValues.get(supper));
                    }
                }
            }
        }
        // 查询各标签符合上报条件的事件
        final long start3 = com.hihonor.hianalytics.util.TimeUtil.now();
        // cost2 equals start3 minus start2, the time spent building the tag list; cost1 covers the
        // weight-table query, cost3 the event query and cost4 the split and delete.
        final long cost2 = start3 - start1 - cost1;
        eventRegion = EventManager.getInstance().queryEvents(tagTypeList);
        if (eventRegion.isEmpty()) {
            final long cost3 = com.hihonor.hianalytics.util.TimeUtil.now() - start1 - cost1 - cost2;
            HaLogger.info("NewEventReportTask", "report haNoEventTime=(" + com.hihonor.hianalytics.util.TimeUtil.format(cost1) + ","
                + com.hihonor.hianalytics.util.TimeUtil.format(cost2) + "," + com.hihonor.hianalytics.util.TimeUtil.format(cost3) + "),tagTypeDesc="
                + describeTagTypes() + ",isAllOK=" + isAllOK + ",updateNum=" + updateSize + ",autoRemoveNum=" + removeSize);
            return;
        }
        final long start4 = com.hihonor.hianalytics.util.TimeUtil.now();
        final long cost3 = start4 - start1 - cost1 - cost2;
        // 按分组键对事件分组，剔除解密失败、IDS为空及过期的事件
        final Map<ReportGroup, List<Event>> grouped = splitEvents();
        // Drop lists are merged and deleted together; statistics are recorded only if at least one
        // row was actually deleted.
        if (!decryptFailRegion.isEmpty() || !overTimeRegion.isEmpty() || !idsEmptyRegion.isEmpty()) {
            List<Event> region = new ArrayList<>(decryptFailRegion);
            region.addAll(overTimeRegion);
            region.addAll(idsEmptyRegion);
            reportedCount = EventManager.getInstance().deleteEvents(region);
            if (reportedCount > 0) {
                EventStore.getStatRecorder().recordDropped(eventsByRegion, null);
            }
            ReportConfig.setDroppedCount(reportedCount);
        }
        // Everything was dropped, so only a log line is written; it is raised when rows were
        // deleted.
        if (grouped.isEmpty()) {
            final long cost4 = com.hihonor.hianalytics.util.TimeUtil.now() - start1 - cost1 - cost2 - cost3;
            HaLogger.log(reportedCount > 0, "NewEventReportTask",
                "report haNoEventTime2=(" + com.hihonor.hianalytics.util.TimeUtil.format(cost1) + ","
                    + com.hihonor.hianalytics.util.TimeUtil.format(cost2) + "," + com.hihonor.hianalytics.util.TimeUtil.format(cost3) + "," + com.hihonor.hianalytics.util.TimeUtil.format(cost4)
                    + "),tagTypeDesc=" + describeTagTypes() + ",isAllOK=" + isAllOK + ",updateNum=" + updateSize
                    + ",autoRemoveNum=" + removeSize + ",eventDesc=" + describeEvents());
            return;
        }
        // 首个非零的上报权重
        int lastPriority = 0;
        final long start5 = com.hihonor.hianalytics.util.TimeUtil.now();
        final long cost4 = start5 - start1 - cost1 - cost2 - cost3;
        HaLogger.log(reportedCount > 0, "NewEventReportTask",
            "report haNormalTime=(" + com.hihonor.hianalytics.util.TimeUtil.format(cost1) + "," + com.hihonor.hianalytics.util.TimeUtil.format(cost2) + "," + com.hihonor.hianalytics.util.TimeUtil.format(cost3)
                + "," + com.hihonor.hianalytics.util.TimeUtil.format(cost4) + "),tagTypeDesc=" + describeTagTypes()
                + ",isAllOK=" + isAllOK + ",updateNum=" + updateSize + ",autoRemoveNum=" + removeSize + ",groupSize=" + grouped.size() + ",eventDesc=" + describeEvents());
        // 上报各组事件
        ReportBatch preReportBatch;
        for (List<Event> eventList : grouped.values()) {
            if (eventList.isEmpty()) {
                continue;
            }
            // lastPriority takes the first non-zero weight among the submitted groups and is 0 if
            // every group weight is 0.
            if (hasPriority) {
                if (lastPriority == 0) {
                    lastPriority = priority;
                }
                // 有优选
                ReportDispatcher.submit(new ReportBatch(eventList, priority));
            } else {
                // The group weight comes from the first event whose tag type has an entry in
                // tagTypeValues; it stays 0 if none does. For example, if the events carry types
                // A(no entry), B(3) and C(5), the weight is 3.
                int grp = 0;
                for (Event event : eventList) {
                    Integer value = tagTypeValues.get(event.getTagType());
                    if (value != null) {
                        grp = value;
                        break;
                    }
                }
                if (lastPriority == 0) {
                    lastPriority = grp;
                }
                ReportDispatcher.submit(new ReportBatch(eventList, grp));
            }
        }
        // Submitted after every group, carrying only the first non-zero weight found above.
        preReportBatch = new ReportBatch(lastPriority);
        ReportDispatcher.submit(preReportBatch);
    }
}
