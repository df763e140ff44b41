// Stand-in for android.viewbinding.ViewBinding (artifact com.android.databinding:viewbinding, which the data
// binding 9.x runtime needs and no registry serves): a binding's root view.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
