/*
 * Wraps the draw screen layout: a map overlay and map container, a bottom area, a clear-routes
 * button, a map-guide button, a loading indicator and an included route-input layout. bind finds
 * each view by ID in a fixed order and binds the included layout through LayoutCreateVideoBinding.
 * It throws a NullPointerException naming the first ID not found. The root ConstraintLayout is
 * kept both as rootView and as parentContainer.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;
import velralin.map.swl.custom.MapOverlayLayout;

public final class FragmentDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButton btnClearRoutes;

  @NonNull
  public final ImageButton ivMapGuide;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MapOverlayLayout mapOverlay;

  @NonNull
  public final ConstraintLayout mapViewContainer;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * This is a binding for the included layout, not a plain view, so its own children are reached
   * through this field.
   */
  @NonNull
  public final LayoutCreateVideoBinding routesInputLayout;

  private FragmentDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButton btnClearRoutes,
      @NonNull ImageButton ivMapGuide, @NonNull ProgressBar loading,
      @NonNull MapOverlayLayout mapOverlay, @NonNull ConstraintLayout mapViewContainer,
      @NonNull ConstraintLayout parentContainer,
      @NonNull LayoutCreateVideoBinding routesInputLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnClearRoutes = btnClearRoutes;
    this.ivMapGuide = ivMapGuide;
    this.loading = loading;
    this.mapOverlay = mapOverlay;
    this.mapViewContainer = mapViewContainer;
    this.parentContainer = parentContainer;
    this.routesInputLayout = routesInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but attaches only on request. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID first so that the exception after this block reports the lookup
    // that broke out.
    missingId: {
      // The resource ID is bottom_layout while the field is bottomLayout, so renaming the ID in
      // the layout means changing this line.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnClearRoutes;
      ImageButton btnClearRoutes = rootView.findViewById(id);
      if (btnClearRoutes == null) {
        break missingId;
      }

      id = R.id.ivMapGuide;
      ImageButton ivMapGuide = rootView.findViewById(id);
      if (ivMapGuide == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mapOverlay;
      MapOverlayLayout mapOverlay = rootView.findViewById(id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      ConstraintLayout mapViewContainer = rootView.findViewById(id);
      if (mapViewContainer == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-ID path. A root
      // that is not a ConstraintLayout fails this cast instead.
      ConstraintLayout parentContainer = (ConstraintLayout) rootView;

      id = R.id.routes_input_layout;
      View routesInputLayout = rootView.findViewById(id);
      if (routesInputLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to LayoutCreateVideoBinding.bind, which
      // builds the nested binding. Anything that call throws propagates out of this method
      // unchanged.
      LayoutCreateVideoBinding binding_routesInputLayout = LayoutCreateVideoBinding.bind(routesInputLayout);

      return new FragmentDrawBinding((ConstraintLayout) rootView, bottomLayout, btnClearRoutes,
          ivMapGuide, loading, mapOverlay, mapViewContainer, parentContainer,
          binding_routesInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
