/*
 * Binds the bottom_sheet_map_guide layout: an included toolbar, wrapped in its own
 * LayoutToolbarBinding, and a VideoView under a ConstraintLayout root. inflate delegates to bind,
 * which finds the toolbar root and then the video view by id, and throws naming the first one it
 * cannot find.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class BottomSheetMapGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the included toolbar, whose views are reached through it and not directly
     * from this class.
     */
    @NonNull
    public final LayoutToolbarBinding layoutToolbar;

    /**
     * Holds the same object as the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout parentContainer;

    @NonNull
    public final VideoView videoView;

    private BottomSheetMapGuideBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutToolbarBinding layoutToolbar,
            @NonNull ConstraintLayout parentContainer, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.layoutToolbar = layoutToolbar;
        this.parentContainer = parentContainer;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMapGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetMapGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_map_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetMapGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_toolbar;
            View layoutToolbar = rootView.findViewById(id);
            if (layoutToolbar == null) {
                break missingId;
            }
            // The toolbar's own children are resolved here, before the video view is looked up.
            LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

            // The root view itself is the parent container.
            ConstraintLayout parentContainer = (ConstraintLayout) rootView;

            id = R.id.videoView;
            VideoView videoView = (VideoView) rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            return new BottomSheetMapGuideBinding((ConstraintLayout) rootView, binding_layoutToolbar, parentContainer,
                    videoView);
        }
        // At this point id holds whichever lookup failed: layout_toolbar or videoView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
