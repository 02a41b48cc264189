/*
 * A vertical LinearLayout inflated from direct_relation_widget. Its role label is set from its own
 * view id in onFinishInflate: R.id.father gives father, and any other id gives mother.
 * setAvailable switches between a taken slot (avatar, action, visit count) and the add button.
 * setMe and setFounder store flags that decide whether the tag shows and which text it holds. The
 * two listener setters attach clicks to the avatar and to the add button.
 */
package com.xiaomi.oga.main.me.myFamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.Locale;

/**
 * The mother or father slot of the family list (its role comes from its id, R.id.mother or
 * R.id.father). Taken: avatar, role, "me"/"founder" marks, last action and visit count, and a tap
 * opens the member. Empty: an add button that invites.
 */
public class DirectRelationWidget extends LinearLayout {
    private final RoundImageViewWithIcon avatar;
    private final TextView name;
    private final TextView tag;
    private final TextView latestAction;
    private final TextView visitTime;
    private final View addButton;
    /**
     * Both flags are read by setAvailable and by updateTag. updateTag sets the tag's visibility
     * without checking availability, so whichever of these calls runs last decides whether the tag
     * is shown.
     */
    private boolean me;
    private boolean founder;

    public DirectRelationWidget(Context context) {
        this(context, null);
    }

    public DirectRelationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.direct_relation_widget, this, true);
        avatar = (RoundImageViewWithIcon) findViewById(R.id.relation_avatar);
        name = (TextView) findViewById(R.id.relation_name);
        tag = (TextView) findViewById(R.id.relation_tag);
        latestAction = (TextView) findViewById(R.id.latest_action);
        visitTime = (TextView) findViewById(R.id.visit_time);
        addButton = findViewById(R.id.relation_add);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Any id other than R.id.father, including no id, is labelled as mother.
        name.setText(getId() == R.id.father ? R.string.father : R.string.mother);
    }

    public void setAvailable(boolean available) {
        int taken = available ? VISIBLE : GONE;
        avatar.setVisibility(taken);
        latestAction.setVisibility(taken);
        visitTime.setVisibility(taken);
        // The tag is shown only for a taken slot that is also "me" or the founder.
        tag.setVisibility(available && (me || founder) ? VISIBLE : GONE);
        addButton.setVisibility(available ? GONE : VISIBLE);
    }

    public void setMe(boolean me) {
        this.me = me;
        // The camera badge on the avatar is shown only on the current user's own slot.
        avatar.setIconVisibility(me);
        updateTag();
    }

    public void setFounder(boolean founder) {
        this.founder = founder;
        updateTag();
    }

    private void updateTag() {
        tag.setVisibility(me || founder ? VISIBLE : GONE);
        // When both flags are set, "me" wins over "founder".
        tag.setText(me ? R.string.family_me : R.string.family_founder);
    }

    public void setLastVisitTime(long time) {
        // Locale.CHINA fixes the formatting of numbers. The resource string receives the
        // relative-time text from AgeFormatter as its only argument.
        latestAction.setText(String.format(Locale.CHINA, ResourceUtils.getString(R.string.family_list_latest),
                AgeFormatter.getRelativeTimeText(time)));
    }

    public void setVisitTime(long count) {
        // The count is passed as the single argument to the family_list_visited format string.
        visitTime.setText(String.format(Locale.CHINA, ResourceUtils.getString(R.string.family_list_visited), count));
    }

    public void setAvatar(String path) {
        avatar.setImagePath(path);
    }

    public void setAvatar(int resId) {
        avatar.setImageResource(resId);
    }

    public void setInfoListener(OnClickListener listener) {
        avatar.setOnClickListener(listener);
    }

    public void setAddListener(OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }
}
