// Stand-in for the passport SDK's area code list: picking a row returns its code and region.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xiaomi.passport.R;
import com.xiaomi.passport.utils.AreaCodes;

public class AreaCodePickerFragment extends ListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<AreaCodes.AreaCodeItem>(getActivity(), R.layout.passport_area_code_item,
                AreaCodes.ITEMS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                AreaCodePickerListItem row = (AreaCodePickerListItem) (convertView != null ? convertView
                        : getActivity().getLayoutInflater().inflate(R.layout.passport_area_code_item, parent, false));
                AreaCodes.AreaCodeItem item = getItem(position);
                String first = item.name.substring(0, 1);
                boolean newSection = position == 0 || !getItem(position - 1).name.startsWith(first);
                row.bind(item, newSection ? first : null);
                return row;
            }
        });
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        AreaCodes.AreaCodeItem item = AreaCodes.ITEMS.get(position);
        getActivity().setResult(Activity.RESULT_OK,
                new Intent().putExtra("area_code", item.code).putExtra("country_iso", item.iso));
        getActivity().finish();
    }
}
