/*
 * Checks the view-binding classes of seven game layouts under Robolectric. One test inflates each
 * class reflectively through its static inflate(LayoutInflater) and checks the root type and every
 * public view field. The other two cover the attach flag of the three-argument inflate and the
 * errors bind raises on a wrong view tree.
 */
package com.mirero.ctank.wdgw.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachBindingInflatesItsLayoutAndBindsEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Class<?> type : new Class<?>[]{MkGameSplashLayoutBinding.class,
                MkGameSdkAnnouncementDialogLayoutBinding.class, MkGameSdkRealNameDialogLayoutBinding.class,
                MkGameSdkUpdateDialogLayoutBinding.class, MkGameSdkPolicyTipDialogLayoutBinding.class,
                MkGameSdkWebDialogLayoutBinding.class, MkGameSdkTipDialogLayoutBinding.class}) {
            // inflate is static, so invoke takes null as its target; a class without a
            // one-argument inflate fails the test with NoSuchMethodException.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            assertTrue(type.getSimpleName(), root instanceof RelativeLayout);
            // getFields returns only public fields, and each one is cast to View, so a public
            // field that is not a View would fail here with ClassCastException.
            for (Field view : type.getFields()) {
                View bound = (View) view.get(binding);
                assertNotNull(type.getSimpleName() + "." + view.getName(), bound);
                // The root may itself be a field, as uniSplashLayout is for the splash; every
                // other view must be found from the root by its own id, which fails for a view
                // outside the tree or for one whose id an earlier view also carries.
                assertTrue(view.getName() + " lies in its layout", bound == root || root.findViewById(bound.getId()) == bound);
            }
        }
        MkGameSplashLayoutBinding splash = MkGameSplashLayoutBinding.inflate(inflater);
        assertSame(splash.getRoot(), splash.uniSplashLayout);
        // The splash image carries the tag image_view_splash as well as its id, and a tag lookup
        // from the root must return the same view.
        assertSame(splash.imageViewSplash, splash.getRoot().findViewWithTag("image_view_splash"));
    }

    @Test
    public void inflateAttachesOnlyWhenAsked() {
        FrameLayout parent = new FrameLayout(context);
        // With attach false the parent gets no child; with true the binding's root becomes its
        // first child.
        MkGameSdkTipDialogLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        assertEquals(0, parent.getChildCount());
        MkGameSdkTipDialogLayoutBinding tip = MkGameSdkTipDialogLayoutBinding.inflate(LayoutInflater.from(context), parent, true);
        assertSame(tip.getRoot(), parent.getChildAt(0));
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        RelativeLayout empty = new RelativeLayout(context);
        try {
            MkGameSplashLayoutBinding.bind(empty);
            fail();
        } catch (NullPointerException e) {
            // An empty layout lacks every view, and the message names image_view_loading, the
            // first view that bind looks up.
            assertEquals("Missing required view with ID: com.mirero.ctank.wdgw:id/image_view_loading", e.getMessage());
        }
        try {
            MkGameSdkWebDialogLayoutBinding.bind(new FrameLayout(context));
            fail();
        } catch (ClassCastException expected) {
            // the root must be a RelativeLayout
        }
    }
}
