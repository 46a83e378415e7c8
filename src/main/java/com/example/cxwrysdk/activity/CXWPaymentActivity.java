/*
 * Shows the subject and amount of the PaymentInfo passed under "cxw_pay_info", and the submit
 * button posts the order through WZSDK.pay. Each way out ends in payResult: the server's "result"
 * flag on an answer, or false on a request error or on back. payResult tells the static
 * CXWSDK.payListener and then closes the screen.
 */
package com.example.cxwrysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.sdk.WZSDK;

/**
 * 支付界面：显示道具与金额，支付时向服务器下单，结果交给 CXWSDK.payListener；未支付就离开算失败
 */
public class CXWPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "cxw_activity_payment", "layout"));
        // Started without extras, getExtras() returns null and this line throws, so callers must
        // always put the PaymentInfo under this key.
        PaymentInfo paymentInfo = getIntent().getExtras().getParcelable("cxw_pay_info");
        ((TextView) findViewById(AppConfig.resourceId(this, "pay_subject", "id"))).setText(paymentInfo.getSubject());
        ((TextView) findViewById(AppConfig.resourceId(this, "pay_amount", "id"))).setText("￥" + paymentInfo.getAmount());
        findViewById(AppConfig.resourceId(this, "pay_submit", "id")).setOnClickListener(v ->
                WZSDK.get().pay(this, AppConfig.appId, AppConfig.appKey, paymentInfo, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        JSONObject json = (JSONObject) obj;
                        // The server's msg is shown whether or not the payment went through.
                        Toast.makeText(CXWPaymentActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        payResult(json.getBooleanValue("result"));
                    }

                    @Override
                    public void onError(int code) {
                        payResult(false);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only through payResult, after a failure
        // is reported.
        payResult(false);
    }

    /**
     * CXWSDK.payListener must be set before this screen opens.
     */
    private void payResult(boolean paid) {
        if (paid) {
            CXWSDK.payListener.onSuccess();
        } else {
            CXWSDK.payListener.onFail();
        }
        finish();
    }
}
