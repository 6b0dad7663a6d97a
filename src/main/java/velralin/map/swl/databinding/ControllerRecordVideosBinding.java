/*
 * Holds direct references to the views of the record-videos controller layout, built either by
 * inflating that layout or by looking the views up in an existing view tree. Both inflate
 * overloads end in bind, which looks up each required ID in a fixed order. It fails with a
 * NullPointerException naming the first ID it cannot find. The root itself must be a
 * ConstraintLayout, and it is stored twice: as rootView and as recordContainer.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class ControllerRecordVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnEnableRegion;

  @NonNull
  public final AppCompatImageButton btnMapStyle;

  @NonNull
  public final AppCompatImageButton btnRatio;

  @NonNull
  public final AppCompatImageButton btnRuler;

  @NonNull
  public final AppCompatTextView createBtn;

  @NonNull
  public final ConstraintLayout createSection;

  @NonNull
  public final Guideline glHorizontal1;

  @NonNull
  public final Guideline glVertical1;

  @NonNull
  public final Guideline glVertical2;

  @NonNull
  public final Guideline glVertical3;

  @NonNull
  public final AppCompatTextView rec;

  @NonNull
  public final ConstraintLayout recSection;

  /**
   * Same object as rootView: bind takes it from the root view instead of doing a lookup.
   */
  @NonNull
  public final ConstraintLayout recordContainer;

  @NonNull
  public final ConstraintLayout save;

  @NonNull
  public final AppCompatSeekBar sbModelSize;

  @NonNull
  public final AppCompatSeekBar sbVideoLength;

  @NonNull
  public final AppCompatTextView tvLength;

  @NonNull
  public final AppCompatTextView tvModelSize;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvVideoLength;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ControllerRecordVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnEnableRegion, @NonNull AppCompatImageButton btnMapStyle,
      @NonNull AppCompatImageButton btnRatio, @NonNull AppCompatImageButton btnRuler,
      @NonNull AppCompatTextView createBtn, @NonNull ConstraintLayout createSection,
      @NonNull Guideline glHorizontal1, @NonNull Guideline glVertical1,
      @NonNull Guideline glVertical2, @NonNull Guideline glVertical3, @NonNull AppCompatTextView rec,
      @NonNull ConstraintLayout recSection, @NonNull ConstraintLayout recordContainer,
      @NonNull ConstraintLayout save, @NonNull AppCompatSeekBar sbModelSize,
      @NonNull AppCompatSeekBar sbVideoLength, @NonNull AppCompatTextView tvLength,
      @NonNull AppCompatTextView tvModelSize, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvVideoLength) {
    this.rootView = rootView;
    this.btnEnableRegion = btnEnableRegion;
    this.btnMapStyle = btnMapStyle;
    this.btnRatio = btnRatio;
    this.btnRuler = btnRuler;
    this.createBtn = createBtn;
    this.createSection = createSection;
    this.glHorizontal1 = glHorizontal1;
    this.glVertical1 = glVertical1;
    this.glVertical2 = glVertical2;
    this.glVertical3 = glVertical3;
    this.rec = rec;
    this.recSection = recSection;
    this.recordContainer = recordContainer;
    this.save = save;
    this.sbModelSize = sbModelSize;
    this.sbVideoLength = sbVideoLength;
    this.tvLength = tvLength;
    this.tvModelSize = tvModelSize;
    this.tvSize = tvSize;
    this.tvVideoLength = tvVideoLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerRecordVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from a container are not applied and the
    // caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerRecordVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets layout parameters suited to that
    // parent, and it is added by hand only when asked. A null parent with attachToParent true
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.controller_record_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerRecordVideosBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a miss breaks out of this block, so
    // after the block id holds the ID that was not found. For example, if btnRuler is absent, id
    // is R.id.btnRuler when the break runs and the exception below names that resource. The later
    // views are never searched.
    missingId: {
      id = R.id.btnEnableRegion;
      AppCompatImageButton btnEnableRegion = rootView.findViewById(id);
      if (btnEnableRegion == null) {
        break missingId;
      }

      id = R.id.btnMapStyle;
      AppCompatImageButton btnMapStyle = rootView.findViewById(id);
      if (btnMapStyle == null) {
        break missingId;
      }

      id = R.id.btnRatio;
      AppCompatImageButton btnRatio = rootView.findViewById(id);
      if (btnRatio == null) {
        break missingId;
      }

      id = R.id.btnRuler;
      AppCompatImageButton btnRuler = rootView.findViewById(id);
      if (btnRuler == null) {
        break missingId;
      }

      id = R.id.createBtn;
      AppCompatTextView createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.createSection;
      ConstraintLayout createSection = rootView.findViewById(id);
      if (createSection == null) {
        break missingId;
      }

      id = R.id.glHorizontal1;
      Guideline glHorizontal1 = rootView.findViewById(id);
      if (glHorizontal1 == null) {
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

      id = R.id.glVertical3;
      Guideline glVertical3 = rootView.findViewById(id);
      if (glVertical3 == null) {
        break missingId;
      }

      id = R.id.rec;
      AppCompatTextView rec = rootView.findViewById(id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.recSection;
      ConstraintLayout recSection = rootView.findViewById(id);
      if (recSection == null) {
        break missingId;
      }

      // There is no lookup and no update of id here because the root is the container. A root that
      // is not a ConstraintLayout fails this cast with ClassCastException rather than the
      // missing-view error.
      ConstraintLayout recordContainer = (ConstraintLayout) rootView;

      id = R.id.save;
      ConstraintLayout save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sbModelSize;
      AppCompatSeekBar sbModelSize = rootView.findViewById(id);
      if (sbModelSize == null) {
        break missingId;
      }

      id = R.id.sbVideoLength;
      AppCompatSeekBar sbVideoLength = rootView.findViewById(id);
      if (sbVideoLength == null) {
        break missingId;
      }

      id = R.id.tvLength;
      AppCompatTextView tvLength = rootView.findViewById(id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvModelSize;
      AppCompatTextView tvModelSize = rootView.findViewById(id);
      if (tvModelSize == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvVideoLength;
      AppCompatTextView tvVideoLength = rootView.findViewById(id);
      if (tvVideoLength == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. The root is passed both as
      // rootView and as recordContainer.
      return new ControllerRecordVideosBinding((ConstraintLayout) rootView, btnEnableRegion,
          btnMapStyle, btnRatio, btnRuler, createBtn, createSection, glHorizontal1, glVertical1,
          glVertical2, glVertical3, rec, recSection, recordContainer, save, sbModelSize,
          sbVideoLength, tvLength, tvModelSize, tvSize, tvVideoLength);
    }
    // Turns the failing integer ID into its resource name so the message says which view the
    // layout lacks. A break from any of the lookups lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
