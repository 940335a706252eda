// Test shadow (not part of the app): lets TabHost run its own code under Robolectric.
package light;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default
 * ShadowTabHost adds the tab indicators to the TabHost instead of its TabWidget, so a tab host
 * that sizes its tabs by the TabWidget's children finds none. Both shadows are registered for
 * every test in src/test/resources/robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Likewise for the tab specs, whose indicator the default shadow keeps to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
