/*
 * Abstract base exposing the main screen's bottom navigation, shadow view and MainPager, and
 * holding the WallpaperPresenter that the subclass stores in setViewModel.
 */
package freefire.anhnen.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import freefire.anhnen.WallpaperPresenter;
import freefire.anhnen.base.MainPager;

public abstract class MainBaseBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final View shadowView;
    public final MainPager viewPager;
    protected WallpaperPresenter mViewModel;

    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observable slots; the three
     * views are kept as public final fields.
     */
    protected MainBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNavigation, View shadowView, MainPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.shadowView = shadowView;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(WallpaperPresenter viewModel);
}
