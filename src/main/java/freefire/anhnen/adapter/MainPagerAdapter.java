package freefire.anhnen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g;
import androidx.fragment.app.j;

import support.util.collections.h;

import freefire.anhnen.base.BaseDataBindingFragment;
import freefire.anhnen.gallery.PhotoFragment;
import freefire.anhnen.main_video.SceneListFragment;
import freefire.anhnen.setting.SettingFragment;

/**
 * Provides three pages, one per fragment type; the count in b() and the cases in a() must change
 * together.
 */
public final class MainPagerAdapter extends j {

    public MainPagerAdapter(final g fm) {
        super(fm);
        h.b(fm, "fm");
    }

    @Override
    public int b() {
        return 3;
    }

    @Override
    public Fragment a(final int position) {
        BaseDataBindingFragment<?> fragment;
        switch (position) {
            case 0:
                fragment = new PhotoFragment();
                break;
            case 1:
                fragment = new SceneListFragment();
                break;
            default:
                fragment = new SettingFragment();
                break;
        }
        return (Fragment)fragment;
    }
}
