package android.databinding;

/**
 * Component of the data-binding layouts. Every binding adapter of this app is static, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
