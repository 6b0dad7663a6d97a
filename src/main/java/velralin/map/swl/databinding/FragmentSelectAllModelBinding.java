/*
 * Gives typed access to the views of the fragment_select_all_model layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and pass it to bind. bind looks up six
 * child views by ID and throws a NullPointerException naming the first one it cannot find.
 * parentContainer is the root itself, not a child found by ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

/**
 * @noinspection ALL
 */
public final class FragmentSelectAllModelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatTextView createBtn;

    @NonNull
    public final ConstraintLayout createSection;

    @NonNull
    public final RecyclerView listModelSamD;

    @NonNull
    public final ConstraintLayout navigation;

    /**
     * Points to the same object as rootView and getRoot().
     */
    @NonNull
    public final ConstraintLayout parentContainer;

    @NonNull
    public final AppCompatTextView titleSheet;

    private FragmentSelectAllModelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView back, @NonNull AppCompatTextView createBtn,
            @NonNull ConstraintLayout createSection, @NonNull RecyclerView listModelSamD,
            @NonNull ConstraintLayout navigation, @NonNull ConstraintLayout parentContainer,
            @NonNull AppCompatTextView titleSheet) {
        this.rootView = rootView;
        this.back = back;
        this.createBtn = createBtn;
        this.createSection = createSection;
        this.listModelSamD = listModelSamD;
        this.navigation = navigation;
        this.parentContainer = parentContainer;
        this.titleSheet = titleSheet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectAllModelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectAllModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so the addView below is the only attach step. A true
        // attachToParent with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_select_all_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectAllModelBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // Checks run in a fixed order, and id holds the ID that failed. For example, with
        // createSection and title_sheet both absent, the message names createSection.
        missingId: {
            id = R.id.back;
            AppCompatImageView back = rootView.findViewById(id);
            if (back == null) {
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

            id = R.id.listModelSamD;
            RecyclerView listModelSamD = rootView.findViewById(id);
            if (listModelSamD == null) {
                break missingId;
            }

            id = R.id.navigation;
            ConstraintLayout navigation = rootView.findViewById(id);
            if (navigation == null) {
                break missingId;
            }

            // Taken from the root without a search, so this step cannot break out. A root that is
            // not a ConstraintLayout throws ClassCastException here, before title_sheet is
            // checked.
            ConstraintLayout parentContainer = (ConstraintLayout) rootView;

            id = R.id.title_sheet;
            AppCompatTextView titleSheet = rootView.findViewById(id);
            if (titleSheet == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the repeated cast matches the one made
            // for parentContainer.
            return new FragmentSelectAllModelBinding((ConstraintLayout) rootView, back, createBtn,
                    createSection, listModelSamD, navigation, parentContainer, titleSheet);
        }
        // Converts the failed ID into its resource name, for example one ending in
        // "id/listModelSamD", for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
