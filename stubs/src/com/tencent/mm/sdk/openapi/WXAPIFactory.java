/*
 * Never contacts WeChat. The real SDK hands a request to the WeChat app and the answer comes back
 * later, whereas sendReq here starts the app's own entry screens at once with the answer already
 * in the intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served). It plays the WeChat app of the
 * device, signed in to one account:
 * - a SendAuth request of a registered app is granted: WeChat opens the app's
 *   wxapi.WXEntryActivity with a one-time code (made of the app id and a nonce), which the app
 *   exchanges at api.weixin.qq.com (answered by stubs/src/stubserver/LoginApi);
 * - billing answers unpaid: a PayReq opens the app's wxapi.WXPayEntryActivity with errCode -1
 *   (payment not made), whatever the request holds.
 */
public class WXAPIFactory {
    /** The app ids registered with this WeChat (registerApp). */
    public static final Set<String> REGISTERED = new HashSet<String>();

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                if (id == null || id.length() == 0) {
                    return false;
                }
                REGISTERED.add(id);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, whereas the real SDK reports whether WeChat is actually
                // installed on the device.
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (appId == null || !REGISTERED.contains(appId)) {
                    return false;
                }
                Intent answer = new Intent();
                answer.putExtra(TYPE, req.getType());
                if (req instanceof SendAuth.Req) {
                    answer.setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXEntryActivity"));
                    answer.putExtra(ERR, BaseResp.ErrCode.ERR_OK);
                    answer.putExtra(CODE, appId + "." + UUID.randomUUID().toString().replace("-", ""));
                    answer.putExtra(STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq) {
                    answer.setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                    answer.putExtra(ERR, BaseResp.ErrCode.ERR_COMM);
                    answer.putExtra(ERR_STR, "stand-in: no payment is made");
                } else {
                    return false;
                }
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                BaseResp resp;
                int type = intent.getIntExtra(TYPE, 0);
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                } else if (type == PayReq.TYPE) {
                    resp = new PayResp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(ERR, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
