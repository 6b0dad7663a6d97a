/*
 * Binds the layout_special_decoration_ds layout. It exposes only its ConstraintLayout root, with
 * no typed child references. inflate builds the tree, optionally attaches it, and hands it to
 * bind, which wraps the root.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class LayoutSpecialDecorationDsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSpecialDecorationDsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpecialDecorationDsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialDecorationDsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_special_decoration_ds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialDecorationDsBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard. A null root fails here with
    // the message rootView, not later inside a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The top element of the layout must be a ConstraintLayout, otherwise this cast throws
    // ClassCastException.
    return new LayoutSpecialDecorationDsBinding((ConstraintLayout) rootView);
  }
}
