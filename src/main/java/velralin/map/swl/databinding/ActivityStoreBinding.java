/*
 * Declares the typed view references for the activity_store layout on top of the data binding base
 * class, leaving dirty tracking and binding execution to a concrete subclass. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_store. The overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent. The library picks the concrete class for that layout id,
 * and callers receive it as this abstract type.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import velralin.map.swl.R;

public abstract class ActivityStoreBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final MaterialButton btnGetItNow;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final ImageView ivImgStore1;

    @NonNull
    public final ImageView ivImgStore2;

    @NonNull
    public final RecyclerView rvDirectProduct;

    @NonNull
    public final ScrollView scroller;

    /**
     * Holds the binding of an included layout rather than a View, and the included views are
     * reached through that binding's own fields.
     */
    @NonNull
    public final SubscriptionViewBinding subscriptionTermsView;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Only subclasses call this, after they have resolved each view; _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected ActivityStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ImageView btnBack, @NonNull MaterialButton btnGetItNow,
            @NonNull LinearLayout descriptionLayout, @NonNull ImageView ivImgStore1, @NonNull ImageView ivImgStore2,
            @NonNull RecyclerView rvDirectProduct, @NonNull ScrollView scroller,
            @NonNull SubscriptionViewBinding subscriptionTermsView, @NonNull LinearLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnGetItNow = btnGetItNow;
        this.descriptionLayout = descriptionLayout;
        this.ivImgStore1 = ivImgStore1;
        this.ivImgStore2 = ivImgStore2;
        this.rvDirectProduct = rvDirectProduct;
        this.scroller = scroller;
        this.subscriptionTermsView = subscriptionTermsView;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The default component is whatever was set on DataBindingUtil, and it is null if none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_store,
     *             root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_store and binds the new root in one step;
        // root and attachToRoot keep their LayoutInflater meaning.
        return ViewDataBinding.<ActivityStoreBinding>inflateInternal(inflater, R.layout.activity_store, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_store,
     *             null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Takes the same path with no parent and no attach, so the returned root is detached and
        // has no parent-derived layout params.
        return ViewDataBinding.<ActivityStoreBinding>inflateInternal(inflater, R.layout.activity_store, null, false, component);
    }

    public static ActivityStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityStoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the class the library maps to R.layout.activity_store extends this
        // type.
        return (ActivityStoreBinding)bind(component, view, R.layout.activity_store);
    }
}
