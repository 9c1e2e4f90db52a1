/*
 * Abstract type for the placeholder row's binding, with a static helper that inflates the layout.
 * EmptyViewBinding is the concrete class.
 */
package freefire.anhnen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;

/**
 * Base binding for the placeholder row (empty_view) shown while a list is empty.
 */
public abstract class StringItemBinding extends ViewDataBinding {
  protected StringItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static StringItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil creates the binding for empty_view, and the result is typed as
    // StringItemBinding. When attachToRoot is false the row is not added to root, which then only
    // supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.empty_view, root, attachToRoot);
  }
}
