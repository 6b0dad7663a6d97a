/*
 * Typed access to item_store_app, a FrameLayout holding a nested decoration layout and three text
 * views for name, price and sub-price. bind finds specialDecorator and binds it through
 * LayoutSpecialDecorationStoreBinding, then looks up tvName, tvPrice and tvSubPrice; a
 * NullPointerException names the first missing ID.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class ItemStoreAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutSpecialDecorationStoreBinding specialDecorator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubPrice;

  private ItemStoreAppBinding(@NonNull FrameLayout rootView, @NonNull LayoutSpecialDecorationStoreBinding specialDecorator, @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvSubPrice) {
    this.rootView = rootView;
    this.specialDecorator = specialDecorator;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSubPrice = tvSubPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root for bind.
    View root = inflater.inflate(R.layout.item_store_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.specialDecorator;
      // A plain View: the nested binding checks the included layout's own children.
      View specialDecorator = rootView.findViewById(id);
      if (specialDecorator == null) {
        break missingId;
      }
      // Bound before the text views are looked up, so a fault in the decoration layout is thrown
      // from the nested bind first.
      LayoutSpecialDecorationStoreBinding binding_specialDecorator = LayoutSpecialDecorationStoreBinding.bind(specialDecorator);

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // tvPrice and tvSubPrice are separate IDs and both are required, so a layout without a
      // sub-price view cannot be bound.
      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubPrice;
      TextView tvSubPrice = rootView.findViewById(id);
      if (tvSubPrice == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemStoreAppBinding((FrameLayout) rootView, binding_specialDecorator, tvName, tvPrice, tvSubPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
