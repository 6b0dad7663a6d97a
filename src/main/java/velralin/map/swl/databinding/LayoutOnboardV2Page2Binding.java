/*
 * Holds typed references to the views of the onboarding page 2 layout: a ConstraintLayout root, an
 * image and a LinearLayout. Either inflate overload builds the view tree and passes it to bind.
 * bind finds each required child by id and returns the holder. bind can also be called directly on
 * a tree that was inflated elsewhere.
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

public final class LayoutOnboardV2Page2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOnboarding2;

  @NonNull
  public final LinearLayout title;

  private LayoutOnboardV2Page2Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutOnboardV2Page2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardV2Page2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from the root's layout attributes,
    // while false leaves attaching to the next step. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_onboard_v2_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardV2Page2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup being tried. Breaking out of the labeled block therefore reports
    // the first missing view in search order: if both views are absent, the message names
    // iv_onboarding_2.
    missingId: {
      id = R.id.iv_onboarding_2;
      ImageView ivOnboarding2 = rootView.findViewById(id);
      if (ivOnboarding2 == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutOnboardV2Page2Binding((ConstraintLayout) rootView, ivOnboarding2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
