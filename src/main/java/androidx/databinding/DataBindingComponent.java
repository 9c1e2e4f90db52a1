package androidx.databinding;

/**
 * The app has no binding adapters that need instances, so the component is empty.
 */
public interface DataBindingComponent {
}
