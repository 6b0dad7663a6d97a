/*
 * Typed access to item_model_sam_d: a ConstraintLayout root with a border view, the imgModel image
 * and a lockBackground container. bind checks border, imgModel and lock_background in that order
 * and builds the binding only when all three exist; otherwise the NullPointerException names the
 * first one missing.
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

public final class ItemModelSamDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final AppCompatImageView imgModel;

  @NonNull
  public final ConstraintLayout lockBackground;

  private ItemModelSamDBinding(@NonNull ConstraintLayout rootView, @NonNull View border, @NonNull AppCompatImageView imgModel, @NonNull ConstraintLayout lockBackground) {
    this.rootView = rootView;
    this.border = border;
    this.imgModel = imgModel;
    this.lockBackground = lockBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelSamDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModelSamDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root.
    View root = inflater.inflate(R.layout.item_model_sam_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModelSamDBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border;
      // border is held as a plain View, so any view class under this ID is accepted.
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = R.id.imgModel;
      AppCompatImageView imgModel = rootView.findViewById(id);
      if (imgModel == null) {
        break missingId;
      }

      // The ID lock_background feeds the field lockBackground; a missing-view message uses the
      // ID's name.
      id = R.id.lock_background;
      // Must be a ConstraintLayout, or the assignment throws ClassCastException.
      ConstraintLayout lockBackground = rootView.findViewById(id);
      if (lockBackground == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout as well.
      return new ItemModelSamDBinding((ConstraintLayout) rootView, border, imgModel, lockBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
