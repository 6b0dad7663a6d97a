/*
 * Typed access to item_model_all, a LinearLayout holding three copies of one item layout. bind
 * finds first_item, second_item and third_item in that order and binds each through
 * LayoutOneItemModelBinding, so every item's own child views are checked too. The first ID that is
 * missing is the one named in the NullPointerException.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class ItemModelAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutOneItemModelBinding firstItem;

  @NonNull
  public final LayoutOneItemModelBinding secondItem;

  @NonNull
  public final LayoutOneItemModelBinding thirdItem;

  private ItemModelAllBinding(@NonNull LinearLayout rootView, @NonNull LayoutOneItemModelBinding firstItem, @NonNull LayoutOneItemModelBinding secondItem, @NonNull LayoutOneItemModelBinding thirdItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModelAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so inflate returns the layout root itself for bind.
    View root = inflater.inflate(R.layout.item_model_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModelAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_item;
      // Looked up as a plain View because the nested binding, not this class, knows the included
      // layout's view types.
      View firstItem = rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a fault inside the first item surfaces
      // from LayoutOneItemModelBinding before second_item is even checked.
      LayoutOneItemModelBinding binding_firstItem = LayoutOneItemModelBinding.bind(firstItem);

      id = R.id.second_item;
      View secondItem = rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }
      LayoutOneItemModelBinding binding_secondItem = LayoutOneItemModelBinding.bind(secondItem);

      id = R.id.third_item;
      View thirdItem = rootView.findViewById(id);
      if (thirdItem == null) {
        break missingId;
      }
      LayoutOneItemModelBinding binding_thirdItem = LayoutOneItemModelBinding.bind(thirdItem);

      // The root must be a LinearLayout; any other view makes the cast throw ClassCastException.
      return new ItemModelAllBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem, binding_thirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
