/*
 * Small working replacement for the CMGE customer-service SDK (the SDK and its server can't be had
 * here): init answers from this file's own server setting, and the customer-service entry and the
 * pay-care view are plain views made in code, laid over the activity's content.
 */
package com.cmge.sdk.plug;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CmgePlugManager {

    /** The stand-in server's third-party customer-service switch, answered on a good init. */
    public static final int SERVER_THIRD_SWITCH = 1;

    private static final CmgePlugManager instance = new CmgePlugManager();

    private TextView kfView;
    private TextView payCareView;

    public static CmgePlugManager getInstance() {
        return instance;
    }

    /** flag 1 with the server's switch for a productId, flag 0 and switch -1 without one. */
    public void init(Application application, String productId, CmgeInitResultIml callback) {
        boolean known = productId != null && !productId.isEmpty();
        callback.initResult(known ? 1 : 0, known ? SERVER_THIRD_SWITCH : -1);
    }

    public void showKf(Activity activity, UserRoleInfo role, String gameNum, String gameName, String channelName) {
        FrameLayout.LayoutParams params = wrap();
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        kfView = show(activity, kfView, kfText(role, gameNum, gameName, channelName), params, Color.rgb(0, 102, 204));
    }

    public void showKf(Activity activity, int x, int y, UserRoleInfo role, String gameNum, String gameName, String channelName) {
        FrameLayout.LayoutParams params = wrap();
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = x;
        params.topMargin = y;
        kfView = show(activity, kfView, kfText(role, gameNum, gameName, channelName), params, Color.rgb(0, 102, 204));
    }

    public void hideKf(Activity activity) {
        remove(kfView);
        kfView = null;
    }

    public void showPayCare(Activity activity, String roleId, String roleName, String serverId, String serverName,
                            int totalCharge, String gameNum) {
        FrameLayout.LayoutParams params = wrap();
        params.gravity = Gravity.CENTER;
        String text = "充值关怀 " + roleName + " (" + roleId + ") " + serverName + " (" + serverId + ") "
                + gameNum + " 累计充值 " + totalCharge;
        payCareView = show(activity, payCareView, text, params, Color.rgb(204, 85, 0));
    }

    private static String kfText(UserRoleInfo role, String gameNum, String gameName, String channelName) {
        return "客服 " + role.roleName + " Lv" + role.roleLevel + " VIP" + role.vipLevel + " " + role.serverName
                + " (" + role.serverId + ") " + gameName + " (" + gameNum + ") " + channelName;
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Replaces the view shown before, if any, with a new one over the activity's content. */
    private static TextView show(Activity activity, TextView old, String text, FrameLayout.LayoutParams params, int background) {
        remove(old);
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        view.setPadding(24, 16, 24, 16);
        activity.addContentView(view, params);
        return view;
    }

    private static void remove(TextView view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
