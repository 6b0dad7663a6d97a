/*
 * Typed view binding for the loading_view layout. inflate() builds the view tree, and bind() looks
 * up its one required child, the title TextView, returning the root and that child together.
 * Callers reach the root LinearLayout through getRoot() and the title through the public field.
 */
package co.solvaza.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.solvaza.library.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingTitleTextView;

  private LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingTitleTextView) {
    this.rootView = rootView;
    this.loadingTitleTextView = loadingTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; when attachToParent
    // is true, the addView below does the attaching.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view leave through one break. After the break, id still
    // holds the id that was not found, for the error message.
    missingId: {
      id = R.id.loadingTitleTextView;
      TextView loadingTitleTextView = rootView.findViewById(id);
      if (loadingTitleTextView == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a LinearLayout.
      return new LoadingViewBinding((LinearLayout) rootView, loadingTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
