/*
 * A bottom-anchored, title-less dialog fragment holding one edit box with a clear button and a
 * submit button. Callers set the initial text, selection mode, length limit and a TextWatcher
 * before showing; the show listener then copies these onto the EditText. onCreateDialog records
 * the display height, which KeyboardWatcher compares with the root view's on-screen position after
 * each layout to dismiss once the view sits back at the bottom. Submit and onPause also dismiss,
 * both through dismissIfShowing.
 */
package com.xiaomi.oga.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.xiaomi.oga.R;

public class AppendTextDialog extends DialogFragment {

    private EditText editText;
    private View rootView;
    private String initialText;
    /**
     * Read only in the show listener: true selects the whole initial text, false puts the caret
     * after it.
     */
    private boolean selectAllText = false;
    /**
     * Values of zero or below, including the default -1, leave the EditText's filters unchanged.
     */
    private int maxLength = -1;
    private TextWatcher textWatcher;

    /**
     * Set in onCreateDialog and stays 0 if the dialog has no window; KeyboardWatcher measures
     * offsets from it.
     */
    private int screenHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied here; the
        // window size is set in onStart instead.
        rootView = inflater.inflate(R.layout.text_append_edit_text, null);
        editText = (EditText)rootView.findViewById(R.id.text_append_edit_text);
        // Runs KeyboardWatcher after every layout pass of this view for as long as the view lives.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher());
        rootView.findViewById(R.id.text_append_edit_text_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        rootView.findViewById(R.id.text_append_edit_text_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned on submit; a caller sees the text only through the
                // TextWatcher it registered.
                dismissIfShowing();
            }
        });
        // Lets the requestFocus in onActivityCreated take focus so the keyboard can open on this
        // field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The listener runs once the dialog is visible, after onCreateView has set editText, so
        // setter values given after show() wait until the next show.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (initialText != null) {
                    // The text is set before the watcher is attached, so the caller's watcher does
                    // not see the initial text as an edit.
                    editText.setText(initialText);
                    if (selectAllText) {
                        // For "abc" this selects 0 to 3; the else branch puts the caret at 3.
                        editText.setSelection(0, initialText.length());
                    } else {
                        editText.setSelection(initialText.length());
                    }
                }
                if (textWatcher != null) {
                    editText.addTextChangedListener(textWatcher);
                }
                if (maxLength > 0) {
                    // Replaces any filters the EditText had; set after setText, it limits later
                    // edits.
                    editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                }
            }
        });
        // hide the title and remember the screen height
        Window window = dialog.getWindow();
        if (window != null) {
            // Must come before the dialog gets its content, which is why it is done here rather
            // than in onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            Point size = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bring up the keyboard
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Asks for the keyboard whenever this window gains focus.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                editText.requestFocus();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Bottom gravity, full width, no dimming and a transparent background make only the
            // layout's own drawing show, pinned to the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window activityWindow = getActivity().getWindow();
        if (activityWindow != null) {
            // ADJUST_NOTHING keeps the activity underneath from resizing or panning when the
            // keyboard opens; only the dialog window moves.
            activityWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onPause() {
        // Closing on pause keeps the dialog from being left open while the activity is in the
        // background.
        dismissIfShowing();
        super.onPause();
    }

    private void dismissIfShowing() {
        Dialog dialog = getDialog();
        // Several paths (submit, pause, KeyboardWatcher) may call this; the check makes only a
        // visible dialog call dismiss().
        if (dialog != null && dialog.isShowing()) {
            dismiss();
        }
    }

    public void setTextWatcher(TextWatcher watcher) {
        textWatcher = watcher;
    }

    /**
     * A null text leaves the field empty and makes selectAll have no effect.
     */
    public void setInitialText(String text, boolean selectAll) {
        initialText = text;
        selectAllText = selectAll;
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        // False before the dialog exists and after it is dismissed.
        return dialog != null && dialog.isShowing();
    }

    // dismisses the dialog once the view drops back to the bottom of the screen, i.e. the keyboard was closed
    private class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Zero until a layout places the view above the bottom; the dismiss branch never resets
         * it.
         */
        int lastOffset = 0;
        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            // Example: screenHeight 1920, view top 1100, height 200 gives 620 while the keyboard
            // is open; once the keyboard closes the top becomes 1720 and the offset 0.
            int offsetFromBottom = screenHeight - location[1] - rootView.getHeight();
            // Needs a nonzero earlier offset, so a first layout already at the bottom is only
            // recorded and does not dismiss.
            if (lastOffset != 0 && offsetFromBottom == 0) {
                dismissIfShowing();
            } else {
                lastOffset = offsetFromBottom;
            }
        }
    }
}
