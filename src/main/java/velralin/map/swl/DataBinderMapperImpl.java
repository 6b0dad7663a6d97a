/*
 * Maps three layouts, activity_store, bottom_sheet_routes and bottomsheet_search_location, between
 * their layout ids, root tags and binding classes. getDataBinder builds a binding only when the id
 * and the tag agree. getLayoutId goes the other way, from tag to id. Adding a data-binding layout
 * means adding it to both methods and to the invalid-tag check.
 */
package velralin.map.swl;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import velralin.map.swl.databinding.ActivityStoreBindingImpl;
import velralin.map.swl.databinding.BottomSheetRoutesBindingImpl;
import velralin.map.swl.databinding.BottomsheetSearchLocationBindingImpl;

/**
 * The app's data-binding mapper, as the data-binding compiler would generate it for the three
 * data-binding layouts: it picks the Impl class by layout id and checks the root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The root tag is what confirms the layout, so a view with no tag fails at once.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.activity_store && "layout/activity_store_0".equals(tag)) {
      return new ActivityStoreBindingImpl(component, view);
    }
    if (layoutId == R.layout.bottom_sheet_routes && "layout/bottom_sheet_routes_0".equals(tag)) {
      return new BottomSheetRoutesBindingImpl(component, view);
    }
    if (layoutId == R.layout.bottomsheet_search_location && "layout/bottomsheet_search_location_0".equals(tag)) {
      return new BottomsheetSearchLocationBindingImpl(component, view);
    }
    // A known id whose tag did not match above is an error; an unknown id falls through to null.
    if (layoutId == R.layout.activity_store || layoutId == R.layout.bottom_sheet_routes
        || layoutId == R.layout.bottomsheet_search_location) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_store_0".equals(tag)) {
      return R.layout.activity_store;
    }
    if ("layout/bottom_sheet_routes_0".equals(tag)) {
      return R.layout.bottom_sheet_routes;
    }
    if ("layout/bottomsheet_search_location_0".equals(tag)) {
      return R.layout.bottomsheet_search_location;
    }
    // 0 means the tag names none of these layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
