/*
 * Shows a full-screen popup, slid in from the end edge, that lists age milestones derived from the
 * timeline, and reports the timeline position of a tapped row to an OnPositionSelectedListener.
 * show() rebuilds the rows through setData. setData passes the TimelineAdapter's items to
 * buildItems, which adds computed yearly birthday entries and returns CalendarItems; setData then
 * starts a background count of photo-holding groups for the title. selectedTime is treated as the
 * birth date, and rows are rebuilt only when it or the timeline's item count changes. hide()
 * animates the panel out and dismisses the window when the slide ends.
 */
package com.xiaomi.oga.main.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.adapter.TimelineAdapter;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarPopup {
    private CalendarAdapter calendarAdapter;
    private LinearLayout popupContainer;
    private RelativeLayout container;
    private PopupWindow popupWindow;
    private OnPositionSelectedListener listener;
    private TimelineAdapter timelineAdapter;
    /**
     * Timeline item count at the last setData; show() compares the current count with it to detect
     * new data.
     */
    private int dataSize;
    /**
     * Birth date in milliseconds from which all ages are computed; it is 0 until the first show().
     */
    private long selectedTime;
    private Context context;
    private TextView titleView;
    /**
     * Kept so the next title update can cancel a count that is still running.
     */
    private SimpleTask<Integer> groupSizeTask;

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    public CalendarPopup(Context context, TimelineAdapter timelineAdapter) {
        this.timelineAdapter = timelineAdapter;
        this.context = context;
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.main_calendarview_layout, null, false);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        this.calendarAdapter = new CalendarAdapter(context);
        listView.setAdapter(this.calendarAdapter);
        this.titleView = (TextView) contentView.findViewById(R.id.title);
        // The title grows by the notch height and pads its text down by the same amount, so the
        // text sits below the notch while the bar still covers it.
        int height = NotchAdapterUtil.getNotchHeight();
        ViewGroup.LayoutParams layoutParams = this.titleView.getLayoutParams();
        layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.calendar_title_height) + height;
        this.titleView.setLayoutParams(layoutParams);
        this.titleView.setPadding(0, height, 0, 0);
        this.popupContainer = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        this.container = (RelativeLayout) contentView.findViewById(R.id.container);
        // Taps on the backdrop outside the list panel close the popup with the exit animation.
        this.container.setOnClickListener(view -> hide());
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // Setting a background drawable is what lets PopupWindow react to outside touches;
        // clipping is disabled so the window may extend over the notch area.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setClippingEnabled(false);
        this.popupWindow.setContentView(contentView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Without a timeline adapter a tap does nothing except close the popup.
                if (CalendarPopup.this.timelineAdapter != null) {
                    StatisUtil.getInstance().reportClick(view.getId());
                    Object data = CalendarPopup.this.calendarAdapter.getItem(position);
                    if (data instanceof CalendarItem) {
                        CalendarItem item = (CalendarItem) data;
                        int pos = item.getPosition();
                        // Birthday and day-of-birth rows built from dates carry position -1, so
                        // their timeline row is found by matching the date value.
                        if (pos < 0) {
                            pos = timelineAdapter.indexOfTimestamp(item.getTimestamp());
                        }
                        Logger.debug(this, "Calendar View pos clicked : %s", Integer.valueOf(pos));
                        if (CalendarPopup.this.listener != null) {
                            CalendarPopup.this.listener.onPositionSelected(pos);
                        }
                    } else {
                        Logger.warn(this, "Show calendar view : wrong type data clicked!");
                        // A tap on a row of the wrong type returns here and leaves the popup open.
                        return;
                    }
                }
                CalendarPopup.this.hide();
            }
        });
    }

    /**
     * dataSize records the raw timeline count even when buildItems returns null and the adapter
     * keeps its old rows.
     */
    private void setData(List<TimelineItem> items) {
        Logger.debug(this, "Show calendar view : set data");
        this.calendarAdapter.setItems(buildItems(items));
        this.dataSize = items.size();
        updateGroupSizeTitle();
    }

    @SuppressLint({"StaticFieldLeak"})
    private void updateGroupSizeTitle() {
        // The running task is cancelled with interruption allowed before the reference is
        // replaced, so only one count is tracked at a time.
        if (this.groupSizeTask != null) {
            this.groupSizeTask.cancel(true);
        }
        this.groupSizeTask = new SimpleTask<Integer>() {
            protected void onResult(Integer groupCount) {
                showGroupSize(groupCount);
            }

            protected Integer compute() {
                return countGroups();
            }

            // Counts the current album's groups for which queryByDayInAlbum returns at least one
            // photo; returns null when no album is current, which showGroupSize logs instead of
            // showing.
            protected Integer countGroups() {
                BabyAlbumRecord albumRecord = BabyAlbumTable.getCurrentAlbum();
                if (albumRecord == null) {
                    return null;
                }
                long albumId = albumRecord.getAlbumId();
                int count = 0;
                List<GroupRecord> groupRecordList = GroupTable.getByAlbumId(albumId);
                if (CollectionUtils.isNotEmpty(groupRecordList)) {
                    for (GroupRecord groupRecord : groupRecordList) {
                        if (!CollectionUtils.isEmpty(AlbumPhotoTable.queryByDayInAlbum(groupRecord.getLocalId(), albumId))) {
                            count++;
                        }
                    }
                }
                return Integer.valueOf(count);
            }

            protected void showGroupSize(Integer groupCount) {
                if (groupCount == null) {
                    Logger.debug(this, "Failed to find group size");
                } else if (CalendarPopup.this.titleView == null) {
                    Logger.debug(this, "Title is null");
                } else {
                    // The format string receives an empty first argument and the group count as
                    // its second.
                    CalendarPopup.this.titleView.setText(StringUtils.format(ResourceUtils.getString(R.string.baby_manage_list_age), "", groupCount));
                }
            }
        };
        this.groupSizeTask.start();
    }

    public void show(View parent, long timestamp) {
        Logger.debug(this, "Show calendar view : enter show");
        if (this.timelineAdapter == null) {
            Logger.warn(this, "MainTimelineAdapter is null !");
            return;
        }
        List<TimelineItem> items = this.timelineAdapter.getItems();
        // setData also updates dataSize, so after a birth-date change the size check below finds
        // the counts equal and does not rebuild a second time.
        if (this.selectedTime != timestamp) {
            this.selectedTime = timestamp;
            setData(items);
        }
        // Only the count is compared, so timeline edits that keep the same number of items do not
        // refresh the rows.
        int latest = items.size();
        if (latest != this.dataSize) {
            Logger.debug(this, "Show calendar view : show : update data from MainTimelineAdapter, size=%s", Integer.valueOf(latest));
            setData(items);
        }
        this.popupContainer.startAnimation(AnimationFactory.slideRightInAnimation());
        this.container.startAnimation(AnimationFactory.fadeInAnimation());
        // TOP|END with zero offsets pins the full-size window to the corner; the animations
        // started above run on its content as it appears.
        this.popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.END, 0, 0);
    }

    public void hide() {
        // Dismissal waits for the slide to end, because dismissing at once would cut the exit
        // animation off.
        TranslateAnimation slideRightOutAnimation = AnimationFactory.slideRightOutAnimation();
        slideRightOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (CalendarPopup.this.popupWindow != null) {
                    CalendarPopup.this.popupWindow.dismiss();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.container.startAnimation(AnimationFactory.fadeOutAnimation());
        this.popupContainer.startAnimation(slideRightOutAnimation);
    }

    /**
     * Returns null for empty input, which CalendarAdapter.setItems ignores.
     */
    private List<CalendarItem> buildItems(List<TimelineItem> items) {
        if (items == null || items.size() == 0) {
            Logger.warn(this, "Show calendar view : empty timeline data set, return directly");
            return null;
        }
        // Keyed by label text so that each age label appears once; birthday entries are added
        // first, and timeline groups may then replace them.
        Map<String, CalendarItem> calendarItems = new HashMap<>();
        int size = items.size();
        Calendar today = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar timelineItemDate = Calendar.getInstance();
        CalendarItem.Builder builder = new CalendarItem.Builder();
        selectedDate.setTimeInMillis(this.selectedTime);
        Set<CalendarItem> birthdays = buildBirthdayItems();
        if (CollectionUtils.isNotEmpty(birthdays)) {
            for (CalendarItem item : birthdays) {
                calendarItems.put(item.getText(), item);
            }
        }
        String dayOfBirth = ResourceUtils.getString(R.string.day_of_birth);
        String yearAge = ResourceUtils.getString(R.string.year_age);
        for (int i = 0; i < size; i++) {
            TimelineItem timelineItem = items.get(i);
            // Only group headers add rows, but the index i counts every timeline item, so the
            // stored position matches the timeline index.
            if (timelineItem instanceof GroupItem) {
                // The group's time is normalised through DateUtils and turned into a date value
                // that can be compared with the PhotoDates values used for birthdays and today.
                timelineItemDate.setTimeInMillis(DateUtils.toFormattedDate(timelineItem.getTimestamp()).timeMillis);
                long timestamp = DateUtils.toDateInt(timelineItemDate.getTimeInMillis());
                String text = AgeFormatter.getBabyAge(this.context, selectedDate, timelineItemDate);
                // The builder is reused: the highlight flag is reset here, but type and sub-text
                // keep earlier values on plain rows, which the adapter ignores for such rows.
                builder.setText(text).setHighlighted(false).setPosition(i).setTimestamp(timestamp);
                if (text.equals(dayOfBirth)) {
                    builder.setHighlighted(true);
                    builder.setType(CalendarItemType.DAY_OF_BIRTH);
                    builder.setSubText(DateUtils.newDateFormat("yyyy.MM.dd").format(selectedDate.getTime()));
                } else if (text.indexOf(yearAge) == text.length() - 1) {
                    builder.setHighlighted(true);
                    builder.setType(CalendarItemType.BIRTHDAY);
                    builder.setSubText(DateUtils.newDateFormat("yyyy.MM.dd").format(timelineItemDate.getTime()));
                }
                CalendarItem ageItem = builder.build();
                // For a repeated label the entry with the smaller date value wins, so the row
                // points to the earliest group with that age; a timeline group replaces a birthday
                // entry added earlier only when its date is earlier.
                if (calendarItems.containsKey(ageItem.getText())) {
                    if (calendarItems.get(ageItem.getText()).getTimestamp() > ageItem.getTimestamp()) {
                        calendarItems.put(ageItem.getText(), ageItem);
                    }
                } else {
                    calendarItems.put(ageItem.getText(), ageItem);
                }
            }
        }
        // Today gets its own row unless a highlighted row already falls on today's date.
        long todayTimestamp = PhotoDates.toDateInt(today.getTimeInMillis());
        boolean todayShowed = false;
        for (CalendarItem calendarItem : calendarItems.values()) {
            if (calendarItem.getTimestamp() == todayTimestamp && calendarItem.isHighlighted()) {
                todayShowed = true;
                break;
            }
        }
        if (!todayShowed) {
            String todayText = ResourceUtils.getString(R.string.today);
            // Position 0 targets the top of the timeline; the timestamp is the largest int, so the
            // descending sort places this row above every smaller date value.
            calendarItems.put(todayText, builder.setText(todayText).setSubText(DateUtils.newDateFormat("yyyy.MM.dd").format(today.getTime())).setHighlighted(true).setPosition(0).setType(CalendarItemType.TODAY).setTimestamp(Integer.MAX_VALUE).build());
        }
        List<CalendarItem> result = new ArrayList<>(calendarItems.values());
        // Sorts in descending order of date value, newest first; Long.signum keeps each comparator
        // result in the range -1 to 1.
        Collections.sort(result, (CalendarItem lhs, CalendarItem rhs) -> Long.signum(rhs.getTimestamp() - lhs.getTimestamp()));
        return result;
    }

    /**
     * Builds one entry for each completed year of age plus a day-of-birth entry, all with position
     * -1 so that clicks resolve them by date.
     */
    private Set<CalendarItem> buildBirthdayItems() {
        Calendar today = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(this.selectedTime);
        Set<CalendarItem> birthdays = CollectionUtils.newSet(15);
        CalendarItem.Builder builder = new CalendarItem.Builder();
        Calendar tempPastCalendar = Calendar.getInstance();
        // This gives today's month and day in the birth year.
        tempPastCalendar.set(Calendar.YEAR, birthdayCalendar.get(Calendar.YEAR));
        // This year's birthday has not come yet, so start from last year
        if (tempPastCalendar.before(birthdayCalendar)) {
            today.set(Calendar.YEAR, today.get(Calendar.YEAR) - 1);
        }
        // today now holds the latest anniversary of the birth that has already been reached.
        today.set(Calendar.MONTH, birthdayCalendar.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, birthdayCalendar.get(Calendar.DAY_OF_MONTH));
        // Example: birth on 10 May, six calendar years back, checked on 1 March. tempPastCalendar
        // is 1 March of the birth year, which is before the birth, so the year drops by one and
        // yearCount is 5; the loop then adds ages 5 down to 1, each dated 10 May of its year.
        int yearCount = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        while (yearCount > 0) {
            String birthdayText = yearCount + ResourceUtils.getString(R.string.year_age);
            long timestamp = PhotoDates.toDateInt(today.getTimeInMillis());
            birthdays.add(builder.setText(birthdayText).setSubText(DateUtils.newDateFormat("yyyy.MM.dd").format(today.getTime())).setHighlighted(true).setPosition(-1).setType(CalendarItemType.BIRTHDAY).setTimestamp(timestamp).build());
            yearCount--;
            // The year is recomputed from the birth year plus the remaining count, so each entry's
            // date matches the age in its label.
            today.set(Calendar.YEAR, birthdayCalendar.get(Calendar.YEAR) + yearCount);
        }
        // Added after the yearly entries; when yearCount starts at 0, as in the first year of
        // life, this is the only entry.
        long dayOfBirthTimestamp = PhotoDates.toDateInt(birthdayCalendar.getTimeInMillis());
        birthdays.add(builder.setText(ResourceUtils.getString(R.string.day_of_birth)).setSubText(DateUtils.newDateFormat("yyyy.MM.dd").format(birthdayCalendar.getTime())).setHighlighted(true).setPosition(-1).setType(CalendarItemType.DAY_OF_BIRTH).setTimestamp(dayOfBirthTimestamp).build());
        return birthdays;
    }
}
