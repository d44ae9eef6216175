// Stand-in for the game engine's contract with its platform plugin: the calls the engine makes on ThirdPlatform.
package com.galrodex.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IThirdPlatform {
    void init(Activity activity);
    void initThirdSdk();
    int login();
    void GameToPlatformLogout();
    void pay(String payType, String channel, String itemName, int count, float moneyAmount, String extData);
    String getPayList(boolean force, String sku);
    String getSkuDetails(String skuIds);
    void getOrderList(String sku, String orderId);
    void payFeedback();
    String getChannelName();
    String getStatisticsName();
    void share(String link, String title, String content, String pictureURL);
    int shareEx(String link, String title, String content, String pictureURL);
    void invite();
    void onAuthResult(String result);
    int exitGame();
    void preventIndulge();
    void initWithInstance(Activity activity, Bundle savedInstanceState);
    void DealMessage(int msgType, String msgData);
    boolean supportSwitchAccount();
    boolean quickLogin();
    void onStart();
    void onStop();
    void onDestroy();
    void onResart();
    void onResume();
    void onPause();
    void onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onSaveInstanceState(Bundle outState);
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
