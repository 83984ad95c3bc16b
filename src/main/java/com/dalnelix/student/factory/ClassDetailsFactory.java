/*
 * Caches the two fragments of a class-detail screen in a static map keyed by position, creating
 * each on first request from the given data. Later calls for the same position return the cached
 * fragment and ignore new arguments, so remove() must run before a screen with different data.
 * getFragmentList rebuilds one shared list from the map's values.
 */
package com.dalnelix.student.factory;

import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.fragment.ClassDetialsFragment;
import com.dalnelix.student.fragment.QrCodeFragment;
import com.dalnelix.student.network.model.ClassDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassDetailsFactory {

    private static Map<Integer, BaseFragment> fragmentMap = new HashMap<>();
    private static ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    public static BaseFragment createFragment(int position, String typeName, int typeId, int classStatus, ClassDetailBean data, int mBookingId) {
        BaseFragment fragment = fragmentMap.get(position);
        // A position other than 0 or 1 leaves fragment null, and that null is stored; the next
        // lookup sees null again and returns null again.
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = ClassDetialsFragment.newInstance(data, classStatus, typeName, typeId, mBookingId);
                    break;
                case 1:
                    fragment = QrCodeFragment.newInstance(typeName, data, typeId);
                    break;
            }
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * The same list object is returned each time, so a caller holding it sees it refilled on later
     * calls; its order is the map's iteration order.
     */
    public static ArrayList<BaseFragment> getFragmentList() {
        fragmentList.clear();
        for (BaseFragment fragment : fragmentMap.values()) {
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    public static void remove() {
        fragmentMap.clear();
        fragmentList.clear();
    }
}
