/*
 * Binds a store offer item layout whose FrameLayout root is also its item container. It resolves
 * two badge images, a Lottie promotion view, name and price text views, and a padding text view by
 * id. Both inflate overloads end in bind, which performs every lookup in a fixed order and hands
 * the results to a constructor that only stores them.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import velralin.map.swl.R;

@SuppressWarnings("all")
public final class ItemDirectStoreObAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, so changes made through either one affect the same
   * view.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final AppCompatImageView ivPopular;

  @NonNull
  public final AppCompatImageView ivSave50;

  @NonNull
  public final LottieAnimationView lavPromotion;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final TextView viewPadding;

  private ItemDirectStoreObAppBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemContainer, @NonNull AppCompatImageView ivPopular,
      @NonNull AppCompatImageView ivSave50, @NonNull LottieAnimationView lavPromotion,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
      @NonNull TextView viewPadding) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivPopular = ivPopular;
    this.ivSave50 = ivSave50;
    this.lavPromotion = lavPromotion;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectStoreObAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectStoreObAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand means the returned binding
    // always wraps the item's own root, never the parent.
    View root = inflater.inflate(R.layout.item_direct_store_ob_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectStoreObAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup exits the labeled block and leaves id at that view's id for the
    // exception below. Later views are not searched.
    missingId: {
      // The cast comes before the lookups, so a root that is not a FrameLayout fails with
      // ClassCastException instead of a missing-view error.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.ivPopular;
      AppCompatImageView ivPopular = rootView.findViewById(id);
      if (ivPopular == null) {
        break missingId;
      }

      id = R.id.ivSave50;
      AppCompatImageView ivSave50 = rootView.findViewById(id);
      if (ivSave50 == null) {
        break missingId;
      }

      id = R.id.lavPromotion;
      LottieAnimationView lavPromotion = rootView.findViewById(id);
      if (lavPromotion == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.viewPadding;
      TextView viewPadding = rootView.findViewById(id);
      if (viewPadding == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as itemContainer.
      return new ItemDirectStoreObAppBinding((FrameLayout) rootView, itemContainer, ivPopular,
          ivSave50, lavPromotion, tvName, tvPrice, viewPadding);
    }
    // For example, if lavPromotion is absent, ivPopular and ivSave50 were already found, id equals
    // R.id.lavPromotion, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
