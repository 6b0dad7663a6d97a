/*
 * Binds the onboarding page 3 layout and exposes its image, an inner ConstraintLayout, a Guideline
 * and a text view as typed final fields. inflate creates the tree from layout_onboard_v2_page_3
 * and delegates to bind. bind resolves the four children by id in a fixed order and fails fast on
 * the first one it cannot find.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class LayoutOnboardV2Page3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOnboarding;

  /**
   * Although its name starts like the image field, this reference is typed and cast as a
   * ConstraintLayout container, so callers get layout rather than image methods.
   */
  @NonNull
  public final ConstraintLayout ivOnboarding1;

  /**
   * The Guideline is looked up and kept like any other child, so a layout without midGuideLine
   * fails in bind, even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline midGuideLine;

  @NonNull
  public final AppCompatTextView txtImgOnboarding;

  private LayoutOnboardV2Page3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOnboarding, @NonNull ConstraintLayout ivOnboarding1,
      @NonNull Guideline midGuideLine, @NonNull AppCompatTextView txtImgOnboarding) {
    this.rootView = rootView;
    this.ivOnboarding = ivOnboarding;
    this.ivOnboarding1 = ivOnboarding1;
    this.midGuideLine = midGuideLine;
    this.txtImgOnboarding = txtImgOnboarding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardV2Page3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardV2Page3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, and only on
    // request, so the one-argument inflate returns a detached tree that the caller must add
    // somewhere.
    View root = inflater.inflate(R.layout.layout_onboard_v2_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardV2Page3Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iv_onboarding, iv_onboarding_1, midGuideLine,
    // txt_img_onboarding. If the second and fourth are both missing, the exception names
    // iv_onboarding_1, because the block exits at the first null.
    missingId: {
      id = R.id.iv_onboarding;
      ImageView ivOnboarding = rootView.findViewById(id);
      if (ivOnboarding == null) {
        break missingId;
      }

      id = R.id.iv_onboarding_1;
      ConstraintLayout ivOnboarding1 = rootView.findViewById(id);
      if (ivOnboarding1 == null) {
        break missingId;
      }

      id = R.id.midGuideLine;
      Guideline midGuideLine = rootView.findViewById(id);
      if (midGuideLine == null) {
        break missingId;
      }

      id = R.id.txt_img_onboarding;
      AppCompatTextView txtImgOnboarding = rootView.findViewById(id);
      if (txtImgOnboarding == null) {
        break missingId;
      }

      return new LayoutOnboardV2Page3Binding((ConstraintLayout) rootView, ivOnboarding,
          ivOnboarding1, midGuideLine, txtImgOnboarding);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message names
    // the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
