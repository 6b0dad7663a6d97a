/*
 * Holds typed references to the views of the layout_create_video layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id in a fixed order and stops at the first one absent. The
 * constructor is private and only bind calls it, so a binding exists only when all fourteen
 * looked-up children were found and the root is a ConstraintLayout.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class LayoutCreateVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; in this binding it is the same object as
   * createContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView createBtn;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and getRoot always refer
   * to one view.
   */
  @NonNull
  public final ConstraintLayout createContainer;

  @NonNull
  public final ConstraintLayout createController;

  @NonNull
  public final ConstraintLayout createSection;

  @NonNull
  public final AppCompatTextView endPoint;

  @NonNull
  public final Guideline glVertical1;

  @NonNull
  public final Guideline glVertical2;

  @NonNull
  public final AppCompatImageView imgAddPoint;

  @NonNull
  public final AppCompatImageView imgEndPoint;

  @NonNull
  public final AppCompatImageView imgStartPoint;

  @NonNull
  public final AppCompatImageView imgSwapPoint;

  @NonNull
  public final View spacingLine;

  @NonNull
  public final AppCompatTextView startPoint;

  @NonNull
  public final ConstraintLayout tipGuide;

  @NonNull
  public final AppCompatTextView txtTooltips;

  /**
   * Stores the references exactly as given; bind calls it only after every lookup has returned
   * non-null.
   */
  private LayoutCreateVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView createBtn, @NonNull ConstraintLayout createContainer,
      @NonNull ConstraintLayout createController, @NonNull ConstraintLayout createSection,
      @NonNull AppCompatTextView endPoint, @NonNull Guideline glVertical1,
      @NonNull Guideline glVertical2, @NonNull AppCompatImageView imgAddPoint,
      @NonNull AppCompatImageView imgEndPoint, @NonNull AppCompatImageView imgStartPoint,
      @NonNull AppCompatImageView imgSwapPoint, @NonNull View spacingLine,
      @NonNull AppCompatTextView startPoint, @NonNull ConstraintLayout tipGuide,
      @NonNull AppCompatTextView txtTooltips) {
    this.rootView = rootView;
    this.createBtn = createBtn;
    this.createContainer = createContainer;
    this.createController = createController;
    this.createSection = createSection;
    this.endPoint = endPoint;
    this.glVertical1 = glVertical1;
    this.glVertical2 = glVertical2;
    this.imgAddPoint = imgAddPoint;
    this.imgEndPoint = imgEndPoint;
    this.imgStartPoint = imgStartPoint;
    this.imgSwapPoint = imgSwapPoint;
    this.spacingLine = spacingLine;
    this.startPoint = startPoint;
    this.tipGuide = tipGuide;
    this.txtTooltips = txtTooltips;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static LayoutCreateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater but attachToRoot is always false, so the inflater returns
   * the layout's own root. The root is then attached with addView only when attachToParent is
   * true, which needs a non-null parent or addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutCreateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_create_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest
      // one. For example, with both endPoint and txtTooltips missing it reports endPoint.
      id = R.id.createBtn;
      // findViewById is generic, so the declared type here acts as the cast; a view of another
      // class under this id throws ClassCastException instead of taking the break.
      AppCompatTextView createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      // This cast runs after createBtn is found but before the later lookups, so a root of another
      // class fails here with ClassCastException rather than with a missing-view error.
      ConstraintLayout createContainer = (ConstraintLayout) rootView;

      id = R.id.create_controller;
      ConstraintLayout createController = rootView.findViewById(id);
      if (createController == null) {
        break missingId;
      }

      id = R.id.createSection;
      ConstraintLayout createSection = rootView.findViewById(id);
      if (createSection == null) {
        break missingId;
      }

      id = R.id.endPoint;
      AppCompatTextView endPoint = rootView.findViewById(id);
      if (endPoint == null) {
        break missingId;
      }

      id = R.id.glVertical1;
      Guideline glVertical1 = rootView.findViewById(id);
      if (glVertical1 == null) {
        break missingId;
      }

      id = R.id.glVertical2;
      Guideline glVertical2 = rootView.findViewById(id);
      if (glVertical2 == null) {
        break missingId;
      }

      id = R.id.imgAddPoint;
      AppCompatImageView imgAddPoint = rootView.findViewById(id);
      if (imgAddPoint == null) {
        break missingId;
      }

      id = R.id.imgEndPoint;
      AppCompatImageView imgEndPoint = rootView.findViewById(id);
      if (imgEndPoint == null) {
        break missingId;
      }

      id = R.id.imgStartPoint;
      AppCompatImageView imgStartPoint = rootView.findViewById(id);
      if (imgStartPoint == null) {
        break missingId;
      }

      id = R.id.imgSwapPoint;
      AppCompatImageView imgSwapPoint = rootView.findViewById(id);
      if (imgSwapPoint == null) {
        break missingId;
      }

      id = R.id.spacingLine;
      View spacingLine = rootView.findViewById(id);
      if (spacingLine == null) {
        break missingId;
      }

      id = R.id.startPoint;
      AppCompatTextView startPoint = rootView.findViewById(id);
      if (startPoint == null) {
        break missingId;
      }

      id = R.id.tipGuide;
      ConstraintLayout tipGuide = rootView.findViewById(id);
      if (tipGuide == null) {
        break missingId;
      }

      id = R.id.txtTooltips;
      AppCompatTextView txtTooltips = rootView.findViewById(id);
      if (txtTooltips == null) {
        break missingId;
      }

      return new LayoutCreateVideoBinding((ConstraintLayout) rootView, createBtn, createContainer,
          createController, createSection, endPoint, glVertical1, glVertical2, imgAddPoint,
          imgEndPoint, imgStartPoint, imgSwapPoint, spacingLine, startPoint, tipGuide,
          txtTooltips);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
