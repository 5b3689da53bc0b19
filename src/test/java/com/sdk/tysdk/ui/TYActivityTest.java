/*
 * Drives TYActivity with two menu entries placed in TYAppService's static fields, and checks which
 * fragment fills the frame after each onJump and onBack. setUp calls TYTestSupport.reset and
 * initialises Ry first, because top looks the frame up by a Ry id.
 */
package com.sdk.tysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sdk.tysdk.TYTestSupport;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TYActivityTest {

    private ActivityController<TYActivity> controller;

    @Before
    public void setUp() {
        TYTestSupport.reset();
        Ry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static MainItemBean item(String content, String action) {
        MainItemBean item = new MainItemBean();
        item.setContent(content);
        item.setAction(action);
        item.setNortextcolor("#ffffff");
        item.setSeltextcolor("#ff0000");
        return item;
    }

    /**
     * Idles the main looper first so that committed fragment transactions have run before the
     * frame's fragment is read.
     */
    private static Fragment top(TYActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain);
    }

    @Test
    public void menuItemsReplaceThePageAndOtherPagesOpenOverItUntilBack() {
        // Set before buildActivity(...).setup() creates the activity, whose first page is expected
        // to be the first entry, MineFragment.
        TYAppService.tyuserinfo = new TYUserInfo();
        TYAppService.sNewInitSdkBean = new NewInitSdkBean();
        TYAppService.sNewInitSdkBean.mainitem = new ArrayList<>();
        TYAppService.sNewInitSdkBean.mainitem.add(item("我的", MineFragment.TAG));
        TYAppService.sNewInitSdkBean.mainitem.add(item("其他", OtherFragment.TAG));
        controller = Robolectric.buildActivity(TYActivity.class).setup();
        TYActivity activity = controller.get();
        Fragment mine = top(activity);
        assertTrue(mine instanceof MineFragment);

        // AddIDFragment has no menu entry, so it is expected to open over the current page, which
        // is kept but hidden.
        activity.onJump(null, AddIDFragment.TAG, "");
        assertTrue(top(activity) instanceof AddIDFragment);
        assertTrue(mine.isHidden());
        // Back should pop AddIDFragment and show the same MineFragment instance again.
        activity.onBack();
        assertTrue(top(activity) == mine && !mine.isHidden());

        activity.onJump(null, AddIDFragment.TAG, "");
        // OtherFragment is a menu entry, so jumping to it is expected to replace the page, select
        // its item at index 1 and clear the back stack, even with AddIDFragment open.
        activity.onJump(null, OtherFragment.TAG, "");
        assertTrue(top(activity) instanceof OtherFragment);
        assertTrue(TYAppService.sNewInitSdkBean.mainitem.get(1).isSelected());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // With the back stack empty, back is expected to finish the activity.
        activity.onBack();
        assertTrue(activity.isFinishing());
    }
}
