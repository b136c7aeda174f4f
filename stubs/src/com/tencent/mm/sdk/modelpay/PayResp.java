package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): the answer to a PayReq.
 */
public class PayResp extends BaseResp {
    public String extData;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
