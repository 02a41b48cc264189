/*
 * A floating popup with three image buttons (replace, rotate, mirror) that forwards each tap and
 * its own dismissal to one ActionListener. The listener must be set with setListener before the
 * user acts, since every callback checks for null and otherwise does nothing. showNearAnchor
 * places the popup below or above the anchor, whichever side has more room within the parent. It
 * centres the popup horizontally on the anchor.
 */
package com.xiaomi.oga.collage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.xiaomi.oga.R;

class CollageControlPopup extends PopupWindow {
    interface ActionListener {
        void onReplace();

        void onRotate();

        void onPopupDismiss();

        void onMirror();
    }

    private Context context;
    private CollageControlPopup.ActionListener listener;
    private int popupWidth;
    private int popupHeight;
    private int margin;

    CollageControlPopup(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        final View view = View.inflate(context, R.layout.collage_dialog, null);
        setContentView(view);
        // The popup is outside-touchable and focusable and has a transparent background, so a tap
        // elsewhere closes it and the dismiss listener fires.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupDismiss();
                }
            }
        });
        final Resources resources = context.getResources();
        // These pixel sizes are read once and fix the popup's size; showNearAnchor also uses them
        // to centre and offset the popup.
        popupWidth = resources.getDimensionPixelSize(R.dimen.collage_control_popup_width1);
        popupHeight = resources.getDimensionPixelSize(R.dimen.collage_control_popup_height);
        margin = resources.getDimensionPixelSize(R.dimen.collage_dialog_margin);
        setWidth(popupWidth);
        setHeight(popupHeight);
        final ImageView replace = (ImageView) view.findViewById(R.id.replace);
        final ImageView rotate = (ImageView) view.findViewById(R.id.rotate);
        final ImageView mirror = (ImageView) view.findViewById(R.id.mirror);
        // clickListener is a field initializer, and those run before the constructor body calls
        // init, so it is already non-null here.
        replace.setOnClickListener(clickListener);
        rotate.setOnClickListener(clickListener);
        mirror.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.replace:
                    if (listener != null) {
                        listener.onReplace();
                    }
                    break;
                case R.id.rotate:
                    if (listener != null) {
                        listener.onRotate();
                    }
                    break;
                case R.id.mirror:
                    if (listener != null) {
                        listener.onMirror();
                    }
                    break;
            }
        }
    };

    void setListener(CollageControlPopup.ActionListener listener) {
        this.listener = listener;
    }

    public void showNearAnchor(View anchorParent, View anchor) {
        final int[] outLoc = new int[2];
        final int[] parentLoc = new int[2];

        anchor.getLocationOnScreen(outLoc);
        anchorParent.getLocationOnScreen(parentLoc);

        // Both values are screen coordinates, and the integer halving truncates. For example, a
        // parent at top 100 with height 800 gives a threshold of 500, and an anchor at top 600
        // with height 200 has its centre at 700, so the popup goes above at 600 - popupHeight -
        // margin.
        final float threshold = parentLoc[1] + anchorParent.getHeight() / 2;
        final float center = outLoc[1] + anchor.getHeight() / 2;
        int yPos;

        if (center < threshold) {
            yPos = outLoc[1] + anchor.getHeight() + margin;
        } else {
            yPos = outLoc[1] - popupHeight - margin;
        }
        // If the popup would start above the screen, first try centring it on the anchor's top
        // edge; if that is still negative, put it a margin below the anchor's top.
        if (yPos < 0) {
            yPos = Math.round(outLoc[1] - popupHeight / 2.0f);
        }
        if (yPos < 0) {
            yPos = outLoc[1] + margin;
        }
        // The x value is not clamped, so a wide popup over an anchor near the left edge can get a
        // negative x.
        super.showAtLocation(anchorParent, Gravity.TOP | Gravity.START,
                outLoc[0] + anchor.getWidth() / 2 - popupWidth / 2,
                yPos);
    }

}
