/*
 * Static helpers for view highlighting, dialogs, enlarged touch targets, a year/month/day picker
 * and styled comment text. Most dialog builders funnel through showConfigurableDialog. It fills a
 * layout by fixed view ids and sends both buttons through one click listener that dismisses before
 * dispatching. Touch-target enlargement runs enlargeHitRect → setHitRectDelegate → waitForLayout,
 * which defers the work until the views have a nonzero size. The progress dialog lives in one
 * static WeakReference that showProgressDialog, dismissProgressDialog and isProgressDialogShowing
 * all read, so only one progress dialog is tracked at a time.
 */
package com.xiaomi.oga.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.WheelView;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.widget.ProgressDialog2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UiUtils {
    /**
     * Weak so this app-wide slot does not keep a dialog, or the activity context it was built
     * with, alive. get() may return null after collection, and every reader checks for that.
     */
    private static WeakReference<ProgressDialog> progressDialogRef;
    private static WeakReference<Dialog> dialogRef;

    private UiUtils() {

    }

    /**
     * The image's frame drawable is updated even when v is null. Only the background change
     * depends on v.
     */
    public static void setViewHighlight(View v, ImageView iv, boolean isHighlight) {
        setImageHighlight(iv, isHighlight);
        if (v == null) {
            return;
        }
        if (isHighlight) {
            v.setBackgroundColor(ResourceUtils.getColor(R.color.colorWhiteSemiTransparent));
        } else {
            v.setBackgroundColor(ResourceUtils.getColor(android.R.color.transparent));
        }
    }

    /**
     * A null ImageView is ignored. The flag only chooses between the selected and unselected frame
     * drawables.
     */
    public static void setImageHighlight(ImageView iv, boolean isHighlight) {
        if (iv != null) {
            iv.setImageResource(isHighlight ? R.drawable.choose_child_group
                    : R.drawable.choose_frame);
        }
    }

    /**
     * Dismisses the dialog, logging instead of throwing if dismissing fails.
     * @param dialog the DialogInterface to dismiss
     */
    public static void dismissDialogSafely(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        // Any Exception from dismiss, for example when the dialog's window is already gone, is
        // logged at debug level and swallowed.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.d("UiUtils", "dismiss dialog exception %s", e);
        }
    }

    /**
     * check activity is alive.
     * @param activity activity to check.
     * @return true if activity is alive, otherwise false.
     */
    public static boolean isActivityAlive(OgaLoginActivity activity) {
        // Only isDestroyed is checked, so an activity that is finishing but not yet destroyed
        // still counts as alive.
        return activity != null && !activity.isDestroyed();
    }

    /**
     * Each view is also re-enabled. A null or empty array does nothing, but a null element inside
     * the array would throw on setEnabled.
     */
    public static void setClickListenerAll(View.OnClickListener listener, View... v) {
        if (CollectionUtils.isEmpty(v)) {
            return;
        }
        for (View view : v) {
            view.setEnabled(true);
            view.setOnClickListener(listener);
        }
    }

    public static void showFullScreenDialog(AlertDialog dialog) {
        // show() runs first so the dialog window exists before it is resized. If getWindow returns
        // null, the dialog stays at its default size.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams alp = window.getAttributes();
        alp.width = WindowManager.LayoutParams.MATCH_PARENT;
        alp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(alp);
    }

    /**
     * Acts only when the direct parent is a View, because the TouchDelegate is installed on that
     * parent. Otherwise the call does nothing.
     */
    public static void enlargeHitRect(final View target, int extraHPadding, int extraVPadding) {
        ViewParent parent = target.getParent();
        if (parent instanceof View) {
            Logger.debug("UiUtils", "enlarge hit rect");
            enlargeHitRectByPadding(target, (View)parent, extraHPadding, extraVPadding);
        }
    }

    public static void enlargeHitRectByPadding(final View target, final View parentView,
                                               int extraPaddingH, int extraPaddingV) {
        // The padding is added on every side. A horizontal value of 8 widens the target by 16 in
        // total.
        setHitRectDelegate(target, parentView, new HitRectExpander(extraPaddingH, extraPaddingV));
    }

    public static void setHitRectDelegate(final View target, final View parentView,
                                          final HitRectAdjuster adjuster) {
        // Deferred until layout, because before layout the hit rect is built from zero bounds. The
        // block also runs when the waiter reports false, which can happen while a view is still
        // unsized.
        waitForLayout(new OnLayoutCompleteListener() {
            @Override
            public void onComplete(boolean allLaidOut) {
                Rect hitRect = new Rect();
                target.getHitRect(hitRect);

                // getHitRect gives the rect in the parent's coordinates. The adjuster may change
                // this instance and return it, as HitRectExpander does.
                Rect newHitRect = adjuster.adjustHitRect(target, parentView, hitRect);
                // A parent holds only one TouchDelegate, so enlarging a second child of the same
                // parent replaces the first child's delegate.
                parentView.setTouchDelegate(new TouchDelegate(newHitRect, target));
            }
        }, target, parentView);
    }

    public static void waitForLayout(OnLayoutCompleteListener callback, View... target) {
        // An empty view array is rejected with IllegalArgumentException, because the waiter could
        // never finish for it.
        if (CollectionUtils.size(target) <= 0) {
            throw new IllegalArgumentException("waitLayoutComplete : should not be empty views");
        }

        // Fast path: every view already has a size, so the callback runs at once, on the caller's
        // thread, with true.
        if (areAllLaidOut(target)) {
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }
        // One waiter is shared by all views, so its layout count and its called flag cover them
        // together.
        LayoutWaiter layoutWaiter = new LayoutWaiter(callback, target);
        for (View view : target) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutWaiter);
        }
    }

    private static boolean areAllLaidOut(View... views) {
        for (View view : views) {
            if (!isLaidOut(view)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A zero width or height counts as not laid out. A view that really measures to 0 never passes
     * this check, so the waiter falls back on its layout count.
     */
    private static boolean isLaidOut(View view) {
        return view.getWidth() != 0 && view.getHeight() != 0;
    }

    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void showWaitDialog(Context context) {
        // A dialog needs a live activity window. Application contexts and destroyed activities are
        // only logged.
        if (isActivityContext(context)) {
            showProgressDialog(context, context.getString(R.string.plz_wait));
        } else {
            Logger.e("UiUtils", "invalid activity context %s when pop up dialog", context);
        }
    }

    /**
     * Reuses the tracked dialog while it is showing. Otherwise it builds a new one bound to this
     * context, so a dialog that is no longer showing is never shown again.
     */
    public static void showProgressDialog(Context context, String msg) {
        if (context == null) {
            return;
        }
        ProgressDialog dialog = null;
        if (progressDialogRef != null) {
            dialog = progressDialogRef.get();
        }
        if (dialog == null || !dialog.isShowing()) {
            // At this point the old dialog is either collected (null, which dismissDialogSafely
            // ignores) or not showing.
            dismissDialogSafely(dialog);

            dialog = new ProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            progressDialogRef = new WeakReference<>(dialog);
        }
        // A dialog that is already showing is kept as it is, and msg is not applied to it.
        if (!dialog.isShowing()) {
            // BadTokenException happens when the context's window is no longer valid. It is
            // swallowed, which leaves the dialog unshown.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException exception) {
                //nothing to do here
            }
        }
    }


    /**
     * Dismisses the dialog but keeps the reference. The next showProgressDialog sees that it is
     * not showing and builds a fresh one.
     */
    public static void dismissProgressDialog() {
        if (progressDialogRef == null) {
            return;
        }
        ProgressDialog dialog = progressDialogRef.get();
        if (dialog != null) {
            dismissDialogSafely(dialog);
        }
    }

    /**
     * check whether progress dialog is showing, been exposed to facilitate
     * dismiss when receiving result callback.
     * @return true if the progress dialog is shown, otherwise false.
     */
    public static boolean isProgressDialogShowing() {
        // False when no progress dialog was ever shown or when the referenced one has been
        // collected.
        if (progressDialogRef == null) {
            return false;
        }
        ProgressDialog dialog = progressDialogRef.get();
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Only null and destroyed activities count as dead. Application and service contexts are
     * always treated as alive.
     */
    public static boolean isContextDead(Context context) {
        return context == null
                || (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static boolean isActivityContext(Context context) {
        return context instanceof Activity && !isContextDead(context);
    }

    public static void setFullScreen(Activity activity) {
        // requestWindowFeature must run before the activity sets its content view, so call this
        // before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * present default 2 button dialog
     *
     * @param context        the window context
     * @param layoutId       custom layout id (default can be -1)
     * @param msgTitle       title string (title view find by id R.id.title,
     *                       if customer layout is not equal to standard layout please check setting)
     * @param msgContent     message string (message view find by R.id.message id)
     * @param okListener     okListener
     * @param cancelListener cancelListener
     */
    public static void showDefaultDialog(Context context, int layoutId, String msgTitle,
                                         String msgContent, View.OnClickListener okListener,
                                         View.OnClickListener cancelListener) {
        // Null button texts keep the labels defined in the layout.
        showDefaultDialogWithButtons(context, layoutId, msgTitle, msgContent,
                null, null, okListener, cancelListener);
    }

    public static void showDefaultDialogWithButtons(Context context, int layoutId,
                                                    String msgTitle, String msgContent,
                                                    String buttonConfirm, String buttonCancel,
                                                    View.OnClickListener okListener,
                                                    View.OnClickListener cancelListener) {
        showDefaultDialogWithKey(context, layoutId, msgTitle, msgContent,
                buttonConfirm, buttonCancel, okListener, cancelListener, null);
    }

    public static void showDefaultDialogWithKey(Context context, int layoutId,
                                                String msgTitle, String msgContent,
                                                String buttonConfirm, String buttonCancel,
                                                View.OnClickListener okListener,
                                                View.OnClickListener cancelListener,
                                                DialogInterface.OnKeyListener onKeyListener) {
        // Passes false for hideCancelButton, so every dialog built through this chain has both
        // buttons.
        showConfigurableDialog(context, layoutId, msgTitle, msgContent,
                buttonConfirm, buttonCancel, okListener, cancelListener, onKeyListener, false);
    }

    public static void showConfigurableDialog(Context context, int layoutId,
                                                final String msgTitle, String msgContent,
                                                String buttonConfirm, String buttonCancel,
                                                final View.OnClickListener okListener,
                                                final View.OnClickListener cancelListener,
                                                DialogInterface.OnKeyListener onKeyListener, boolean hideCancelButton) {
        // A destroyed activity gets no dialog and no callback. Contexts that are not activities
        // pass through.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialogRef = new WeakReference<>(dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // -1 selects the default layout. Any other layout needs tx_cancel, btn_confirm, title and
        // message ids, or those parts are skipped and logged.
        if (layoutId != -1) {
            dialog.setContentView(layoutId);
        } else {
            dialog.setContentView(R.layout.alert_dialog_default);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background define the visible
            // shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        //set button listener
        Button cancel = (Button) dialog.findViewById(R.id.tx_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        // An empty title or a missing title view leaves whatever text the layout declares.
        if (CollectionUtils.isNotEmpty(msgTitle) && title != null) {
            title.setText(msgTitle);
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Title TextView for title found" +
                    " or empty title text");
        }
        TextView message = (TextView) dialog.findViewById(R.id.message);
        if (CollectionUtils.isNotEmpty(msgContent) && message != null) {
            message.setText(msgContent);
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Content TextView for" +
                    " message found or empty message text");
        }
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // The dialog is dismissed before dispatch, so it closes even when the matching
                // listener is null.
                dialog.dismiss();
                if (id == R.id.tx_cancel) {
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                } else if (id == R.id.btn_confirm) {
                    if (okListener != null) {
                        okListener.onClick(view);
                    }
                }
            }

        };

        if (cancel != null) {
            // A hidden cancel button gets no listener, so only confirm or the key listener can end
            // the dialog.
            if (hideCancelButton) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setOnClickListener(onclickListener);
                if (CollectionUtils.isNotEmpty(buttonCancel)) {
                    cancel.setText(buttonCancel);
                }
            }
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Button Cancel found, check the layoutId");
        }

        if (confirm != null) {
            confirm.setOnClickListener(onclickListener);
            if (CollectionUtils.isNotEmpty(buttonConfirm)) {
                confirm.setText(buttonConfirm);
            }
        } else {
            Logger.d(UiUtils.class, "Show Default Dialog : No Button Confirm found, check the layoutId");
        }

        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }

        // Touches outside do not close the dialog. Back-key handling is left to the platform
        // default or to onKeyListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 从给定的参数构建单按钮对话框
     * @param button Text Of button
     * @param confirmListener Listener for confirm
     * @param keyListener Listener for Key event
     */
    public static void showSingleButtonDialog(Context context,
                                       String title,
                                       String content,
                                       String button,
                                       View.OnClickListener confirmListener,
                                       DialogInterface.OnKeyListener keyListener) {
        // Uses the default layout (-1), no cancel text or listener, and true to hide the cancel
        // button.
        showConfigurableDialog(context, -1, title, content, button, null, confirmListener,
                null, keyListener, true);
    }

    public static void showTwoButtonDialog(Context context, String msgContent,
                                           View.OnClickListener okListener,
                                           View.OnClickListener cancelListener) {
        // A null title leaves the default layout's own title text.
        showDefaultDialog(context, -1, null, msgContent, okListener, cancelListener);
    }

    public static void showTwoButtonDialogWithMessage(Context context, String msgTitle, String msgContent,
                                           View.OnClickListener okListener, View.OnClickListener cancelListener) {
        showDefaultDialog(context, -1, msgTitle, msgContent, okListener, cancelListener);
    }

    public static ProgressDialog2 createLoadingDialog(Context context) {
        return new ProgressDialog2(context);
    }

    public static void showBirthdayDialog(Context context, final View.OnClickListener confirmListener, long oldBirthday,
            final OnBirthdaySetListener dateSetListener) {
        // A null dateSetListener is allowed. Confirm then only triggers confirmListener.
        showDatePickerDialog(context, ResourceUtils.getString(R.string.set_birthday_title), oldBirthday, confirmListener, new OnDateSetListener() {
            @Override
            public void onDateSet(long newBirthday) {
                if (dateSetListener != null) {
                    dateSetListener.onBirthdaySet(newBirthday);
                }
            }
        });
    }

    /**
     * Shows a year / month / day picker dialog.
     * @param oldTime initial time in millis, 0 for now
     * @param dateSetListener receives the picked time in millis on confirm
     */
    public static void showDatePickerDialog(Context context, String titleText, long oldTime, final View.OnClickListener confirmListener,
                                            final OnDateSetListener dateSetListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.me_baby_info_bday_picker, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(contentView).create();
        final WheelView year = (WheelView) contentView.findViewById(R.id.year);
        final WheelView month = (WheelView) contentView.findViewById(R.id.month);
        final WheelView day = (WheelView) contentView.findViewById(R.id.day);
        ((TextView) contentView.findViewById(R.id.title)).setText(titleText);
        // Shared by both wheel listeners and the confirm handler. It holds the date being picked
        // and keeps the time of day it was first set to.
        final Calendar calendar = Calendar.getInstance();
        final List<String> dayItems = new ArrayList<>();

        calendar.setTimeInMillis(System.currentTimeMillis());

        // The newest selectable year comes from the current time and is read before oldTime is
        // applied.
        int currYear = calendar.get(Calendar.YEAR);

        // 0 means "no previous date", so the picker opens on today.
        if (oldTime != 0) {
            calendar.setTimeInMillis(oldTime);
        }

        List<String> yearItems = new ArrayList<>();
        // Year item i is the year 1900 + i, so index 0 is 1900.
        for (int index = 1900; index <= currYear; ++index) {
            yearItems.add(String.valueOf(index));
        }
        year.setItems(yearItems);

        // The month wheel index is used directly as the 0-based Calendar month when confirming.
        List<String> monthItems = Arrays.asList(ResourceUtils.getStringArray(R.array.month));
        month.setItems(monthItems);

        // The day count follows the calendar's month: a February in a leap year gives items "1" to
        // "29".
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int index = 1; index <= days; ++index) {
            dayItems.add(String.valueOf(index));
        }
        // dayItems is the same list the listeners later clear and refill in place.
        day.setItems(dayItems);
        year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onChanged(int index, String item) {
                Logger.debug(this, "Wheel view year changed, current is %s", item);
                super.onChanged(index, item);
                // The day is set to 1 before the year changes so that Calendar cannot roll over.
                // From Feb 29 to a non-leap year it would otherwise become Mar 1; here the day is
                // clamped to min(29, 28) = 28.
                int previousDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.valueOf(item));
                int daysIndex = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(previousDay, daysIndex));
                // The wheel's day index is read before the items are rebuilt and restored after,
                // so the visible day position survives the rebuild.
                int currentDaySelected = day.getSeletedIndex();
                dayItems.clear();
                for (int dayOfMonth = 1; dayOfMonth <= daysIndex; ++dayOfMonth) {
                    dayItems.add(String.valueOf(dayOfMonth));
                }
                day.setItems(dayItems);
                day.setSeletion(currentDaySelected);
            }
        });
        month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onChanged(int index, String item) {
                Logger.debug(this, "Wheel view month changed, current is %s", index);
                super.onChanged(index, item);
                // Same save, reset-to-1 and clamp sequence as the year listener, applied when the
                // month changes.
                int previousDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, index - 1);
                int daysIndex = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(previousDay, daysIndex));
                int currentDaySelected = day.getSeletedIndex();
                dayItems.clear();
                for (int dayOfMonth = 1; dayOfMonth <= daysIndex; ++dayOfMonth) {
                    dayItems.add(String.valueOf(dayOfMonth));
                }
                day.setItems(dayItems);
                day.setSeletion(currentDaySelected);
            }
        });
        // Selections are indexes: year − 1900, the 0-based month, and day − 1, so the 15th is
        // index 14.
        year.setSeletion(calendar.get(Calendar.YEAR) - 1900);
        month.setSeletion(calendar.get(Calendar.MONTH));
        day.setSeletion(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        Button yes = (Button) contentView.findViewById(R.id.btn_confirm);
        Button no = (Button) contentView.findViewById(R.id.tx_cancel);

        // One listener serves both buttons. Both dismiss the dialog, but only confirm reads the
        // wheels.
        View.OnClickListener yesNoClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (id == R.id.btn_confirm) {
                    // Indexes are turned back into values: year index 0 → 1900, day index 14 → 15.
                    String configYear = String.valueOf(year.getSeletedIndex() + 1900);
                    int configMonth = month.getSeletedIndex();
                    String configDay = String.valueOf(day.getSeletedIndex() + 1);

                    int yearValue = Integer.valueOf(configYear);
                    int dayValue = Integer.valueOf(configDay);

                    // Only year, month and day are replaced. Hour, minute, second and millisecond
                    // stay from now or oldTime, and they are included in the millis that are
                    // returned.
                    calendar.set(Calendar.YEAR, yearValue);
                    calendar.set(Calendar.MONTH, configMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, dayValue);
                    if (dateSetListener != null) {
                        // dateSetListener runs before confirmListener.
                        dateSetListener.onDateSet(calendar.getTimeInMillis());
                    }
                    if (confirmListener != null) {
                        confirmListener.onClick(view);
                    }
                }
            }
        };
        yes.setOnClickListener(yesNoClick);
        no.setOnClickListener(yesNoClick);

        dialog.show();
    }

    public static TextView createCommentTextView(Context context, CommentRecord commentRecord) {
        StringBuilder builder = new StringBuilder();
        String nickname = commentRecord.getNickname();
        // The text reads nickname, then the reply-to resource string plus the target nickname when
        // there is one, then ": " and the content.
        builder.append(nickname);
        String targetNickname = commentRecord.getReplyToNickname();
        Logger.debug(UiUtils.class, "Comment KeyBoard : in UiUtils, replyToId:%s, nickname:%s", commentRecord.getReplyTo(),
                commentRecord.getReplyToNickname());
        if (CollectionUtils.isNotEmpty(targetNickname)) {
            String replyTo = ResourceUtils.getString(R.string.reply_to);
            builder.append(replyTo);
            builder.append(targetNickname);
        }
        builder.append(": ").append(commentRecord.getContent());
        String content = builder.toString();
        SpannableString spannableString = new SpannableString(content);
        // The nickname is prepended, so it is found at 0. For "Ann" the bold black span covers 0
        // to 3.
        int nameStart = content.indexOf(nickname);
        int nameEnd = nameStart + nickname.length();
        int black = ResourceUtils.getColor(R.color.black2);
        if (nameStart >= 0) {
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(black), nameStart, nameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (StringUtils.isNotEmpty(targetNickname)) {
            // The search starts at nameEnd + 1, so a reply to a user with the same nickname styles
            // the second occurrence, not the leading name.
            int replyToStart = content.indexOf(targetNickname, nameEnd + 1);
            if (replyToStart >= 0) {
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), replyToStart, replyToStart + targetNickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(black), replyToStart, replyToStart + targetNickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        TextView commentView = new TextView(context);
        // Gray is the base color, and the spans override it for the names.
        commentView.setTextColor(ResourceUtils.getColor(R.color.gray3));
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        commentView.setText(spannableString);
        // The record is stored as the tag so click handlers can get the comment back from the
        // view.
        commentView.setTag(commentRecord);
        // setPadding takes pixels, so the bottom gap is 10 px on every screen density.
        commentView.setPadding(0, 0, 0, 10);
        Drawable background = ResourceUtils.getDrawable(R.drawable.timeline_comment_text_bg);
        commentView.setBackground(background);
        return commentView;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null InputMethodManager is skipped quietly.
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setCoverImage(ImageView imageView) {
        setCenterCropImage(imageView, R.drawable.default_cover);
    }

    public static void setCenterCropImage(ImageView imageView, @DrawableRes int resId) {
            // CENTER_CROP scales the image to fill the view and crops what overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(resId);
    }

    public interface OnBirthdaySetListener {
        void onBirthdaySet(long newBirthday);
    }

    public interface OnDateSetListener {
        void onDateSet(long date);
    }

    /**
     * Grows a hit rect by fixed amounts on each side.
     */
    private static class HitRectExpander implements HitRectAdjuster {
        private int horizontalPadding;
        private int verticalPadding;
        public HitRectExpander(int extraPaddingH, int extraPaddingV) {
            horizontalPadding = extraPaddingH;
            verticalPadding = extraPaddingV;
        }
        @Override
        public Rect adjustHitRect(View child, View parentView, Rect hitRect) {
            // A negative inset grows the rect. (10,10,50,30) with h=8, v=4 becomes (2,6,58,34).
            hitRect.inset(-horizontalPadding, -verticalPadding);
            return hitRect;
        }
    }

    /**
     * Global-layout listener that fires the completion callback at most once for a group of views.
     */
    private static class LayoutWaiter implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Counts callbacks from every observer the waiter is registered on, not layout passes per
         * view.
         */
        private int layoutCount;
        private boolean called = false;
        private final OnLayoutCompleteListener callback;
        private final View[] views;

        LayoutWaiter(OnLayoutCompleteListener callback, View... views) {
            this.callback = callback;
            this.views = views;
        }

        @Override
        public void onGlobalLayout() {
            layoutCount++;
            if (areAllLaidOut(views)) {
                if (callback != null) {
                    // The callback gets false here too, even though all views now have a size.
                    invokeCallback();
                }
                for (View view : views) {
                    try {
                        // Removal is tried on each view separately, so one failure is logged
                        // without stopping the rest.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Exception e) {
                        Logger.e(this, "removeOnGlobalLayoutListener %s", e);
                    }
                }
            } else if (layoutCount == CollectionUtils.size(views)) {
                if (callback != null) {
                    invokeCallback();
                }
            }
        }

        private void invokeCallback() {
            // This guard is what keeps the callback to a single call once the fallback has fired.
            if (isCalled()) {
                return;
            }

            callback.onComplete(false);
            called = true;
        }

        public boolean isCalled() {
            return called;
        }
    }

    /**
     * Computes the touch area a parent view delegates to a child view.
     */
    public interface HitRectAdjuster {
        /**
         *
         * @param child the expanded view
         * @param parent the parent view of expanded view
         * @param hitRect the hit rect of child
         * @return new hit rect
         */
        Rect adjustHitRect(View child, View parent, Rect hitRect);
    }

    /**
     * Invoked with true when all views are already laid out. Otherwise invoked
     * once with false, either when all views have been laid out or when global
     * layout has fired as many times as there are views.
     */
    public interface OnLayoutCompleteListener {

        /**
         *
         * @param allLaidOut whether all views are laid out.
         */
        void onComplete(boolean allLaidOut);

    }
}
