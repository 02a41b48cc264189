/*
 * Feeds a ListView with CalendarItem rows, drawing each one either as a highlighted milestone or
 * as a dimmed plain entry. A milestone gets an icon chosen by its type, larger opaque text and
 * visible sub-text; a plain entry gets a small dot. setItems replaces the whole list and refreshes
 * the view. getView reuses rows through a ViewHolder kept in each row's tag, so every styling
 * choice is set on both branches.
 */
package com.xiaomi.oga.main.calendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class CalendarAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setItems copies the caller's items into it rather than keeping
     * the caller's list.
     */
    private List<CalendarItem> items = new ArrayList<>();

    private Context context;

    CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empty or null input is ignored and the previous rows stay on screen, so a null result from
     * the popup's item builder leaves the old list showing.
     */
    public void setItems(List<CalendarItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(this.items);
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null, which the popup's click handler screens out with its
        // instanceof check.
        return !CollectionUtils.isInvalidIndex(position, this.items) ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it and cache its child views in a ViewHolder
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.main_calendarview_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.subTextView = (TextView) convertView.findViewById(R.id.sub_text);
            holder.topLine = (TextView) convertView.findViewById(R.id.top);
            holder.bottomLine = (TextView) convertView.findViewById(R.id.bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CalendarItem item = this.items.get(position);
        // Recycled rows keep the alpha, text size, padding, icon and sub-text visibility they last
        // had, so both branches set all of them.
        if (item.isHighlighted()) {
            holder.textView.setAlpha(1.0f);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            holder.textView.setPadding(0, 0, 0, 0);
            // Only the three enum constants map to icons; the sub-text shown below holds the
            // item's formatted date.
            switch (item.getType()) {
                case TODAY:
                    holder.imageView.setImageResource(R.drawable.today);
                    break;
                case BIRTHDAY:
                    holder.imageView.setImageResource(R.drawable.bday);
                    break;
                case DAY_OF_BIRTH:
                    holder.imageView.setImageResource(R.drawable.day_of_birth);
                    break;
            }
            holder.subTextView.setVisibility(View.VISIBLE);
            holder.subTextView.setText(item.getSubText());
        } else {
            holder.textView.setAlpha(0.6f);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            holder.imageView.setImageResource(R.drawable.calendar_view_dot_small);
            // The 30-pixel left inset moves dimmed labels clear of the small dot; highlighted rows
            // reset the padding to zero.
            holder.textView.setPadding(30, 0, 0, 0);
            holder.subTextView.setVisibility(View.GONE);
        }
        // Hide the connector above the first row and below the last; INVISIBLE, so the row keeps
        // its height.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.textView.setText(item.getText());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView subTextView;
        TextView topLine;
        TextView bottomLine;

        ViewHolder() {
        }
    }
}
