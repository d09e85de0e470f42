/*
 * Robolectric tests of CmgePlug's customer-service calls, which take JSON strings and end in
 * CmgePlugManager. The panels it shows are TextViews added over the activity's content, so the
 * tests read them back from android.R.id.content. Init outcomes are read from the switch the plug
 * keeps and from the line sent to the game.
 */
package com.fendatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmge.sdk.plug.CmgePlugManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /**
     * ROLE has no closing brace, so each test appends either just the brace or isGrag and drag
     * fields before it.
     */
    private static final String ROLE = "{\"userAccount\":\"acc\",\"userId\":\"u1\",\"nickName\":\"nick\",\"serverId\":\"s7\","
            + "\"serverName\":\"Seven\",\"roleName\":\"Hero\",\"roleId\":\"r1\",\"roleLevel\":\"30\",\"vipLevel\":2,"
            + "\"gameNum\":\"g9\",\"gameName\":\"Game\",\"channelName\":\"ch\"";

    /**
     * CmgePlugManager adds its views with addContentView, which places them in this FrameLayout,
     * so its child count is the number of panels shown.
     */
    private static ViewGroup content(CmgePlug plug) {
        return plug.findViewById(android.R.id.content);
    }

    @Test
    public void initKfKeepsTheThirdSwitchOrReportsTheFailure() {
        CmgePlug plug = Robolectric.buildActivity(CmgePlug.class).setup().get();
        // An empty productId makes CmgePlugManager.init answer flag 0 and switch -1; the plug is
        // expected to keep that -1 and send the failure line to the game.
        plug.initKf("");
        assertEquals(-1, plug.getThirdSwitch());
        assertTrue(UnityLog.lines("Unity").contains("YxmeSDK.OnSDKLogResult 初始化客服失败"));

        plug.initKf("1001");
        // A non-empty id gets flag 1 and SERVER_THIRD_SWITCH.
        assertEquals(CmgePlugManager.SERVER_THIRD_SWITCH, plug.getThirdSwitch());
    }

    @Test
    public void showKfShowsThePanelForTheRoleAndHideKfOrDestroyRemovesIt() {
        ActivityController<CmgePlug> controller = Robolectric.buildActivity(CmgePlug.class).setup();
        CmgePlug plug = controller.get();

        plug.showKf(ROLE + "}");
        // A role with no isGrag field is expected to show no panel.
        assertEquals(0, content(plug).getChildCount());
        plug.showKf(ROLE + ",\"isGrag\":false}");
        String text = ((TextView) content(plug).getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("Hero") && text.contains("Seven") && text.contains("Game"));
        plug.hideKf();
        assertEquals(0, content(plug).getChildCount());

        // With isGrag true the drag values are expected to become the panel's left and top
        // margins, 40 and 200 here.
        plug.showKf(ROLE + ",\"isGrag\":true,\"dragX\":40,\"dragY\":200}");
        assertEquals(1, content(plug).getChildCount());
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) content(plug).getChildAt(0).getLayoutParams();
        assertEquals(40, at.leftMargin);
        assertEquals(200, at.topMargin);
        // The content view is held before destroy so the test can then check that destroy took the
        // panel out of it.
        ViewGroup window = content(plug);
        controller.pause().stop().destroy();
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void userCareShowsPayCareAndIsExistUserCareAnswers() throws Exception {
        CmgePlug plug = Robolectric.buildActivity(CmgePlug.class).setup().get();
        plug.userCare("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s7\",\"serverName\":\"Seven\",\"totalCharge\":648,\"gameNum\":\"g9\"}");
        String text = ((TextView) content(plug).getChildAt(0)).getText().toString();
        // The pay-care text carries the role name and the total charge, 648 here.
        assertTrue(text, text.contains("Hero") && text.contains("648"));

        plug.isExistUserCare("");
        // isExistUserCare is expected to answer with an IsSupportUserCare reply whose userCare is
        // true.
        JSONObject reply = UnityLog.reply("IsSupportUserCare");
        assertTrue(reply.getBoolean("userCare"));
    }
}
