/*
 * Binds one model tile: a ConstraintLayout root with a border view, an image and a lock overlay
 * container. The root itself is also exposed as containerModel. inflate creates the tile from
 * layout_one_item_model and delegates to bind. bind looks up the three children by id and throws
 * on the first one that is missing.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class LayoutOneItemModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only generic View methods such as visibility or background are
   * available on the border.
   */
  @NonNull
  public final View border;

  /**
   * Refers to the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout containerModel;

  @NonNull
  public final AppCompatImageView imgModel;

  @NonNull
  public final ConstraintLayout lockBackground;

  private LayoutOneItemModelBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ConstraintLayout containerModel, @NonNull AppCompatImageView imgModel,
      @NonNull ConstraintLayout lockBackground) {
    this.rootView = rootView;
    this.border = border;
    this.containerModel = containerModel;
    this.imgModel = imgModel;
    this.lockBackground = lockBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneItemModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_one_item_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneItemModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      // containerModel needs no lookup and no null check, because it is the root view cast
      // directly. The missing-view path therefore can never report it.
      ConstraintLayout containerModel = (ConstraintLayout) rootView;

      id = R.id.imgModel;
      AppCompatImageView imgModel = rootView.findViewById(id);
      if (imgModel == null) {
        break missingId;
      }

      id = R.id.lock_background;
      ConstraintLayout lockBackground = rootView.findViewById(id);
      if (lockBackground == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerModel. Changing one
      // through either reference changes what both fields see.
      return new LayoutOneItemModelBinding((ConstraintLayout) rootView, border, containerModel,
          imgModel, lockBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
