/*
 * Draws one sidebar avatar: a rounded image filling the layout, an owner badge in the bottom-end
 * corner, and an unread dot in the top-end corner that starts hidden. Every constructor leads to
 * initViews, which builds the three children in code and adds them. Callers then toggle the
 * current-baby border, the badge and the dot, and set the picture from a resource or a file path.
 */
package com.xiaomi.oga.main.sidebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.RoundedImageView;

public class SidebarAvatar extends RelativeLayout {
    private RoundedImageView avatarImage;
    private ImageView ownerBadge;
    private ImageView unreadDot;

    /**
     * Used as raw pixels, since setPadding takes pixels. The padding insets the image and keeps
     * the badge and dot off the edges.
     */
    private final int padding = 5;
    private final int margin = 5;
    private final float borderWidth = 5;

    public SidebarAvatar(Context context) {
        super(context);
        initViews(context);
    }

    public SidebarAvatar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SidebarAvatar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SidebarAvatar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        avatarImage = new RoundedImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Deferred with post so the height is read after the view has had a chance to be measured,
        // since getMeasuredHeight returns 0 before measuring. Half the height gives a circle; for
        // example, a height of 120 gives a radius of 60.
        avatarImage.post(new Runnable() {
            @Override
            public void run() {
                //setup corner
                int radius = avatarImage.getMeasuredHeight() / 2;
                avatarImage.setCornerRadius(radius);
            }
        });

        // init sub view
        ownerBadge = new ImageView(context);
        // The badge starts visible, so setOwner has to be called to hide it.
        ownerBadge.setImageResource(R.drawable.sideslide_avatar_minebaby);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_END, 1);
        params.addRule(ALIGN_PARENT_BOTTOM, 1);
        ownerBadge.setPadding(0, 0, padding, padding);
        LayoutParams fL = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        unreadDot = new ImageView(context);
        LayoutParams unreadLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unreadDot.setImageResource(R.drawable.unread_msg_dot_red);
        unreadLp.addRule(ALIGN_PARENT_END, 1);
        unreadLp.addRule(ALIGN_PARENT_TOP, 1);
        unreadDot.setPadding(0, padding, padding, 0);
        // INVISIBLE hides the dot but keeps its space in the layout.
        unreadDot.setVisibility(INVISIBLE);

        // Children are added in this order so the badge and dot, added later, are drawn over the
        // avatar image.
        addView(avatarImage, fL);
        addView(ownerBadge, params);
        addView(unreadDot, unreadLp);
        avatarImage.setPadding(padding, padding, padding, padding);
        avatarImage.setImageResource(R.drawable.default_avatar_baby);
        avatarImage.setBorderColor(ResourceUtils.getColor(R.color.red_1));
    }

    /**
     * Only the border width changes here; the border color was set once in initViews.
     */
    public void setCurrentBaby(boolean isCurrent) {
        if (isCurrent) {
            avatarImage.setBorderWidth(borderWidth);
        } else {
            avatarImage.setBorderWidth(0.0F);
        }

        invalidate();
    }

    public void setOwner(boolean isOwner) {
        UiUtils.setViewVisible(ownerBadge, isOwner);
    }

    public void setHasMessages(boolean hasMessages) {
        UiUtils.setViewVisible(unreadDot, hasMessages);
    }

    public void setImageResource(int resId) {
        avatarImage.setImageResource(resId);
    }

    /**
     * The picture goes through ImageLoader with an oval display shape rather than being set on the
     * image view directly.
     */
    public void setImagePath(String path) {
        DisplayOptions displayOpts = new DisplayOptions.Builder()
                .setShape(DisplayOptions.Shape.OVAL)
                .build();
        ImageLoader.getInstance().loadUrl(getContext(), path, avatarImage, displayOpts);
    }
}
