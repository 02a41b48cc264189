/*
 * Shows one of two guide images, chosen by newInstance, across the full width at the bottom of the
 * screen. When the user cancels it, it records in app preferences that the guide was seen. The
 * image id travels in the fragment arguments, so onCreate rebuilds resId and secondPage from them,
 * including after the fragment is recreated. Tapping the image, touching outside or pressing back
 * cancels the dialog, which leads to onCancel.
 */
package com.xiaomi.oga.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;

public class GuideDialogFragment extends DialogFragment {
    private int resId;
    private boolean secondPage;
    private static String resIdKey = "resid";
    public static GuideDialogFragment newInstance(boolean secondPage) {
        GuideDialogFragment dialog = new GuideDialogFragment();
        dialog.secondPage = secondPage;
        Bundle args = new Bundle();
        // secondPage is recomputed in onCreate from this stored id, so the argument alone decides
        // which page counts as shown.
        int id = secondPage ? R.drawable.collect_guide_page2 : R.drawable.collect_guide_page1;
        args.putInt(resIdKey, id);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        // Falls back to the first page when no arguments supplied an id, since getInt returns 0
        // for a missing key.
        if (resId == 0) {
            resId = R.drawable.collect_guide_page1;
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(resId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });
        Window window = getDialog().getWindow();
        // Clearing the background and decor padding, then setting bottom gravity and match-parent
        // width, makes the image span the screen width at the bottom edge.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return imageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        if (args != null) {
            resId = args.getInt(resIdKey);
            secondPage = resId == R.drawable.collect_guide_page2;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling is the only path that stores the preference, and secondPage is the only value
        // passed with it.
        AppPrefs.setCollectGuideShown(getActivity(), secondPage);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the activity has saved its state throws IllegalStateException; here it is
        // logged and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.e(this, "GuideDialogFragment show error!");
        }
    }
}
