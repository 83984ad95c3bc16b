/*
 * Creates and caches the main tab fragments in a static map keyed by the radio-button view id
 * passed as position, so switching tabs reuses one fragment instance per tab instead of building a
 * new one. Each of the five ids maps to one fragment class. getFragmentList copies the cached
 * values into a shared list holding only tabs requested so far, and remove() empties both so the
 * next request builds fresh fragments.
 */
package com.dalnelix.student.factory;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.fragment.ClassListFragment;
import com.dalnelix.student.fragment.FindFragment;
import com.dalnelix.student.fragment.MineFragment;
import com.dalnelix.student.fragment.PunchTheClockFragment;
import com.dalnelix.student.fragment.SelectClassFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    /**
     * Static, so one cache is shared by every caller in the process.
     */
    private static Map<Integer, BaseFragment> fragmentMap = new HashMap<>();
    private static ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    public static BaseFragment createFragment(int position) {
        BaseFragment fragment = fragmentMap.get(position);
        // An id outside the five cases leaves fragment null and stores null under that id, so the
        // method returns null and later calls for that id try again.
        if (fragment == null) {
            switch (position) {
                case R.id.rb_select:
                    fragment = new SelectClassFragment();
                    break;
                case R.id.rb_punch_the_clock:
                    fragment = new PunchTheClockFragment();
                    break;
                case R.id.rb_class:
                    fragment = new ClassListFragment();
                    break;
                case R.id.rb_mine:
                    fragment = new MineFragment();
                    break;
                case R.id.rb_find:
                    fragment = new FindFragment();
                    break;
            }
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Order follows the HashMap's iteration over resource ids, not the order tabs were opened nor
     * the switch order.
     */
    public static ArrayList<BaseFragment> getFragmentList() {
        fragmentList.clear();
        for (BaseFragment fragment : fragmentMap.values()) {
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    /**
     * The static cache outlives any one activity, so without this call fragments from an earlier
     * screen would be handed out again.
     */
    public static void remove() {
        fragmentMap.clear();
        fragmentList.clear();
    }
}
