package com.garvitia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigIfsdkTest {
    @Test
    public void asksForPermissionsUnderOneCodeInTheAppsOwnPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("id.co.obrolia.android.mobafps", activity.getPackageName());
        assertEquals("Security", activity.getString(id.co.obrolia.android.mobafps.R.string.app_name));

        ConfigIfsdk.CheckPermission_s2(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
