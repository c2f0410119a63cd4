package androidx.databinding;

/**
 * The data-binding compiler's component interface: no binding adapter of the app takes an instance,
 * so it declares nothing.
 */
public interface DataBindingComponent {
}
