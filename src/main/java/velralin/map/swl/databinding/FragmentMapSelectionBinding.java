/*
 * Binds the map selection screen: a RecyclerView plus an included toolbar layout under a
 * LinearLayoutCompat root. bind looks up rcv and then toolbar, and wraps the toolbar view in its
 * own LayoutToolbarBinding. It throws a NullPointerException naming whichever ID is absent first.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class FragmentMapSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentMapSelectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rcv, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView afterwards, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_map_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv;
      RecyclerView rcv = rootView.findViewById(id);
      if (rcv == null) {
        break missingId;
      }

      // The include is fetched as a plain View because the field holds its binding, not the view.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      return new FragmentMapSelectionBinding((LinearLayoutCompat) rootView, rcv, binding_toolbar);
    }
    // id still holds R.id.rcv or R.id.toolbar, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
