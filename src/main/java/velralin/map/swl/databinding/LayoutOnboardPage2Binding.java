/*
 * Binds the layout_onboard_page_2 layout to two typed references, an image and a LinearLayout,
 * under its ConstraintLayout root. inflate creates the tree and hands its root to bind. bind looks
 * up both ids in turn and throws on the first one missing, and the private constructor runs only
 * after both are found.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class LayoutOnboardPage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOnboarding2;

  @NonNull
  public final LinearLayout title;

  private LayoutOnboardPage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOnboarding2, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.ivOnboarding2 = ivOnboarding2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is this layout's root; attachment
    // happens separately through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_onboard_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardPage2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.iv_onboarding_2;
      ImageView ivOnboarding2 = rootView.findViewById(id);
      if (ivOnboarding2 == null) {
        break missingId;
      }

      id = R.id.title;
      // title is read as a LinearLayout, so the view with this id must be one or the generic
      // findViewById cast throws ClassCastException.
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutOnboardPage2Binding((ConstraintLayout) rootView, ivOnboarding2, title);
    }
    // Only reached through a break; id names the lookup that failed, e.g. title if the image was
    // found but the LinearLayout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
