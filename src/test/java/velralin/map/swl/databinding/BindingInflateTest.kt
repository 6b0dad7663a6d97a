/*
 * Inflates each listed view-binding class's layout under Robolectric and reports every class whose
 * inflate throws or leaves a bound view unset. One test walks the list, calls each class's static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection with a themed inflater, then reads
 * every public instance field of the result. Failures are gathered as text rather than thrown, so
 * a single run names all broken layouts together.
 */
package velralin.map.swl.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import co.solvaza.library.databinding.LoadingViewBinding
import co.solvaza.library.databinding.LoadingViewDsBinding
import co.solvaza.library.databinding.StoreFragmentBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velralin.map.swl.base_lib.databinding.ActivityNoNetworkBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/** Inflates every binding class's layout through its own inflate(), which finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflateTest {
    // Layouts holding a <fragment> tag (activity_main, fragment_draw, fragment_record_videos) need a
    // hosting activity, so they are not in this list.
    private val bindings = listOf(
        ActivityModelBinding::class.java, ActivityStoreBinding::class.java, ActivityTestBinding::class.java,
        BottomSheetMapGuideBinding::class.java, BottomSheetMapStyleBinding::class.java,
        BottomSheetRoutesBinding::class.java, BottomsheetSearchLocationBinding::class.java,
        ControllerRecordVideosBinding::class.java, DialogConfirmBinding::class.java,
        FragmentLibraryMediaBinding::class.java, FragmentMapSelectionBinding::class.java,
        FragmentOnboardBinding::class.java, FragmentOnboardV2Binding::class.java,
        FragmentSelectAllModelBinding::class.java, FragmentSelectModelBinding::class.java,
        FragmentSettingBinding::class.java, FragmentSplashBinding::class.java,
        ItemDirectStoreAppBinding::class.java, ItemDirectStoreObAppBinding::class.java,
        ItemLibraryMediaBinding::class.java, LayoutCreateVideoBinding::class.java,
        LayoutOnboardDsPage4Binding::class.java, LayoutOnboardPage1Binding::class.java,
        LayoutOnboardPage2Binding::class.java, LayoutOnboardPage3Binding::class.java,
        LayoutOnboardV2Page1Binding::class.java, LayoutOnboardV2Page2Binding::class.java,
        LayoutOnboardV2Page3Binding::class.java, LayoutOneItemLibraryMediaBinding::class.java,
        LayoutOneItemModelBinding::class.java, LayoutSpecialDecorationDsBinding::class.java,
        LayoutSpecialDecorationStoreBinding::class.java, LayoutToolbarBinding::class.java,
        MapOverlayCarMarkerBinding::class.java, MarkerInfoWindowBinding::class.java,
        PopUpRatingBinding::class.java, SubcriptionViewBinding::class.java,
        SubscriptionViewBinding::class.java, ViewSelectMediaBinding::class.java,
        ActivityDirectStoreBinding::class.java, ActivityDirectStoreObV2Binding::class.java,
        ItemPlaceBinding::class.java, ItemSettingBinding::class.java, ItemMapSelectionBinding::class.java,
        ItemRouteBinding::class.java, ItemModelSamDBinding::class.java, ItemModelAllBinding::class.java,
        ItemOnboardBinding::class.java, ItemStoreAppBinding::class.java, ActivityNoNetworkBinding::class.java,
        LoadingViewBinding::class.java, LoadingViewDsBinding::class.java, StoreFragmentBinding::class.java,
    )

    @Test
    fun everyBindingInflatesWithAllItsViews() {
        // Material widgets in these layouts read theme attributes while inflating, so the
        // inflater's context carries a MaterialComponents theme.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = LayoutInflater.from(context)
        // Each class maps to null when it passes or to one line of text when it fails, so
        // mapNotNull leaves only the failures.
        val failures = bindings.mapNotNull { cls ->
            try {
                // The FrameLayout parent lets the root's layout params be resolved, and false
                // keeps the view unattached. A class without this exact signature throws
                // NoSuchMethodException, which is not caught and fails the test at once.
                val binding = cls.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, inflater, FrameLayout(context), false)
                // Data-binding classes leave a field null instead of throwing, so every field is checked.
                val empty = cls.fields.filter { !Modifier.isStatic(it.modifiers) && it.get(binding) == null }
                // For example, a binding whose fields btnNext and title stayed null yields
                // "XBinding: null [btnNext, title]".
                if (empty.isEmpty()) null else "${cls.simpleName}: null ${empty.map { it.name }}"
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        // The joined failures become the assertion message, one class per line, so the report
        // lists every failing class rather than only the first.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
