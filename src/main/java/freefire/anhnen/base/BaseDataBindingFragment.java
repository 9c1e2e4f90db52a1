/*
 * A base fragment for a data-binding layout with a presenter. onCreateView inflates the layout and
 * returns its root, and onViewCreated then calls setupViews. The presenter is attached in every
 * onStart and detached in every onStop, so one presenter can be attached and detached many times
 * over the fragment's life. onDestroyView clears the view cache map. The binding and presenter
 * getters throw while their fields are unset.
 */
package freefire.anhnen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Fragment counterpart of BaseDataBindingActivity. The presenter must be set before onStart()
 * attaches it and before onStop() detaches it.
 */
public abstract class BaseDataBindingFragment<V extends ViewDataBinding, P extends BasePresenter> extends Fragment {
    private HashMap _$_findViewCache;
    protected V binding;

    /**
     * This holds the last value passed to setMenuVisibility.
     */
    private boolean menuVisible;
    protected P presenter;


    public void clearViewCache() {
        // The cache may be null, in which case nothing is cleared.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Detaches the presenter.
     */
    @Override
    public void onStop() {
        super.onStop();
        P p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        // Each stop detaches the presenter. The next onStart attaches it again.
        p.detach();
    }

    /**
     * getLayoutId
     */
    public abstract int getLayoutId();

    /**
     * setUp views
     */
    public abstract void setupViews();

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToParent is false because the fragment's root view is returned for the framework
        // to add to the container.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.inflate(\u2026youtId, container, false)");
        this.binding = (V) viewDataBinding;
        // The binding was assigned just above, so getBinding cannot throw here.
        return getBinding().getRoot();
    }


    /**
     * binding
     */
    protected final V getBinding() {
        V v = this.binding;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return v;
    }

    /**
     * onViewCreated
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // setupViews runs after the view exists, so it can use getBinding().
        setupViews();
    }

    /**
     * presenter
     */
    protected final void setPresenter(P p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.presenter = p;
    }

    /**
     * presenter
     */
    protected final P getPresenter() {
        P p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return p;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


    /**
     * Attaches the presenter.
     */
    @Override
    public void onStart() {
        super.onStart();
        P p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        p.attach();
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        menuVisible = visible;
        super.setMenuVisibility(visible);
    }

}
