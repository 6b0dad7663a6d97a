/*
 * Declares the three views of the bottomsheet_search_location layout for a data binding subclass
 * to fill: a cancel text view, a location input field and a RecyclerView of places. Each inflate
 * and bind overload reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.bottomsheet_search_location. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent. The library picks the concrete class for that layout id.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import velralin.map.swl.R;

public abstract class BottomsheetSearchLocationBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final AppCompatEditText etLocationInput;

    @NonNull
    public final RecyclerView rvPlaces;

    /**
     * Subclasses call this after resolving each view; _localFieldCount is the number of observable
     * fields the base class tracks.
     */
    protected BottomsheetSearchLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView cancelButton, @NonNull AppCompatEditText etLocationInput,
            @NonNull RecyclerView rvPlaces) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.etLocationInput = etLocationInput;
        this.rvPlaces = rvPlaces;
    }

    @NonNull
    public static BottomsheetSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null if none was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottomsheet_search_location,
     *             root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static BottomsheetSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds in one call. With attachToRoot true the new view is added to root,
        // which must then be non-null.
        return ViewDataBinding.<BottomsheetSearchLocationBinding>inflateInternal(inflater, R.layout.bottomsheet_search_location, root, attachToRoot, component);
    }

    @NonNull
    public static BottomsheetSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottomsheet_search_location,
     *             null, false, component)
     */
    @NonNull
    @Deprecated
    public static BottomsheetSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The root is returned detached, with no layout params from a parent.
        return ViewDataBinding.<BottomsheetSearchLocationBinding>inflateInternal(inflater, R.layout.bottomsheet_search_location, null, false, component);
    }

    public static BottomsheetSearchLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static BottomsheetSearchLocationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the class registered for R.layout.bottomsheet_search_location
        // extends this type.
        return (BottomsheetSearchLocationBinding)bind(component, view, R.layout.bottomsheet_search_location);
    }
}
