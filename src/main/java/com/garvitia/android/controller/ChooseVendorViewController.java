/*
 * Screen that lists the payment methods for one order and starts payment with the one picked. The
 * setters fill the order and character fields before the push, and onPush asks TopupManager for
 * the vendors. finishTopup reports a code to the TopupListener and then closes: -2 when the user
 * cancels, -1 when loading or the video fails, and the billing result for Google. The
 * rewarded-video and web paths close or push without calling the listener.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.activity.InterfaceExit;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.BoilerplateResponse;
import custom.InterfaceCallbackSdkAds;
import custom.TopupActivity;

import java.util.List;

/**
 * The payment methods of one top-up. onPush loads them; a single one is taken at once. Google
 * pays through Play Billing, rows with is_ads "1" through a rewarded video, OPPO through its
 * SDK, and every other vendor through the web payment page.
 */
public class ChooseVendorViewController extends ViewController {
    private TopupListener mListener;
    private String mOrderId, mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName,
            mGoodsId, mGoodsName, mCustomParameters;
    /**
     * Starts empty and takes the server's reference from the vendor response. Only the
     * rewarded-video path sends it on.
     */
    private String mReference = "";

    /** Order and character fields sent with the vendor request. */
    public BoilerplateMain BoilerplateMain_;
    /** Set by Garvitia.top34221tocheck: onPush then only hands it to TopupManager.checkpayment. */
    public BoilerplateMain BoilerplateMainTc;
    public TopupActivity TopupActivity_;
    public boolean is_activity_mode = false;
    /** Set when the payment went on in another activity; custom.TopupActivity closes on its resume. */
    public boolean onResume_remoteActivity = false;
    public InterfaceExit InterfaceExit_;
    public FrameLayout FrameLayout_choose_payment_channel_frame;

    public ChooseVendorViewController(Activity activity) {
        super(activity);
    }

    public void setTopupListener(TopupListener listener) {
        mListener = listener;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public void setCharacterLevel(String characterLevel) {
        mCharacterLevel = characterLevel;
    }

    public void setCharacterId(String characterId) {
        mCharacterId = characterId;
    }

    public void setCharacterName(String characterName) {
        mCharacterName = characterName;
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public void setCustomParameters(String customParameters) {
        mCustomParameters = customParameters;
    }

    @Override
    public void init() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_choose_vendor_layout, null);
        // Looked up here, so it stays null until init() runs.
        FrameLayout_choose_payment_channel_frame = (FrameLayout) mView.findViewById(R.id.choose_payment_channel_frame);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the x button counts as a cancel and is reported as -2.
                finishTopup(-2, null);
            }
        });
    }

    @Override
    public void onPush() {
        // This path returns before any loading view or vendor request, and the TopupListener is
        // not called from here.
        if (BoilerplateMainTc != null) {
            TopupManager.getInstance(mActivity).checkpayment(BoilerplateMainTc);
            return;
        }

        // The loading view stays up until the vendor callback, which closes it first on every
        // path.
        mNavigation.showLoading();
        TopupManager.getInstance(mActivity).loadVendor(mGoodsId, mCharacterLevel, mActivity, BoilerplateMain_,
                new LoadVendorListener() {
                    @Override
                    public void onLoadVendorComplete(int result, String message, final List<Vendor> vendors, BoilerplateMain bm) {
                        mNavigation.closeLoading();
                        if (result != 1) {
                            showMessage(message);
                            // -1 tells the listener that the vendor list could not be loaded, and
                            // the screen then closes.
                            finishTopup(-1, null);
                            return;
                        }
                        mReference = bm.sReference;

                        // A single vendor is used at once, without showing the list. An empty list
                        // shows a list with no rows.
                        if (vendors.size() == 1) {
                            chooseVendor(vendors.get(0));
                            return;
                        }

                        ListView list = (ListView) mView.findViewById(R.id.ctrl_vendor_list);
                        // Layout id 0 is never used, because getView inflates its own row. A
                        // recycled convertView is reused, with only its icon and name refilled.
                        list.setAdapter(new ArrayAdapter<Vendor>(mActivity, 0, vendors) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View row = convertView;
                                if (row == null) {
                                    row = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_vendor_item, parent, false);
                                }
                                ((ImageView) row.findViewById(R.id.ctrl_vendor_icon)).setImageBitmap(getItem(position).getImgBitmap());
                                ((TextView) row.findViewById(R.id.ctrl_vendor_name)).setText(getItem(position).getName());
                                return row;
                            }
                        });
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes the same vendors list the adapter was built
                                // from.
                                chooseVendor(vendors.get(position));
                            }
                        });
                    }
                });
    }

    private void chooseVendor(Vendor vendor) {
        // The user id comes from the last stored session.
        String userId = SharedPreferencesManager.getInstance(mActivity).getLastUserId();

        if ("1".equals(vendor.is_ads)) {
            // The request fields go into one BoilerplateAPI object held by the Garvitia instance,
            // so the next rewarded video overwrites them.
            BoilerplateAPI api = Garvitia.getInstance(mActivity).BoilerplateAPI_TopupVideoAdRewarded;
            api.reference = mReference;
            api.userId = userId;
            api.orderId = mOrderId;
            api.serverId = mServerId;
            api.serverName = mServerName;
            api.characterLevel = mCharacterLevel;
            api.characterId = mCharacterId;
            api.inGameName = mCharacterName;
            api.goodsId = mGoodsId;
            api.goodsName = mGoodsName;
            api.customParameters = mCustomParameters;
            api.vendorId = vendor.getId();
            api.sku = vendor.getGoodsCode();

            // The reward itself is confirmed to the server by Garvitia's rewarded-video listener.
            Garvitia.showAds(new InterfaceCallbackSdkAds() {
                @Override
                public void onSuccessSdk(BoilerplateResponse response) {
                    // On success the TopupListener is not called; the flag is set and the screen
                    // closes.
                    onResume_remoteActivity = true;
                    close();
                }

                @Override
                public void onFailureSdk(BoilerplateResponse response) {
                    showMessage(mActivity.getString(R.string.ctrl_video_not_available));
                    // -1 reports the unavailable video as a failed top-up.
                    finishTopup(-1, null);
                }
            });
        } else if ("google".equals(vendor.getCode())) {
            // Set before billing starts, because the purchase runs in another activity.
            onResume_remoteActivity = true;
            mNavigation.showLoading();
            TopupManager.getInstance(mActivity).topup(mActivity, vendor.getGoodsCode(), vendor.getId(), userId,
                    mOrderId, mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName,
                    mGoodsId, mGoodsName, mCustomParameters, new GoogleWalletTopupListener() {
                        @Override
                        public void onTopupComplete(int result, String message, Payment payment) {
                            mNavigation.closeLoading();
                            if (result != 1) {
                                showMessage(message);
                            }
                            // The listener gets the billing result and payment on success and
                            // failure alike; only the message is limited to failures.
                            finishTopup(result, payment);
                        }
                    });
        } else {
            // The web page is pushed over this screen, which stays on the stack, so popping the
            // page comes back to the vendor list. Nothing is reported to the TopupListener here.
            WebViewViewController viewController = new WebViewViewController(mActivity);
            viewController.setUrl(RequestFactory.getWebPaymentUrl(mActivity, mOrderId, mServerId, mServerName,
                    mCharacterLevel, mCharacterId, mCharacterName, mGoodsId, mGoodsName, mCustomParameters,
                    vendor.getId()));
            viewController.init();
            mNavigation.pushViewController(viewController);
        }
    }

    /**
     * Back cancels the top-up.
     */
    @Override
    public boolean onBackPressed() {
        // Returning true tells the navigator that back was handled, in place of the default pop,
        // which would skip the listener.
        finishTopup(-2, null);
        return true;
    }

    private void finishTopup(int result, Payment payment) {
        // The listener runs before close(). A missing listener only skips the report.
        if (mListener != null) {
            mListener.onTopupComplete(result, payment);
        }
        close();
    }

    private void close() {
        // With no InterfaceExit, dismissView clears the whole navigator stack, including screens
        // under this one. It also finishes the activity when the navigator is in activity mode.
        if (InterfaceExit_ != null) {
            InterfaceExit_.onExitActivity();
        } else {
            mNavigation.dismissView();
        }
    }
}
