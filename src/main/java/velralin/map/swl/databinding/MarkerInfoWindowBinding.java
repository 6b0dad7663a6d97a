/*
 * Binds an info window for a map marker: a ConstraintLayout root, exposed a second time as
 * markerInfoContainer, with three MaterialButtons for delete, position and vehicle. inflate
 * creates the window from marker_info_window and passes it to bind. bind looks up the three
 * buttons by id, reuses the root for the container field, and throws on the first button it cannot
 * find.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import velralin.map.swl.R;

public final class MarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton deleteBtn;

  /**
   * The same object as getRoot, so layout changes made through either reference affect the whole
   * window.
   */
  @NonNull
  public final ConstraintLayout markerInfoContainer;

  @NonNull
  public final MaterialButton posBtn;

  @NonNull
  public final MaterialButton vehicleBtn;

  private MarkerInfoWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton deleteBtn, @NonNull ConstraintLayout markerInfoContainer,
      @NonNull MaterialButton posBtn, @NonNull MaterialButton vehicleBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.markerInfoContainer = markerInfoContainer;
    this.posBtn = posBtn;
    this.vehicleBtn = vehicleBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // The buttons are searched in the order delete_btn, pos_btn, vehicle_btn. For example, if
    // pos_btn and vehicle_btn are both absent, the exception names pos_btn.
    missingId: {
      id = R.id.delete_btn;
      MaterialButton deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup. A null root would already have
      // failed at the first findViewById call above.
      ConstraintLayout markerInfoContainer = (ConstraintLayout) rootView;

      id = R.id.pos_btn;
      MaterialButton posBtn = rootView.findViewById(id);
      if (posBtn == null) {
        break missingId;
      }

      id = R.id.vehicle_btn;
      MaterialButton vehicleBtn = rootView.findViewById(id);
      if (vehicleBtn == null) {
        break missingId;
      }

      return new MarkerInfoWindowBinding((ConstraintLayout) rootView, deleteBtn,
          markerInfoContainer, posBtn, vehicleBtn);
    }
    // id still holds the failed lookup. getResourceName turns it into a readable package:id/name
    // string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
