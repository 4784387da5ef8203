/*
 * Handles taps on a portal user name. After the click throttle passes, it parses the item's
 * userNameHref. Only when the parsed action is readusermessage does it pass the href and the
 * item's img to RechargeAction.readUserMessage, using the hosting Activity.
 */
package com.tormelin.zone.adapter.creator.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.ndaction.ActionParser;
import com.tormelin.zone.ndaction.RechargeAction;

/**
 * 点击用户名时处理 readusermessage 动作
 */
public class UserNameClickListener implements View.OnClickListener{

    private ProtocolData.PortalItem_Style10 userItem;

    public UserNameClickListener(ProtocolData.PortalItem_Style10 userItem){
        this.userItem = userItem;
    }

    @Override
    public void onClick(View view) {
        // Taps that AppUtils.isClickAllowed rejects for this guard id within the 1000 ms window are
        // dropped before any other work.
        if (!AppUtils.isClickAllowed(clickGuardId, 1000)){
            return;
        }

        // The view's context must be an Activity, because any other Context type makes this cast
        // throw before the null check below runs.
        Activity context = (Activity) view.getContext();
        if(context == null || userItem == null || TextUtils.isEmpty(userItem.userNameHref)){
            return;
        }

        // A null parse result or any other action name ends the tap without doing anything.
        ActionParser.Entity action = ActionParser.Entity.parse(userItem.userNameHref);
        if(action != null && "readusermessage".equals(action.getAction())){
            RechargeAction.readUserMessage(context,userItem.userNameHref,userItem.img);
        }
    }

    /**
     * Static, so every instance passes the same guard id to AppUtils.isClickAllowed.
     */
    private static final int clickGuardId = 19890927;
}
