/*
 * Binds bottom_sheet_map_style, a LinearLayoutCompat root holding a RecyclerView and an included
 * toolbar wrapped in LayoutToolbarBinding. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up rcv and then toolbar, and throws on the first id it cannot find.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

public final class BottomSheetMapStyleBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    private BottomSheetMapStyleBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rcv,
            @NonNull LayoutToolbarBinding toolbar) {
        this.rootView = rootView;
        this.rcv = rcv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMapStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetMapStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here, and attaching is done separately, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_map_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetMapStyleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rcv;
            RecyclerView rcv = (RecyclerView) rootView.findViewById(id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The included toolbar's root is passed to its own binding, which resolves the
            // toolbar's children.
            LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

            // The root must be a LinearLayoutCompat, or this cast throws a ClassCastException.
            return new BottomSheetMapStyleBinding((LinearLayoutCompat) rootView, rcv, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
