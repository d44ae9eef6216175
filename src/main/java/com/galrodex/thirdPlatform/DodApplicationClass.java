/*
 * Initializes the Garvitia SDK's Adjust integration when the application process starts, and
 * offers helper methods that put the SDK into test, referral or payment-test modes. The helpers
 * only write static flags and JSON strings on CfgIsdk. onCreate calls none of them, so each one
 * takes effect only if something invokes it explicitly before those fields are read.
 */
package com.galrodex.thirdPlatform;

import android.app.Application;
import android.util.Log;

import com.garvitia.android.Garvitia;

import custom.CfgIsdk;

public class DodApplicationClass extends Application {
    @Override
    public void onCreate(){
        // super.onCreate runs first so the Application is fully set up before it is handed to the
        // SDK as a context.
        super.onCreate();

        Garvitia.InitAdjustSdk(this);
    }

    public void referral_code()
    {
        // The flag and its JSON payload are always written as a pair; the payload carries an "s"
        // field and a fixed referral code.
        CfgIsdk.f_mod_referral = true;
        CfgIsdk.f_mod_referral_str = "{\"s\":1,\"referral_code\":\"cNl5F6D5\"}";
    }

    /**
     * Turns on three things at once: the payment test flag through test_pay, the validation flag,
     * and the config override from config_mod_test.
     */
    public void test_setup(){
        Log.v("/b/", "test_setup Matiin Buruan true !!!");

        test_pay();
        CfgIsdk.f_isIronSourceValidate = true;

        config_mod_test();
    }

    public void config_mod_test()
    {
        CfgIsdk.f_sp_mod = true;
        // The override holds server endpoints, 0/1 feature toggles, tracking intervals in
        // milliseconds (3600000 ms is one hour), per-device register and login limits, and the
        // list of SKU identifiers offered for purchase.
        CfgIsdk.f_sp_mod_str = "{\"is_new_device\":0,\"s\":1," +
                "\"api_url\":\"https:\\/\\/api.indofungames.com\",\"log_url\":\"https:\\/\\/api.indofungames.com\"" +
                ",\"is_banner_show\":0,\"is_floating_show\":0,\"is_tracking_time\":0,\"is_tracking_event_time\":0" +
                ",\"is_tracking_purchase_time\":0,\"is_auto_register\":0,\"is_autologin\":1,\"is_auto_login\":1,\"is_tnc_show\":0" +
                ",\"is_white_register\":0,\"auto_register_countdown\":3,\"time_tracking_sending_time\":3600000,\"event_tracking_sending_time\":3600000" +
                ",\"floating_x\":0,\"floating_y\":0,\"is_floating_center_y\":0,\"is_floating_right\":1,\"total_vendor_ios\":1" +
                ",\"total_vendor_android\":1,\"is_checking_max_register\":0,\"total_max_register_per_device\":5" +
                ",\"is_checking_max_login\":0,\"total_max_login_per_device\":0,\"is_tracking_payment_kochava\":1,\"is_referral_code\":1" +
                ",\"oppo_payment_url\":null,\"sku_lists\":[" +
                "\"com.boi.diamond.80\",\"com.boi.diamond.400\",\"com.boi.diamond.800\",\"com.boi.diamond.1200\"" +
                ",\"com.boi.diamond.1600\",\"com.boi.diamond.2400\",\"com.boi.diamond.3200\",\"com.boi.diamond.4000\",\"com.boi.diamond.8000\"" +
                ",\"com.boi.card.1\",\"com.boi.card.2\"]}";
    }

    public void binding_test()
    {
        CfgIsdk.f_binding_test = true;
    }

    public void test_payads()
    {
        CfgIsdk.f_topupads_single = true;
    }

    public void test_payads_multi()
    {
        CfgIsdk.f_topupads_multi = true;
    }

    public void test_pay()
    {
        CfgIsdk.f_pay_test = true;
    }

    public void test_mode()
    {
    }
}
