/*
 * Binds a rating pop-up laid out as a LinearLayout with a close control and a rate button. inflate
 * builds the tree from pop_up_rating, optionally adds it to a parent, and hands it to bind. bind
 * resolves both controls by id and returns the holder or throws on the first missing one.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import velralin.map.swl.R;

public final class PopUpRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control is typed as a TextView while the rate control is a MaterialButton, so each
   * offers different styling APIs despite the shared btn prefix.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final MaterialButton btnRate;

  private PopUpRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull MaterialButton btnRate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRate = btnRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below. Passing true here as well would add the root to parent
    // twice.
    View root = inflater.inflate(R.layout.pop_up_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpRatingBinding bind(@NonNull View rootView) {
    int id;
    // btnClose is searched first, then btnRate. The first null leaves the block, and id at that
    // point decides which name the exception reports.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRate;
      MaterialButton btnRate = rootView.findViewById(id);
      if (btnRate == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopUpRatingBinding((LinearLayout) rootView, btnClose, btnRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
