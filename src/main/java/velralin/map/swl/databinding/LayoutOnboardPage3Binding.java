/*
 * Binds the layout_onboard_page_3 layout, exposing an image, a ConstraintLayout, a guideline and a
 * text view as final fields beside the ConstraintLayout root. Both inflate overloads lead into
 * bind, which resolves the four ids in order. bind stops at the first gap with a
 * NullPointerException naming that id, and only when all four are found does it call the private
 * constructor.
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

public final class LayoutOnboardPage3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOnboarding;

  /**
   * Typed as ConstraintLayout: bind casts the view found under iv_onboarding_1 to that class,
   * whereas LayoutOnboardPage1Binding reads the same id as an ImageView, so each layout must use
   * the matching class.
   */
  @NonNull
  public final ConstraintLayout ivOnboarding1;

  @NonNull
  public final Guideline midGuideLine;

  @NonNull
  public final AppCompatTextView txtImgOnboarding;

  private LayoutOnboardPage3Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutOnboardPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets this layout's root; attaching to parent happens
    // only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_onboard_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since the constructor call casts it after all four
   * lookups succeed.
   */
  @NonNull
  public static LayoutOnboardPage3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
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

      return new LayoutOnboardPage3Binding((ConstraintLayout) rootView, ivOnboarding, ivOnboarding1,
          midGuideLine, txtImgOnboarding);
    }
    // id is left at the lookup that came back null, e.g. txt_img_onboarding when only the text
    // view is absent, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
