/*
 * Supplies the pages of a three-page pager: position 0 builds a PhotoFragment, 1 a
 * SceneListFragment and any other position a SettingFragment.
 */
package freefire.anhnen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import freefire.anhnen.base.BaseDataBindingFragment;
import freefire.anhnen.gallery.PhotoFragment;
import freefire.anhnen.main_video.SceneListFragment;
import freefire.anhnen.setting.SettingFragment;

/**
 * Provides three pages, one per fragment type; getCount() and the cases in getItem() must change
 * together.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(final FragmentManager fm) {
        super(fm);
        // The Kotlin null check runs only after super(fm) has already received the manager, and a
        // null fm throws here.
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(final int position) {
        BaseDataBindingFragment<?, ?> fragment;
        switch (position) {
            case 0:
                fragment = new PhotoFragment();
                break;
            case 1:
                fragment = new SceneListFragment();
                break;
            // Any position other than 0 or 1 lands here, so 2 gives SettingFragment. A new
            // fragment is built on each call, and FragmentPagerAdapter asks only when it holds
            // none for that position.
            default:
                fragment = new SettingFragment();
                break;
        }
        return fragment;
    }
}
