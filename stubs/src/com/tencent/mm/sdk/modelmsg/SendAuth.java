package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): sign-in with WeChat (type 1).
 */
public class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** The one-time code the app exchanges for an access token at api.weixin.qq.com. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
