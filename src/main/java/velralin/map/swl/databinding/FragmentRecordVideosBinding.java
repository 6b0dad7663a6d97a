/*
 * Gives typed access to the views of the fragment_record_videos layout, whose root is a
 * ConstraintLayout. inflate builds the tree and bind resolves each child by ID in a fixed order.
 * If a child cannot be found, bind throws a NullPointerException carrying that ID's resource name.
 * parentContainer is not searched for; it is the root itself. The record controller area is
 * wrapped in a nested ControllerRecordVideosBinding built from the view found under
 * R.id.recordController.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

/**
 * @noinspection ALL
 */
public final class FragmentRecordVideosBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the same object later stored in parentContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView imgObject;

    @NonNull
    public final AppCompatImageView ivWatermark;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ConstraintLayout mapViewContainer;

    @NonNull
    public final ConstraintLayout navigation;

    /**
     * Refers to the same object as rootView and getRoot(), so changes made through either field
     * affect one view.
     */
    @NonNull
    public final ConstraintLayout parentContainer;

    /**
     * Holds what ControllerRecordVideosBinding.bind returned for the recordController view, not
     * that view itself.
     */
    @NonNull
    public final ControllerRecordVideosBinding recordController;

    @NonNull
    public final AppCompatImageView share;

    @NonNull
    public final ConstraintLayout subContainer;

    @NonNull
    public final AppCompatTextView txtDistance;

    /**
     * Private; only bind calls it, after every required child was found, so all fields are
     * non-null.
     */
    private FragmentRecordVideosBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView back, @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView imgObject,
            @NonNull AppCompatImageView ivWatermark, @NonNull ProgressBar loading,
            @NonNull ConstraintLayout mapViewContainer, @NonNull ConstraintLayout navigation,
            @NonNull ConstraintLayout parentContainer,
            @NonNull ControllerRecordVideosBinding recordController,
            @NonNull AppCompatImageView share, @NonNull ConstraintLayout subContainer,
            @NonNull AppCompatTextView txtDistance) {
        this.rootView = rootView;
        this.back = back;
        this.bottomLayout = bottomLayout;
        this.container = container;
        this.imgObject = imgObject;
        this.ivWatermark = ivWatermark;
        this.loading = loading;
        this.mapViewContainer = mapViewContainer;
        this.navigation = navigation;
        this.parentContainer = parentContainer;
        this.recordController = recordController;
        this.share = share;
        this.subContainer = subContainer;
        this.txtDistance = txtDistance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecordVideosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller must insert getRoot() into a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here. The parent only supplies layout params, and the addView
        // below does the attaching, which throws a NullPointerException if attachToParent is true
        // and parent is null.
        View root = inflater.inflate(R.layout.fragment_record_videos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordVideosBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id holds the last ID tried when a check breaks out. For example, if loading and share
        // are both absent, the search stops at R.id.loading and the message names loading.
        missingId: {
            id = R.id.back;
            AppCompatImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.imgObject;
            AppCompatImageView imgObject = rootView.findViewById(id);
            if (imgObject == null) {
                break missingId;
            }

            id = R.id.ivWatermark;
            AppCompatImageView ivWatermark = rootView.findViewById(id);
            if (ivWatermark == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.mapViewContainer;
            ConstraintLayout mapViewContainer = rootView.findViewById(id);
            if (mapViewContainer == null) {
                break missingId;
            }

            id = R.id.navigation;
            ConstraintLayout navigation = rootView.findViewById(id);
            if (navigation == null) {
                break missingId;
            }

            // Needs no lookup, so it can never break out, and id keeps R.id.navigation. If the
            // root is not a ConstraintLayout, the cast throws ClassCastException here, before the
            // recordController, share, subContainer and txtDistance checks.
            ConstraintLayout parentContainer = (ConstraintLayout) rootView;

            id = R.id.recordController;
            View recordController = rootView.findViewById(id);
            if (recordController == null) {
                break missingId;
            }
            // The nested binding is made before share, subContainer and txtDistance are checked,
            // so a later absent view still makes bind throw after this call.
            ControllerRecordVideosBinding binding_recordController = ControllerRecordVideosBinding.bind(recordController);

            id = R.id.share;
            AppCompatImageView share = rootView.findViewById(id);
            if (share == null) {
                break missingId;
            }

            id = R.id.subContainer;
            ConstraintLayout subContainer = rootView.findViewById(id);
            if (subContainer == null) {
                break missingId;
            }

            id = R.id.txtDistance;
            AppCompatTextView txtDistance = rootView.findViewById(id);
            if (txtDistance == null) {
                break missingId;
            }

            // This cast repeats the one above, which already proved the root is a
            // ConstraintLayout.
            return new FragmentRecordVideosBinding((ConstraintLayout) rootView, back, bottomLayout,
                    container, imgObject, ivWatermark, loading, mapViewContainer, navigation,
                    parentContainer, binding_recordController, share, subContainer, txtDistance);
        }
        // The resource name, for example one ending in "id/txtDistance", identifies the absent
        // view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
