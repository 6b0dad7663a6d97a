/*
 * Gives typed access to the views of the fragment_onboard layout, whose root must be a ScrollView.
 * Both inflate overloads build the view tree and pass it to bind. bind finds each child by ID and
 * throws a NullPointerException naming the first one it cannot find. Otherwise it passes every
 * view to the private constructor, whose final fields then hold them. The subscription terms area
 * is stored as a nested SubcriptionViewBinding rather than as a plain View.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import velralin.map.swl.R;

/**
 * @noinspection ALL
 */
public final class FragmentOnboardBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind fills it by casting the view it was given to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final Guideline bottomGuideLine;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final ConstraintLayout parentContainer;

    /**
     * Holds the object that SubcriptionViewBinding.bind returned for the view found under
     * R.id.subscriptionTermsView, not that view itself.
     */
    @NonNull
    public final SubcriptionViewBinding subscriptionTermsView;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentOnboardBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout bottomContainer, @NonNull Guideline bottomGuideLine,
            @NonNull MaterialButton btnNext, @NonNull DotsIndicator dotsIndicator,
            @NonNull ConstraintLayout parentContainer,
            @NonNull SubcriptionViewBinding subscriptionTermsView,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomGuideLine = bottomGuideLine;
        this.btnNext = btnNext;
        this.dotsIndicator = dotsIndicator;
        this.parentContainer = parentContainer;
        this.subscriptionTermsView = subscriptionTermsView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached;
        // the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params suit it. Attaching is always left
        // to the addView below, so attachToParent true with a null parent throws a
        // NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_onboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id keeps the last ID tried, so after a break it names the view that stopped the search.
        // For example, if both dots_indicator and viewPager are absent, the message names
        // dots_indicator.
        missingId: {
            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.bottomGuideLine;
            Guideline bottomGuideLine = rootView.findViewById(id);
            if (bottomGuideLine == null) {
                break missingId;
            }

            id = R.id.btnNext;
            MaterialButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.dots_indicator;
            DotsIndicator dotsIndicator = rootView.findViewById(id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.parentContainer;
            ConstraintLayout parentContainer = rootView.findViewById(id);
            if (parentContainer == null) {
                break missingId;
            }

            id = R.id.subscriptionTermsView;
            View subscriptionTermsView = rootView.findViewById(id);
            if (subscriptionTermsView == null) {
                break missingId;
            }
            // Runs only once the included view was found; if viewPager is then absent, bind still
            // throws after this nested binding was made.
            SubcriptionViewBinding binding_subscriptionTermsView = SubcriptionViewBinding.bind(subscriptionTermsView);

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ScrollView, even if every
            // child view is present.
            return new FragmentOnboardBinding((ScrollView) rootView, bottomContainer,
                    bottomGuideLine, btnNext, dotsIndicator, parentContainer,
                    binding_subscriptionTermsView, viewPager);
        }
        // Turns the numeric ID into its resource name, for example one ending in "id/btnNext", so
        // the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
