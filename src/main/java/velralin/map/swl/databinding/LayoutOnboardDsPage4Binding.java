/*
 * Gives typed, final references to the twenty-one child views of the layout_onboard_ds_page_4
 * layout, plus its ConstraintLayout root. Either inflate overload builds the tree and passes its
 * root to bind. bind looks up each child by id in declaration order and stops at the first one
 * that is absent. The constructor is private, so instances come only from bind, and each binding
 * stays tied to the single tree it was created from.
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

public final class LayoutOnboardDsPage4Binding implements ViewBinding {
  /**
   * Not found by id like the public fields: it is the view handed to bind, cast to
   * ConstraintLayout, and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btBottomFree3d;

  @NonNull
  public final AppCompatImageView btBottomOffer;

  @NonNull
  public final AppCompatImageView btOffer;

  @NonNull
  public final AppCompatImageView btTopFree3d;

  @NonNull
  public final AppCompatImageView btTopOffer;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView favFreePackage;

  @NonNull
  public final AppCompatImageView favOffer;

  @NonNull
  public final ConstraintLayout free3d;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final AppCompatTextView nameOffer;

  @NonNull
  public final AppCompatTextView namePackage;

  @NonNull
  public final AppCompatTextView priceOffer;

  @NonNull
  public final AppCompatTextView pricePackage;

  @NonNull
  public final ConstraintLayout specialOffer;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title1sub;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView title3;

  @NonNull
  public final AppCompatTextView txtTitleWeekly;

  /**
   * bind is the only caller and passes only views it has already checked for null, so no public
   * field is ever null.
   */
  private LayoutOnboardDsPage4Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btBottomFree3d, @NonNull AppCompatImageView btBottomOffer,
      @NonNull AppCompatImageView btOffer, @NonNull AppCompatImageView btTopFree3d,
      @NonNull AppCompatImageView btTopOffer, @NonNull AppCompatImageView close,
      @NonNull AppCompatImageView favFreePackage, @NonNull AppCompatImageView favOffer,
      @NonNull ConstraintLayout free3d, @NonNull Guideline glHorizontal,
      @NonNull Guideline glVertical, @NonNull AppCompatTextView nameOffer,
      @NonNull AppCompatTextView namePackage, @NonNull AppCompatTextView priceOffer,
      @NonNull AppCompatTextView pricePackage, @NonNull ConstraintLayout specialOffer,
      @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title1sub,
      @NonNull AppCompatTextView title2, @NonNull AppCompatTextView title3,
      @NonNull AppCompatTextView txtTitleWeekly) {
    this.rootView = rootView;
    this.btBottomFree3d = btBottomFree3d;
    this.btBottomOffer = btBottomOffer;
    this.btOffer = btOffer;
    this.btTopFree3d = btTopFree3d;
    this.btTopOffer = btTopOffer;
    this.close = close;
    this.favFreePackage = favFreePackage;
    this.favOffer = favOffer;
    this.free3d = free3d;
    this.glHorizontal = glHorizontal;
    this.glVertical = glVertical;
    this.nameOffer = nameOffer;
    this.namePackage = namePackage;
    this.priceOffer = priceOffer;
    this.pricePackage = pricePackage;
    this.specialOffer = specialOffer;
    this.title1 = title1;
    this.title1sub = title1sub;
    this.title2 = title2;
    this.title3 = title3;
    this.txtTitleWeekly = txtTitleWeekly;
  }

  /**
   * Covariant override: callers get the root as a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached, so the caller attaches getRoot itself.
   */
  @NonNull
  public static LayoutOnboardDsPage4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees the parent but never attaches, so it returns the layout's root rather than
   * the parent. addView attaches the root afterwards only when attachToParent is true, and then
   * parent must be non-null or a NullPointerException is thrown.
   */
  @NonNull
  public static LayoutOnboardDsPage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_onboard_ds_page_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout. The root is cast to ConstraintLayout only in the
   * final constructor call, so a wrong root type shows up as ClassCastException only after all
   * twenty-one lookups succeed.
   */
  @NonNull
  public static LayoutOnboardDsPage4Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names: if close and title3 were both
      // absent, the block breaks at close first and reports close.
      id = R.id.btBottomFree3d;
      // The generic findViewById casts to the declared type, so a view of another class under this
      // id throws ClassCastException rather than taking the break.
      AppCompatImageView btBottomFree3d = rootView.findViewById(id);
      if (btBottomFree3d == null) {
        break missingId;
      }

      id = R.id.btBottomOffer;
      AppCompatImageView btBottomOffer = rootView.findViewById(id);
      if (btBottomOffer == null) {
        break missingId;
      }

      id = R.id.btOffer;
      AppCompatImageView btOffer = rootView.findViewById(id);
      if (btOffer == null) {
        break missingId;
      }

      id = R.id.btTopFree3d;
      AppCompatImageView btTopFree3d = rootView.findViewById(id);
      if (btTopFree3d == null) {
        break missingId;
      }

      id = R.id.btTopOffer;
      AppCompatImageView btTopOffer = rootView.findViewById(id);
      if (btTopOffer == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.favFreePackage;
      AppCompatImageView favFreePackage = rootView.findViewById(id);
      if (favFreePackage == null) {
        break missingId;
      }

      id = R.id.favOffer;
      AppCompatImageView favOffer = rootView.findViewById(id);
      if (favOffer == null) {
        break missingId;
      }

      // free3d and specialOffer are read as ConstraintLayout, so the views under those ids must be
      // of that class for the assignment to succeed.
      id = R.id.free3d;
      ConstraintLayout free3d = rootView.findViewById(id);
      if (free3d == null) {
        break missingId;
      }

      // Guidelines are checked like visible views, so removing one from the layout makes bind
      // throw even though a guideline draws nothing.
      id = R.id.glHorizontal;
      Guideline glHorizontal = rootView.findViewById(id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.glVertical;
      Guideline glVertical = rootView.findViewById(id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.nameOffer;
      AppCompatTextView nameOffer = rootView.findViewById(id);
      if (nameOffer == null) {
        break missingId;
      }

      id = R.id.namePackage;
      AppCompatTextView namePackage = rootView.findViewById(id);
      if (namePackage == null) {
        break missingId;
      }

      id = R.id.priceOffer;
      AppCompatTextView priceOffer = rootView.findViewById(id);
      if (priceOffer == null) {
        break missingId;
      }

      id = R.id.pricePackage;
      AppCompatTextView pricePackage = rootView.findViewById(id);
      if (pricePackage == null) {
        break missingId;
      }

      id = R.id.specialOffer;
      ConstraintLayout specialOffer = rootView.findViewById(id);
      if (specialOffer == null) {
        break missingId;
      }

      id = R.id.title1;
      AppCompatTextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title1sub;
      AppCompatTextView title1sub = rootView.findViewById(id);
      if (title1sub == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      AppCompatTextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.txtTitleWeekly;
      AppCompatTextView txtTitleWeekly = rootView.findViewById(id);
      if (txtTitleWeekly == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast here is where a
      // non-ConstraintLayout root fails.
      return new LayoutOnboardDsPage4Binding((ConstraintLayout) rootView, btBottomFree3d,
          btBottomOffer, btOffer, btTopFree3d, btTopOffer, close, favFreePackage, favOffer, free3d,
          glHorizontal, glVertical, nameOffer, namePackage, priceOffer, pricePackage, specialOffer,
          title1, title1sub, title2, title3, txtTitleWeekly);
    }
    // After a break, id holds the lookup that failed; getResourceName renders it as a
    // package:type/entry string, which the NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
