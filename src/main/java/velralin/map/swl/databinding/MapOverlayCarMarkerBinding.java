/*
 * Binds the car marker overlay layout: a FrameLayout root wrapping a single ImageView. inflate
 * builds the tree from map_overlay_car_marker and delegates to bind. bind finds the image by id
 * and wraps both views in an immutable holder.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class MapOverlayCarMarkerBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot narrows the ViewBinding return type to FrameLayout
   * instead of ConstraintLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgObj;

  private MapOverlayCarMarkerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgObj) {
    this.rootView = rootView;
    this.imgObj = imgObj;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapOverlayCarMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapOverlayCarMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_overlay_car_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapOverlayCarMarkerBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the labeled block exits either to the return or to the
    // exception naming img_obj.
    missingId: {
      id = R.id.img_obj;
      ImageView imgObj = rootView.findViewById(id);
      if (imgObj == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new MapOverlayCarMarkerBinding((FrameLayout) rootView, imgObj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
