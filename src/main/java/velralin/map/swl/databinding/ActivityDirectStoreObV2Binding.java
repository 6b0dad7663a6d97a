/*
 * Binds activity_direct_store_ob_v2, a ConstraintLayout screen with a back button, a get-it-now
 * button, a description block, the ivImgDs2 image, a product list and the nested subscription
 * terms view. bind finds every view by id in that order and rejects a layout missing any of them.
 * All six must stay in the layout under these ids.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import velralin.map.swl.R;

public final class ActivityDirectStoreObV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnGetItNow;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView ivImgDs2;

  @NonNull
  public final RecyclerView rvDirectProduct;

  /**
   * Held as its own binding, so the terms view's children are reached through it.
   */
  @NonNull
  public final SubscriptionViewBinding subscriptionTermsView;

  private ActivityDirectStoreObV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull MaterialButton btnGetItNow, @NonNull LinearLayout descriptionLayout, @NonNull ImageView ivImgDs2, @NonNull RecyclerView rvDirectProduct, @NonNull SubscriptionViewBinding subscriptionTermsView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGetItNow = btnGetItNow;
    this.descriptionLayout = descriptionLayout;
    this.ivImgDs2 = ivImgDs2;
    this.rvDirectProduct = rvDirectProduct;
    this.subscriptionTermsView = subscriptionTermsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirectStoreObV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectStoreObV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the view is added to it afterwards
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_direct_store_ob_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDirectStoreObV2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was missing; with
    // ivImgDs2 absent, the message carries that id's resource name.
    int id;
    // Each break leaves this block early and skips the constructor; the block ends in return, so
    // control reaches the line after it only through a break.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGetItNow;
      MaterialButton btnGetItNow = rootView.findViewById(id);
      if (btnGetItNow == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.ivImgDs2;
      ImageView ivImgDs2 = rootView.findViewById(id);
      if (ivImgDs2 == null) {
        break missingId;
      }

      id = R.id.rvDirectProduct;
      RecyclerView rvDirectProduct = rootView.findViewById(id);
      if (rvDirectProduct == null) {
        break missingId;
      }

      id = R.id.subscriptionTermsView;
      View subscriptionTermsView = rootView.findViewById(id);
      if (subscriptionTermsView == null) {
        break missingId;
      }
      // Bound only after its null check, so a missing terms view reports its own id.
      SubscriptionViewBinding binding_subscriptionTermsView = SubscriptionViewBinding.bind(subscriptionTermsView);

      return new ActivityDirectStoreObV2Binding((ConstraintLayout) rootView, btnBack, btnGetItNow, descriptionLayout, ivImgDs2, rvDirectProduct, binding_subscriptionTermsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
