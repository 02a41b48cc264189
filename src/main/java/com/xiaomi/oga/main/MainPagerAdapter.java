/*
 * Supplies three fixed pages to a view pager: a TimelineFragment, a MessageListFragment and a
 * MeFragment. getItem builds a page only when the base adapter asks for one. getFragment and
 * dispatchActivityResult read the manager's current fragment list instead of holding their own
 * references.
 */
package com.xiaomi.oga.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xiaomi.oga.main.me.MeFragment;
import com.xiaomi.oga.main.messagelist.MessageListFragment;
import com.xiaomi.oga.main.timeline.TimelineFragment;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Same manager the base adapter uses, kept so the lookup methods can read the fragments
     * currently attached to it.
     */
    private FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to the three pages. The base adapter calls this only when no
        // fragment for that position is already attached, so returning a new instance each time is
        // expected.
        switch (position) {
            case 0:
                return new TimelineFragment();
            case 1:
                return new MessageListFragment();
            case 2:
                return new MeFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must agree with the three cases in getItem and the size check in getFragment.
        return 3;
    }

    /**
     * Returns null unless the manager holds exactly three fragments. position is not range-checked.
     */
    public Fragment getFragment(int position){
        List<Fragment> list = fragmentManager.getFragments();
        if(CollectionUtils.size(list) != 3){
            return null;
        }
        return list.get(position);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> list = fragmentManager.getFragments();
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Every attached fragment receives the same result. A null or empty list returns early
        // above.
        for(Fragment fragment : list){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
