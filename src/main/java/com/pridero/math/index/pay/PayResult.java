/*
 * Splits a semicolon-separated payment result string of key={value} fields into resultStatus,
 * result and memo. Null or empty input leaves all three null. getOutTradeNo then pulls the
 * out_trade_no value from the &-separated pairs in result.
 */
package com.pridero.math.index.pay;

import android.text.TextUtils;

public class PayResult
{
    private String resultStatus;
    private String result;
    private String memo;


    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;


        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                +"};result={" + result + "}";
    }

    /**
     * The value runs from just after "key={" to the last "}" in the field. For example,
     * "resultStatus={9000}" has a prefix of length 14 at index 0 and "}" at 18, giving "9000".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    /**
     * For a result containing &out_trade_no="123"&, this returns 123 with every quote removed. If
     * several pairs match, the last one wins; if none match, it returns "".
     */
    public String getOutTradeNo(){
        if(TextUtils.isEmpty(result)) return "";
        else{
            String[] temp = result.split("&");
            String ss = "";
            for(String s : temp){
                if(s.startsWith("out_trade_no")){
                    ss = s.replace("out_trade_no=\"", "");
                    ss = ss.replace("\"", "");
                }
            }
            return ss;
        }
    }
}
