/*
 * Typed access to item_model_native_ads: bind requires a TemplateView with ID adsTemplateView
 * under a FrameLayout root, and the inflate overloads build that layout and bind it. When the ID
 * is absent the NullPointerException names its resource.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;
import velralin.map.swl.custom.TemplateView;

public final class ItemModelNativeAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TemplateView adsTemplateView;

  private ItemModelNativeAdsBinding(@NonNull FrameLayout rootView, @NonNull TemplateView adsTemplateView) {
    this.rootView = rootView;
    this.adsTemplateView = adsTemplateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModelNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_model_native_ads, parent, false);
    // A true flag needs a non-null parent, since the root is added to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModelNativeAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adsTemplateView;
      // The result is assigned straight to TemplateView, so a view of another class under this ID
      // fails with ClassCastException rather than the missing-ID error.
      TemplateView adsTemplateView = rootView.findViewById(id);
      if (adsTemplateView == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout.
      return new ItemModelNativeAdsBinding((FrameLayout) rootView, adsTemplateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
