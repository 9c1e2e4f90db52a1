/*
 * Main screen, where a bottom navigation bar drives a three-page pager for images, videos and
 * settings, with the page index kept in selectedTab. initView wires the presenter into the
 * binding, registers this activity as the navigation listener and installs MainPagerAdapter with
 * paging disabled, so the tab methods are what move the pager. selectedTab is taken back from the
 * pager after recreation and re-applied in onResume. The WallpaperView load callbacks are empty.
 */
package freefire.anhnen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.MainBaseBinding;
import freefire.anhnen.adapter.MainPagerAdapter;

public final class HomeActivity extends BaseDataBindingActivity<MainBaseBinding, WallpaperPresenter> implements BottomNavigationView.OnNavigationItemSelectedListener, WallpaperView {
    /**
     * Built in initView from the support fragment manager.
     */
    private MainPagerAdapter adapter;
    /**
     * Pager index of the current tab: 0 image, 1 video, 2 setting.
     */
    private int selectedTab;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // Maps each menu id to a page index; an id not listed leaves the pager where it is.
        switch (menuItem.getItemId()) {
            case R.id.action_image:
                selectImageTab();
                break;
            case R.id.action_setting:
                selectSettingTab();
                break;
            case R.id.action_video:
                selectVideoTab();
                break;
        }
        // Returning true tells the navigation view to show the tapped item as selected, for every
        // id.
        return true;
    }

    public void selectImageTab() {
        selectedTab = 0;
        ((MainBaseBinding) getBinding()).viewPager.setCurrentItem(selectedTab);
    }

    public void selectVideoTab() {
        selectedTab = 1;
        ((MainBaseBinding) getBinding()).viewPager.setCurrentItem(selectedTab);
    }

    public void selectSettingTab() {
        selectedTab = 2;
        ((MainBaseBinding) getBinding()).viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // The presenter must exist before it is handed to the binding as its view model.
        setPresenter(new WallpaperPresenter(this));
        getBinding().setViewModel(getPresenter());
        ((MainBaseBinding) getBinding()).bottomNavigation.setOnNavigationItemSelectedListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "getSupportFragmentManager()");
        this.adapter = new MainPagerAdapter(fragmentManager);
        ((MainBaseBinding) getBinding()).viewPager.setAdapter(this.adapter);
        ((MainBaseBinding) getBinding()).viewPager.setPagingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after the activity has been torn down.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The pager has restored its page, so a recreated activity keeps its tab.
        selectedTab = ((MainBaseBinding) getBinding()).viewPager.getCurrentItem();
    }

    @Override
    protected void onResume() {
        // Re-applies the last tab on every resume. A recreated activity takes it from the pager
        // in onRestoreInstanceState.
        super.onResume();
        ((MainBaseBinding) getBinding()).viewPager.setCurrentItem(selectedTab);
    }
}
