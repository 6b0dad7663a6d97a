/*
 * Holds typed references to the views of the activity_model layout, so callers reach its buttons,
 * text views and nested containers without doing their own lookups. Either inflate overload
 * inflates the layout and passes its root to bind; a caller that already has a root can call bind
 * directly. bind resolves every required id against that root and then either builds the object
 * with all nine views or throws, so a constructed binding never holds a null field. getRoot
 * returns the root for use as an activity's content view or for attaching elsewhere.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class ActivityModelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout container2;

    @NonNull
    public final Button initRecord;

    @NonNull
    public final Button record;

    @NonNull
    public final Button rotate;

    @NonNull
    public final TextView sampleText;

    @NonNull
    public final Button stop;

    @NonNull
    public final TextView time;

    @NonNull
    public final Button zoom;

    /**
     * The constructor is private, so instances come only from bind, which has already checked each
     * reference.
     */
    private ActivityModelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout container2, @NonNull Button initRecord, @NonNull Button record,
            @NonNull Button rotate, @NonNull TextView sampleText, @NonNull Button stop, @NonNull TextView time,
            @NonNull Button zoom) {
        this.rootView = rootView;
        this.container = container;
        this.container2 = container2;
        this.initRecord = initRecord;
        this.record = record;
        this.rotate = rotate;
        this.sampleText = sampleText;
        this.stop = stop;
        this.time = time;
        this.zoom = zoom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so LayoutInflater can build layout params
        // from it while attaching is left to the next step; attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModelBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching. A break out of this block therefore
        // leaves id naming the first view that was not found, and the views after a miss are never
        // looked up.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.container2;
            ConstraintLayout container2 = (ConstraintLayout) rootView.findViewById(id);
            if (container2 == null) {
                break missingId;
            }

            id = R.id.initRecord;
            Button initRecord = (Button) rootView.findViewById(id);
            if (initRecord == null) {
                break missingId;
            }

            id = R.id.record;
            Button record = (Button) rootView.findViewById(id);
            if (record == null) {
                break missingId;
            }

            id = R.id.rotate;
            Button rotate = (Button) rootView.findViewById(id);
            if (rotate == null) {
                break missingId;
            }

            id = R.id.sampleText;
            TextView sampleText = (TextView) rootView.findViewById(id);
            if (sampleText == null) {
                break missingId;
            }

            id = R.id.stop;
            Button stop = (Button) rootView.findViewById(id);
            if (stop == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = (TextView) rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.zoom;
            Button zoom = (Button) rootView.findViewById(id);
            if (zoom == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type fails here with a
            // ClassCastException even when all child ids matched.
            return new ActivityModelBinding((ConstraintLayout) rootView, container, container2, initRecord, record,
                    rotate, sampleText, stop, time, zoom);
        }
        // getResourceName returns the full package:type/entry form, so a missing record button
        // gives a message ending in id/record rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
