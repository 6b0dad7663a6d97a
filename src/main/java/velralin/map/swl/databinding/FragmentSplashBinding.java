/*
 * Binds the splash fragment layout, whose root is a ConstraintLayout, by inflating
 * R.layout.fragment_splash and resolving its two Lottie animation views and a guideline by id. All
 * lookups happen in bind, both inflate overloads route through it, and the private constructor
 * only stores what bind found.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import velralin.map.swl.R;

@SuppressWarnings("all")
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView imageView2;

  @NonNull
  public final LottieAnimationView lottieViewLoading;

  @NonNull
  public final Guideline midGuideLine;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imageView2, @NonNull LottieAnimationView lottieViewLoading,
      @NonNull Guideline midGuideLine) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lottieViewLoading = lottieViewLoading;
    this.midGuideLine = midGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload yields a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order imageView2, lottie_view_loading, midGuideLine. The first null
    // aborts the rest, so only that one id is reported.
    missingId: {
      id = R.id.imageView2;
      LottieAnimationView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lottie_view_loading;
      LottieAnimationView lottieViewLoading = rootView.findViewById(id);
      if (lottieViewLoading == null) {
        break missingId;
      }

      id = R.id.midGuideLine;
      Guideline midGuideLine = rootView.findViewById(id);
      if (midGuideLine == null) {
        break missingId;
      }

      // Because the cast comes here, a root of any other type fails with ClassCastException only
      // after all three lookups succeed.
      return new FragmentSplashBinding((ConstraintLayout) rootView, imageView2, lottieViewLoading,
          midGuideLine);
    }
    // getResourceName turns the integer id into its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
