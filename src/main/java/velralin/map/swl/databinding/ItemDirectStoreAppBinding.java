/*
 * Binds a store item layout whose FrameLayout root doubles as its item container. It resolves
 * three text views by id and wraps an included decoration block in its own
 * LayoutSpecialDecorationDsBinding. bind does all lookups in a fixed order, and the private
 * constructor only stores them.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

@SuppressWarnings("all")
public final class ItemDirectStoreAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the root, exposed under this name as well as through getRoot.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final LayoutSpecialDecorationDsBinding specialDecorator;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSubPrice;

  private ItemDirectStoreAppBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemContainer, @NonNull LayoutSpecialDecorationDsBinding specialDecorator,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvSubPrice) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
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
  public static ItemDirectStoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectStoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_direct_store_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectStoreAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout itemContainer = (FrameLayout) rootView;

      // The included block is found as a plain View and then handed to the nested binding's bind,
      // so its own children are resolved against that subtree before tvName is looked up.
      id = R.id.special_decorator;
      View specialDecorator = rootView.findViewById(id);
      if (specialDecorator == null) {
        break missingId;
      }
      LayoutSpecialDecorationDsBinding binding_specialDecorator = LayoutSpecialDecorationDsBinding.bind(specialDecorator);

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

      id = R.id.tv_sub_price;
      AppCompatTextView tvSubPrice = rootView.findViewById(id);
      if (tvSubPrice == null) {
        break missingId;
      }

      // Both rootView and itemContainer receive the same FrameLayout.
      return new ItemDirectStoreAppBinding((FrameLayout) rootView, itemContainer,
          binding_specialDecorator, tvName, tvPrice, tvSubPrice);
    }
    // For example, with tvPrice missing, id has already been set to R.id.tvPrice, so that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
