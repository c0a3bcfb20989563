/*
 * Stand-in for androidx.viewbinding.ViewBinding (not served by a registry reached here): the binding's
 * root view.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
