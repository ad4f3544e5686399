/*
 * Robolectric tests of profile editing. The city is prefilled from the device location, and name
 * and gender are saved to the server and to preferences. A picked picture becomes the avatar
 * through the photo and avatar screens, and a phone change needs the code the server issued.
 */
package com.belvolor.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.belvolor.AppTestCase;
import com.belvolor.common.activity.AvatarActivity;
import com.belvolor.common.activity.PhotoActivity;
import com.belvolor.common.activity.ResetMobileActivity;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile: name, gender and city; avatar; phone. */
public class UserInfoActivityTest extends AppTestCase {

    @Test
    public void nameGenderAndCityFromTheDeviceAreSaved() throws Exception {
        String name = signInNewCustomer();
        Context context = RuntimeEnvironment.getApplication();
        // Location permission, a last known network location and one geocoder address are set up
        // before any screen starts, so the location client finds a province when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        // The shadow is set on the geocoder that LocationClient.geocoder keeps for the
        // application, which is the same one LocationClient.start queries, so its address reaches
        // the listeners.
        shadowOf(LocationClient.geocoder(context)).setFromLocation(Collections.singletonList(address));

        // The main screen is set up first, and the profile screen then shows the province from
        // that address in its city field.
        Robolectric.setupActivity(MainActivity.class);
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("北京市", ((EditText) activity.findViewById(R.id.et_city)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_firstname)).setText("小红");
        // After the gender icon is clicked, the saved real name is the first name followed by 女士,
        // on the server and in preferences alike.
        activity.findViewById(R.id.iv_gender).performClick();
        activity.onSave(null);
        waitFor(activity::isFinishing);
        assertEquals("小红女士", server.findUser(name).get("real_name").getAsString());
        waitFor(() -> "北京市".equals(PreferenceUtils.getInstance().getUser().getCity()));
        assertEquals("北京市", server.findUser(name).get("city").getAsString());
        assertEquals("小红女士", PreferenceUtils.getInstance().getUser().getRealName());

        activity.onAvatar(null);
        assertTrue(started(activity, AvatarActivity.class));
        activity.onReset(null);
        assertTrue(started(activity, ResetMobileActivity.class));
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        String name = signInNewCustomer();
        Uri picked = Uri.parse("content://media/external/images/1");
        // Four bytes are registered as the content behind a media URI, and the photo screen reads
        // them when that URI comes back from the picker.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // With with_aspect set, the photo screen first asks for content with ACTION_GET_CONTENT.
        // Returning the URI gives a result whose pic_file names a non-empty local file.
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("with_aspect", true)).setup().get();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        String file = shadowOf(photo).getResultIntent().getStringExtra("pic_file");
        assertTrue(new File(file).length() > 0);

        AvatarActivity avatar = Robolectric.setupActivity(AvatarActivity.class);
        // The avatar screen requests a picture with with_aspect true. Answering with that file
        // makes the stored avatar the server's /users/<id>/avatar URL once the screen finishes.
        Intent request = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertTrue(request.getBooleanExtra("with_aspect", false));
        shadowOf(avatar).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pic_file", file));
        waitFor(avatar::isFinishing);
        String avatarUrl = PreferenceUtils.getInstance().getUser().getAvatar();
        assertEquals(server.getUrl() + "/users/" + server.findUser(name).get("id").getAsString() + "/avatar", avatarUrl);
    }

    @Test
    public void phoneResetChangesTheStoredPhone() throws Exception {
        signInNewCustomer();
        ResetMobileActivity activity = Robolectric.setupActivity(ResetMobileActivity.class);
        ((EditText) activity.findViewById(R.id.phone)).setText("13911112222");
        // The test polls for the server's code for the number. A wrong code shows the failure
        // text, and the right one finishes the screen, stores the phone and makes a new profile
        // screen show it.
        activity.onVerifyCode(null);
        waitFor(() -> server.verifyCodeFor("13911112222") != null);
        ((EditText) activity.findViewById(R.id.verify_code)).setText("wrong");
        activity.onResetMobile(null);
        waitFor(() -> screenText(activity).contains("修改失败：验证码错误"));
        ((EditText) activity.findViewById(R.id.verify_code)).setText(server.verifyCodeFor("13911112222"));
        activity.onResetMobile(null);
        waitFor(activity::isFinishing);
        assertEquals("13911112222", PreferenceUtils.getInstance().getUser().getPhone());
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("13911112222", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
    }
}
