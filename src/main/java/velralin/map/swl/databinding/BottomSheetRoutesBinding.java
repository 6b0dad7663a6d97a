/*
 * Declares the views of the bottom_sheet_routes layout for a data binding subclass to fill. These
 * are start and end text views with their icons, an add-route row, a RecyclerView of routes, a
 * done button, two vertical guidelines and an included toolbar. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.bottom_sheet_routes. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent and forward it. The library chooses the concrete class for
 * that layout id, and callers receive this abstract type.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import velralin.map.swl.R;

public abstract class BottomSheetRoutesBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton doneBtn;

    @NonNull
    public final AppCompatTextView endPoint;

    /**
     * A Guideline is a ConstraintLayout positioning helper that draws nothing; it appears here
     * because it carries an id in the layout.
     */
    @NonNull
    public final Guideline glVertical1;

    @NonNull
    public final Guideline glVertical2;

    @NonNull
    public final AppCompatImageView imgAddPoint;

    @NonNull
    public final AppCompatImageView imgEndPoint;

    @NonNull
    public final AppCompatImageView imgStartPoint;

    @NonNull
    public final LinearLayout layoutAddRoute;

    /**
     * The included toolbar is exposed as its own binding object rather than as a View.
     */
    @NonNull
    public final LayoutToolbarBinding layoutToolbar;

    @NonNull
    public final RecyclerView rvRoutes;

    @NonNull
    public final AppCompatTextView startPoint;

    /**
     * Subclasses resolve the views and pass them in the field order below; _localFieldCount is how
     * many observable fields the base class watches.
     */
    protected BottomSheetRoutesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull MaterialButton doneBtn, @NonNull AppCompatTextView endPoint, @NonNull Guideline glVertical1,
            @NonNull Guideline glVertical2, @NonNull AppCompatImageView imgAddPoint,
            @NonNull AppCompatImageView imgEndPoint, @NonNull AppCompatImageView imgStartPoint,
            @NonNull LinearLayout layoutAddRoute, @NonNull LayoutToolbarBinding layoutToolbar,
            @NonNull RecyclerView rvRoutes, @NonNull AppCompatTextView startPoint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneBtn = doneBtn;
        this.endPoint = endPoint;
        this.glVertical1 = glVertical1;
        this.glVertical2 = glVertical2;
        this.imgAddPoint = imgAddPoint;
        this.imgEndPoint = imgEndPoint;
        this.imgStartPoint = imgStartPoint;
        this.layoutAddRoute = layoutAddRoute;
        this.layoutToolbar = layoutToolbar;
        this.rvRoutes = rvRoutes;
        this.startPoint = startPoint;
    }

    @NonNull
    public static BottomSheetRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards the default component. root and attachToRoot keep their LayoutInflater meaning,
        // so attaching needs a non-null root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_routes,
     *             root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static BottomSheetRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and binds the new root in one call, so the returned
        // binding already has all fields set.
        return ViewDataBinding.<BottomSheetRoutesBinding>inflateInternal(inflater, R.layout.bottom_sheet_routes, root, attachToRoot, component);
    }

    @NonNull
    public static BottomSheetRoutesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_routes,
     *             null, false, component)
     */
    @NonNull
    @Deprecated
    public static BottomSheetRoutesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and no attach, the root comes back detached and without parent-derived
        // layout params.
        return ViewDataBinding.<BottomSheetRoutesBinding>inflateInternal(inflater, R.layout.bottom_sheet_routes, null, false, component);
    }

    public static BottomSheetRoutesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static BottomSheetRoutesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the class registered for R.layout.bottom_sheet_routes extends this
        // type.
        return (BottomSheetRoutesBinding)bind(component, view, R.layout.bottom_sheet_routes);
    }
}
