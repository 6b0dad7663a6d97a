/*
 * Wraps the layout_special_decoration_store layout, which exposes nothing but its ConstraintLayout
 * root. The inflate overloads create the tree and pass it to bind. bind checks for null and casts
 * the root into the holder.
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

public final class LayoutSpecialDecorationStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSpecialDecorationStoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpecialDecorationStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialDecorationStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper layout params. The
    // optional addView then attaches it, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_special_decoration_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialDecorationStoreBinding bind(@NonNull View rootView) {
    // Because there are no child ids to look up, a null root is rejected by this explicit check
    // rather than by a findViewById call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSpecialDecorationStoreBinding((ConstraintLayout) rootView);
  }
}
