/*
 * Binds the layout_onboard_v2_page_1 layout with the same three ids and field types as
 * LayoutOnboardPage1Binding; the two differ only in which layout resource inflate loads. inflate
 * creates the tree and passes its root to bind. bind looks up iv_guide, iv_onboarding_1 and
 * midGuideLine in that order and throws a NullPointerException naming the first one absent.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class LayoutOnboardV2Page1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ivGuide;

  @NonNull
  public final ImageView ivOnboarding1;

  @NonNull
  public final Guideline midGuideLine;

  private LayoutOnboardV2Page1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivGuide, @NonNull ImageView ivOnboarding1,
      @NonNull Guideline midGuideLine) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.ivOnboarding1 = ivOnboarding1;
    this.midGuideLine = midGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardV2Page1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardV2Page1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not parent; addView
    // attaches it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_onboard_v2_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated from this layout; it must be a ConstraintLayout because the
   * return statement casts it.
   */
  @NonNull
  public static LayoutOnboardV2Page1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.iv_guide;
      AppCompatImageButton ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_onboarding_1;
      ImageView ivOnboarding1 = rootView.findViewById(id);
      if (ivOnboarding1 == null) {
        break missingId;
      }

      id = R.id.midGuideLine;
      // A guideline is required like the other views, so a layout without midGuideLine makes bind
      // throw.
      Guideline midGuideLine = rootView.findViewById(id);
      if (midGuideLine == null) {
        break missingId;
      }

      return new LayoutOnboardV2Page1Binding((ConstraintLayout) rootView, ivGuide, ivOnboarding1,
          midGuideLine);
    }
    // Only a break reaches here, so id is the lookup that failed; the thrown message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
