/*
 * An abstract base activity that uses a data-binding layout and a presenter. onCreate inflates the
 * subclass's layout with DataBindingUtil and keeps the binding. It then calls initView, which must
 * set the presenter, and attaches that presenter. onDestroy detaches it. The base context is
 * wrapped by AppManager's local util before the activity uses it. Permission results are forwarded
 * to onPermissionResult only when the request code matches.
 */
package freefire.anhnen.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.snackbar.Snackbar;

import freefire.anhnen.AppManager;

public abstract class BaseDataBindingActivity<V extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity {



    public static final Companion companion = new Companion(null);
    /**
     * Only results for request code 52 reach onPermissionResult. A request must use this value to
     * be handled.
     */
    private static int permissionRequestCode = 52;


    /**
     * binding
     */
    protected V binding;

    /**
     * Receives the result for the first permission of a request.
     */
    public final void onPermissionResult(boolean granted, String permission) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
    }

    /**
     * Call this from initView. onCreate attaches the presenter right after initView and throws if
     * it is still unset.
     */
    protected final void setPresenter(P p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.presenter = p;
    }

    /**
     * presenter
     */
    protected P presenter;

    /**
     * 获取layout id
     */
    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Shows the message in a snackbar, or in a toast when there is no content view or no message.
     */
    protected final void showMessage(String message) {
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // unit stays null when message is null, so control falls through to the toast, which
            // gets the null message.
            Unit unit = null;
            if (message != null) {
                Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return;
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "base");
        // The context is wrapped before super receives it, so everything the activity builds from
        // its base context goes through wrapContext.
        super.attachBaseContext(AppManager.companion.getLocalUtil().wrapContext(context));
    }

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This sets the layout as the content view and returns its binding. The cast to V below is
        // unchecked, so the layout must generate V's binding class.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.setConte\u2026his, contentViewLayoutId)");
        this.binding = (V) viewDataBinding;
        // The binding is assigned before this call, so initView can use getBinding().
        initView();
        P p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        p.attach();
        AppManager.companion.isPaidUser();
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        P p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        // This throws if no presenter was ever set, just as onCreate does.
        p.detach();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked. An empty grantResults, as from a
        // cancelled request, is ignored.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }


    /**
     * The companion has no members. The constructor taking the marker only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    /**
     * This throws UninitializedPropertyAccessException if called before onCreate has assigned the
     * binding.
     */
    protected final V getBinding() {
        V v = this.binding;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return v;
    }

    protected final P getPresenter() {
        P p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return p;
    }
}
