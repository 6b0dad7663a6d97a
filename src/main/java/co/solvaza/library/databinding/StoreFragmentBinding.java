/*
 * View binding for store_fragment: a NestedScrollView root holding the RecyclerView listView and
 * the FrameLayout subscriptionTermsView. bind() checks the views in order and stops at the first
 * one that is absent. A layout missing either view therefore fails at once with a
 * NullPointerException instead of giving a half-filled binding.
 */
package co.solvaza.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.solvaza.library.R;

public final class StoreFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout subscriptionTermsView;

  private StoreFragmentBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView listView, @NonNull FrameLayout subscriptionTermsView) {
    this.rootView = rootView;
    this.listView = listView;
    this.subscriptionTermsView = subscriptionTermsView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the layout params from parent apply without attaching; the addView
    // below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so when this lookup fails, the message after the
      // block names subscriptionTermsView and not listView.
      id = R.id.subscriptionTermsView;
      FrameLayout subscriptionTermsView = rootView.findViewById(id);
      if (subscriptionTermsView == null) {
        break missingId;
      }

      // Both views were found; the root is cast to NestedScrollView, the layout's root type.
      return new StoreFragmentBinding((NestedScrollView) rootView, listView, subscriptionTermsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
