/*
 * Binds a list row that holds two copies of the same included media item, wrapping each in its own
 * LayoutOneItemLibraryMediaBinding so the two halves can be filled independently. bind looks up
 * the first and second include roots by id, binds each against its own subtree, and requires the
 * row root to be a LinearLayout.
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

@SuppressWarnings("all")
public final class ItemLibraryMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * first and second share a type, so their child fields have identical names but point into
   * different subtrees.
   */
  @NonNull
  public final LayoutOneItemLibraryMediaBinding first;

  @NonNull
  public final LayoutOneItemLibraryMediaBinding second;

  private ItemLibraryMediaBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutOneItemLibraryMediaBinding first,
      @NonNull LayoutOneItemLibraryMediaBinding second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_library_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.first;
      View first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }
      // Binding against the include root found here keeps the nested lookups inside this half, so
      // identical ids in the second half are not picked up.
      LayoutOneItemLibraryMediaBinding binding_first = LayoutOneItemLibraryMediaBinding.bind(first);

      id = R.id.second;
      View second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }
      LayoutOneItemLibraryMediaBinding binding_second = LayoutOneItemLibraryMediaBinding.bind(second);

      // The cast happens only after both includes are found and bound, so a wrong root type
      // surfaces as ClassCastException at this point.
      return new ItemLibraryMediaBinding((LinearLayout) rootView, binding_first, binding_second);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
