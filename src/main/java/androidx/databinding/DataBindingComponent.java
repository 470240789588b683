package androidx.databinding;

/**
 * The component interface the data-binding compiler generates for an app. This app's binding
 * adapters are all static methods, so the component has nothing to hand out and stays empty.
 */
public interface DataBindingComponent {
}
