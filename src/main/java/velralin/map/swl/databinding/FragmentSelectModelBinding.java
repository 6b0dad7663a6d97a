/*
 * Gives typed access to the views of the fragment_select_model layout, rooted in a
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. bind finds
 * sixteen child views by ID, stopping with a NullPointerException that names the first one it
 * cannot find. It then builds the instance through the private constructor. parentContainer is
 * taken from the root instead of being searched for. The layout's two RecyclerViews and the
 * NestedScrollView are required like every other child.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

/**
 * @noinspection ALL
 */
public final class FragmentSelectModelBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; parentContainer holds this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatTextView createBtn;

    @NonNull
    public final ConstraintLayout createSection;

    @NonNull
    public final ConstraintLayout heading;

    @NonNull
    public final RecyclerView listModelSamD;

    @NonNull
    public final RecyclerView listModelTwoD;

    @NonNull
    public final ConstraintLayout modelThreeD;

    @NonNull
    public final ConstraintLayout modelTwoD;

    @NonNull
    public final ConstraintLayout navigation;

    @NonNull
    public final AppCompatTextView notes;

    /**
     * Same object as rootView, not a separate child, so it needs no lookup in bind.
     */
    @NonNull
    public final ConstraintLayout parentContainer;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView seeAllSamD;

    @NonNull
    public final AppCompatTextView seeAllTwoD;

    @NonNull
    public final AppCompatTextView threeDTitle;

    @NonNull
    public final AppCompatTextView twoDTitle;

    @NonNull
    public final ConstraintLayout vehicle;

    /**
     * Only bind calls this private constructor, and only after all lookups succeed, so no field is
     * null once an instance exists.
     */
    private FragmentSelectModelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView back, @NonNull AppCompatTextView createBtn,
            @NonNull ConstraintLayout createSection, @NonNull ConstraintLayout heading,
            @NonNull RecyclerView listModelSamD, @NonNull RecyclerView listModelTwoD,
            @NonNull ConstraintLayout modelThreeD, @NonNull ConstraintLayout modelTwoD,
            @NonNull ConstraintLayout navigation, @NonNull AppCompatTextView notes,
            @NonNull ConstraintLayout parentContainer, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView seeAllSamD, @NonNull AppCompatTextView seeAllTwoD,
            @NonNull AppCompatTextView threeDTitle, @NonNull AppCompatTextView twoDTitle,
            @NonNull ConstraintLayout vehicle) {
        this.rootView = rootView;
        this.back = back;
        this.createBtn = createBtn;
        this.createSection = createSection;
        this.heading = heading;
        this.listModelSamD = listModelSamD;
        this.listModelTwoD = listModelTwoD;
        this.modelThreeD = modelThreeD;
        this.modelTwoD = modelTwoD;
        this.navigation = navigation;
        this.notes = notes;
        this.parentContainer = parentContainer;
        this.scrollView = scrollView;
        this.seeAllSamD = seeAllSamD;
        this.seeAllTwoD = seeAllTwoD;
        this.threeDTitle = threeDTitle;
        this.twoDTitle = twoDTitle;
        this.vehicle = vehicle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; getRoot() must be placed into a hierarchy by the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, since attach is always false here. The
        // explicit addView attaches instead and throws a NullPointerException if attachToParent is
        // true with a null parent.
        View root = inflater.inflate(R.layout.fragment_select_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectModelBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id is set before each search, so a break leaves it on the view that stopped the search.
        // For example, with heading and vehicle both absent, the exception names heading.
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

            id = R.id.heading;
            ConstraintLayout heading = rootView.findViewById(id);
            if (heading == null) {
                break missingId;
            }

            // Both lists, listModelSamD and listModelTwoD, are required; dropping either from the
            // layout makes every bind call throw.
            id = R.id.listModelSamD;
            RecyclerView listModelSamD = rootView.findViewById(id);
            if (listModelSamD == null) {
                break missingId;
            }

            id = R.id.listModelTwoD;
            RecyclerView listModelTwoD = rootView.findViewById(id);
            if (listModelTwoD == null) {
                break missingId;
            }

            id = R.id.modelThreeD;
            ConstraintLayout modelThreeD = rootView.findViewById(id);
            if (modelThreeD == null) {
                break missingId;
            }

            id = R.id.modelTwoD;
            ConstraintLayout modelTwoD = rootView.findViewById(id);
            if (modelTwoD == null) {
                break missingId;
            }

            id = R.id.navigation;
            ConstraintLayout navigation = rootView.findViewById(id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.notes;
            AppCompatTextView notes = rootView.findViewById(id);
            if (notes == null) {
                break missingId;
            }

            // Uses the root directly, so this step cannot break out. If the root is not a
            // ConstraintLayout, ClassCastException is thrown here, before the scrollView and later
            // checks.
            ConstraintLayout parentContainer = (ConstraintLayout) rootView;

            // Unlike parentContainer, this is a descendant found by ID, so the scroll container is
            // a different view from the root.
            id = R.id.scrollView;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.seeAllSamD;
            AppCompatTextView seeAllSamD = rootView.findViewById(id);
            if (seeAllSamD == null) {
                break missingId;
            }

            id = R.id.seeAllTwoD;
            AppCompatTextView seeAllTwoD = rootView.findViewById(id);
            if (seeAllTwoD == null) {
                break missingId;
            }

            id = R.id.threeDTitle;
            AppCompatTextView threeDTitle = rootView.findViewById(id);
            if (threeDTitle == null) {
                break missingId;
            }

            id = R.id.twoDTitle;
            AppCompatTextView twoDTitle = rootView.findViewById(id);
            if (twoDTitle == null) {
                break missingId;
            }

            id = R.id.vehicle;
            ConstraintLayout vehicle = rootView.findViewById(id);
            if (vehicle == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; the cast matches the one already
            // done for parentContainer.
            return new FragmentSelectModelBinding((ConstraintLayout) rootView, back, createBtn,
                    createSection, heading, listModelSamD, listModelTwoD, modelThreeD, modelTwoD,
                    navigation, notes, parentContainer, scrollView, seeAllSamD, seeAllTwoD,
                    threeDTitle, twoDTitle, vehicle);
        }
        // The resource name, for example one ending in "id/seeAllTwoD", tells which required view
        // the inflated layout did not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
