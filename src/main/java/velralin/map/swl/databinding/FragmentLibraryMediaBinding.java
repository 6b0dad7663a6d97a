/*
 * Gives typed access to the media library screen. It holds a toolbar with a title and cancel,
 * select and select-all buttons, a list container with a RecyclerView and a no-videos text, and an
 * included bottom selection layout. bind checks each ID in turn, building the bottom include's own
 * binding as soon as it is found, and throws a NullPointerException naming the first absent ID.
 * The root must be a LinearLayoutCompat.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class FragmentLibraryMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding for the included bottom layout, rather than the included view itself.
   */
  @NonNull
  public final ViewSelectMediaBinding bottom;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSelect;

  @NonNull
  public final Button buttonSelectAll;

  @NonNull
  public final ConstraintLayout list;

  @NonNull
  public final AppCompatTextView novideos;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final TextView txtTitle;

  private FragmentLibraryMediaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewSelectMediaBinding bottom, @NonNull Button buttonCancel,
      @NonNull Button buttonSelect, @NonNull Button buttonSelectAll,
      @NonNull ConstraintLayout list, @NonNull AppCompatTextView novideos,
      @NonNull RecyclerView rcv, @NonNull LinearLayoutCompat toolbar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.buttonCancel = buttonCancel;
    this.buttonSelect = buttonSelect;
    this.buttonSelectAll = buttonSelectAll;
    this.list = list;
    this.novideos = novideos;
    this.rcv = rcv;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root joins it through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom is looked up first, so if several IDs are absent, the error names R.id.bottom ahead
      // of the buttons.
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If this nested bind throws, the buttons, list and
      // toolbar are never searched.
      ViewSelectMediaBinding binding_bottom = ViewSelectMediaBinding.bind(bottom);

      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_select;
      Button buttonSelect = rootView.findViewById(id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.button_select_all;
      Button buttonSelectAll = rootView.findViewById(id);
      if (buttonSelectAll == null) {
        break missingId;
      }

      // The list ID is looked up as a ConstraintLayout. A view of another type under this ID fails
      // the cast with ClassCastException, not the missing-ID error.
      id = R.id.list;
      ConstraintLayout list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.novideos;
      AppCompatTextView novideos = rootView.findViewById(id);
      if (novideos == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = rootView.findViewById(id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all nine IDs have resolved. The root is cast to LinearLayoutCompat,
      // matching getRoot's return type.
      return new FragmentLibraryMediaBinding((LinearLayoutCompat) rootView, binding_bottom,
          buttonCancel, buttonSelect, buttonSelectAll, list, novideos, rcv, toolbar, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
