/*
 * Gives typed access to the views of the fragment_onboard_v2 layout, rooted in a ScrollView. The
 * inflate overloads build the view tree and pass it to bind. bind looks up all eleven child views
 * by ID and throws a NullPointerException naming the first one it cannot find. Otherwise it builds
 * the instance through the private constructor. Every field is a direct view reference; unlike
 * FragmentOnboardBinding there is no nested binding.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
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
public final class FragmentOnboardV2Binding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, typed as ScrollView because bind casts the root to
     * that class.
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
    public final Guideline gl009;

    @NonNull
    public final Guideline gl02;

    @NonNull
    public final Guideline gl315;

    @NonNull
    public final ConstraintLayout parentContainer;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way to get an instance. bind calls it only after every lookup
     * succeeded, so no field is ever null in a live object.
     */
    private FragmentOnboardV2Binding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout bottomContainer, @NonNull Guideline bottomGuideLine,
            @NonNull MaterialButton btnNext, @NonNull DotsIndicator dotsIndicator,
            @NonNull Guideline gl009, @NonNull Guideline gl02, @NonNull Guideline gl315,
            @NonNull ConstraintLayout parentContainer, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomGuideLine = bottomGuideLine;
        this.btnNext = btnNext;
        this.dotsIndicator = dotsIndicator;
        this.gl009 = gl009;
        this.gl02 = gl02;
        this.gl315 = gl315;
        this.parentContainer = parentContainer;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller places getRoot() in a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and passes the parent only for layout params.
        // Attaching happens in the explicit addView, which throws a NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_onboard_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardV2Binding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // Each check first stores its ID in id, so the exception reports the view where the search
        // stopped. For example, with gl02 and tvTitle both absent, id holds R.id.gl02 at the
        // break.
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

            // The guidelines are checked like any visible view. If the layout drops gl009, gl02 or
            // gl315, every bind call throws.
            id = R.id.gl009;
            Guideline gl009 = rootView.findViewById(id);
            if (gl009 == null) {
                break missingId;
            }

            id = R.id.gl02;
            Guideline gl02 = rootView.findViewById(id);
            if (gl02 == null) {
                break missingId;
            }

            id = R.id.gl315;
            Guideline gl315 = rootView.findViewById(id);
            if (gl315 == null) {
                break missingId;
            }

            id = R.id.parentContainer;
            ConstraintLayout parentContainer = rootView.findViewById(id);
            if (parentContainer == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all eleven checks pass. The cast throws ClassCastException if the
            // root is not a ScrollView.
            return new FragmentOnboardV2Binding((ScrollView) rootView, bottomContainer,
                    bottomGuideLine, btnNext, dotsIndicator, gl009, gl02, gl315, parentContainer,
                    tvDescription, tvTitle, viewPager);
        }
        // The resource name, for example one ending in "id/tvDescription", makes the message show
        // which ID the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
