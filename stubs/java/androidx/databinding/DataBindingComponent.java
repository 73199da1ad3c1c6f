// Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent (the
// compiler does not run in this build): the app declares no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
