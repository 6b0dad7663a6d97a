/*
 * Holds typed references to the views of the settings fragment layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.fragment_setting and pass it to bind, which finds each required child by id; the
 * constructor only stores the results. The root must be a ScrollView. Every field is final, so one
 * instance stays tied to the view tree it was bound to.
 */
package velralin.map.swl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import velralin.map.swl.R;

@SuppressWarnings("all")
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView bannerLayout;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final ConstraintLayout premiumBanner;

  @NonNull
  public final RecyclerView rvSettingItems;

  @NonNull
  public final TextView subTitleBanner;

  @NonNull
  public final TextView titleBanner;

  private FragmentSettingBinding(@NonNull ScrollView rootView, @NonNull CardView bannerLayout,
      @NonNull ImageView ivReward, @NonNull ConstraintLayout parentContainer,
      @NonNull ConstraintLayout premiumBanner, @NonNull RecyclerView rvSettingItems,
      @NonNull TextView subTitleBanner, @NonNull TextView titleBanner) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.ivReward = ivReward;
    this.parentContainer = parentContainer;
    this.premiumBanner = premiumBanner;
    this.rvSettingItems = rvSettingItems;
    this.subTitleBanner = subTitleBanner;
    this.titleBanner = titleBanner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attachment is
    // always false here and is done by hand below, so inflate returns the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips the return. Control reaches the throw
    // only with id holding the first missing view in lookup order.
    missingId: {
      id = R.id.banner_layout;
      CardView bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.parent_container;
      ConstraintLayout parentContainer = rootView.findViewById(id);
      if (parentContainer == null) {
        break missingId;
      }

      id = R.id.premium_banner;
      ConstraintLayout premiumBanner = rootView.findViewById(id);
      if (premiumBanner == null) {
        break missingId;
      }

      id = R.id.rvSettingItems;
      RecyclerView rvSettingItems = rootView.findViewById(id);
      if (rvSettingItems == null) {
        break missingId;
      }

      id = R.id.sub_title_banner;
      TextView subTitleBanner = rootView.findViewById(id);
      if (subTitleBanner == null) {
        break missingId;
      }

      id = R.id.title_banner;
      TextView titleBanner = rootView.findViewById(id);
      if (titleBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ScrollView, even when all
      // seven children were found.
      return new FragmentSettingBinding((ScrollView) rootView, bannerLayout, ivReward,
          parentContainer, premiumBanner, rvSettingItems, subTitleBanner, titleBanner);
    }
    // For example, if iv_reward is absent, id still holds R.id.iv_reward, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
