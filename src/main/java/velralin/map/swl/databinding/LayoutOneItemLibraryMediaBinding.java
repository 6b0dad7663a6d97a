/*
 * Binds one media cell of a library list: a ConstraintLayout root with a checkbox, a check-area
 * container and three ShapeableImageViews for the picture, a play badge and a shadow overlay.
 * inflate builds the cell from layout_one_item_library_media, optionally adds it to a parent, and
 * passes it to bind. bind finds the five children by id before constructing the immutable holder,
 * so any field read afterwards is non-null.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import velralin.map.swl.R;

public final class LayoutOneItemLibraryMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A checkbox from the appcompat library, so its checked state comes through the usual
   * CompoundButton API.
   */
  @NonNull
  public final AppCompatCheckBox btnCheck;

  @NonNull
  public final ConstraintLayout checkSection;

  /**
   * img, imgPlay and shadowOverlay all share the ShapeableImageView type. They are told apart only
   * by their ids btn_check, checkSection, img, img_play and shadowOverlay during lookup.
   */
  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final ShapeableImageView imgPlay;

  @NonNull
  public final ShapeableImageView shadowOverlay;

  private LayoutOneItemLibraryMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox btnCheck, @NonNull ConstraintLayout checkSection,
      @NonNull ShapeableImageView img, @NonNull ShapeableImageView imgPlay,
      @NonNull ShapeableImageView shadowOverlay) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.checkSection = checkSection;
    this.img = img;
    this.imgPlay = imgPlay;
    this.shadowOverlay = shadowOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneItemLibraryMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a cell with no parent attached. It suits callers that add the root themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneItemLibraryMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_one_item_library_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneItemLibraryMediaBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups are run in declaration order, and the first null stops the sequence. For
    // example, if img_play and shadowOverlay are both missing, the message names img_play.
    missingId: {
      id = R.id.btn_check;
      AppCompatCheckBox btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.checkSection;
      ConstraintLayout checkSection = rootView.findViewById(id);
      if (checkSection == null) {
        break missingId;
      }

      id = R.id.img;
      ShapeableImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_play;
      ShapeableImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.shadowOverlay;
      ShapeableImageView shadowOverlay = rootView.findViewById(id);
      if (shadowOverlay == null) {
        break missingId;
      }

      // The root is cast, not checked, so a layout whose top element is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view NullPointerException.
      return new LayoutOneItemLibraryMediaBinding((ConstraintLayout) rootView, btnCheck,
          checkSection, img, imgPlay, shadowOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
