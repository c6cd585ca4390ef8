package android.databinding;

/**
 * The binding component that the data binding compiler would generate. Every binding adapter of
 * the app is static, so it has no members.
 */
public interface DataBindingComponent {
}
