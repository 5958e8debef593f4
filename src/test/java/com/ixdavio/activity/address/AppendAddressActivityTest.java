/*
 * Drives the add and edit address form under Robolectric and checks the fields it sends to the
 * fake shop server's JSON state. The form is reached the way a user reaches it, through the
 * address list's add button or a row's edit button. The helpers turn the region wheels, pick ID
 * photos from the album and find a saved address by id. A form is used only after open has seen
 * the region picker built, because region() needs the wheels it holds. idPhoto takes the form
 * through its stop and restart callbacks, as when the album covers it.
 */
package com.ixdavio.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import kankan.wheel.widget.WheelView;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AppendAddressActivityTest {

    /** The form the address list's add (row -1) or a row's edit button opens, once the regions have come. */
    static ActivityController<AppendAddressActivity> open(int row) throws Exception {
        // The form is started from a real list screen, so it gets exactly the extras the list puts
        // in its intent. A negative row taps add, and any other row taps that row's edit button.
        AddressManagerActivity list = AddressManagerActivityTest.openFromShop(2);
        TestServer.click(row < 0 ? list.findViewById(R.id.addressManage_addId)
                : AddressManagerActivityTest.row(list.recyclerView, row).findViewById(R.id.itemAddressManager_editLinearId));
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<AppendAddressActivity> form = Robolectric.buildActivity(AppendAddressActivity.class, intent).setup();
        // A non-null picker is taken as the sign the regions have come, and region() needs the
        // wheels it holds.
        TestServer.waitFor(() -> picker(form.get()) != null);
        return form;
    }

    static View picker(AppendAddressActivity form) throws Exception {
        // Reads the private field by reflection, so renaming mAreaPicker in the activity makes
        // every test here fail with NoSuchFieldException.
        Field picker = AppendAddressActivity.class.getDeclaredField("mAreaPicker");
        picker.setAccessible(true);
        return (View) picker.get(form);
    }

    /** The region wheels turned to those rows and confirmed. */
    static void region(AppendAddressActivity form, int province, int city, int district) throws Exception {
        // Tapping the area row shows the picker. Each wheel is then set by row index, and confirm
        // copies the choice into areaEt.
        TestServer.click(form.findViewById(R.id.addressAdd_areaLinear));
        // The wheels belong to the picker view, so they are looked up there rather than in the
        // activity.
        View wheels = picker(form);
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(city);
        ((WheelView) wheels.findViewById(R.id.id_area)).setCurrentItem(district);
        wheels.findViewById(R.id.popupPickerArea_confirm).performClick();
    }

    /** An ID photo picked from the album, the form going to the background meanwhile. */
    static void idPhoto(ActivityController<AppendAddressActivity> form, int frameId) throws Exception {
        // Both storage permissions are granted beforehand so the photo tap can go on to the album
        // in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestServer.click(form.get().findViewById(frameId));
        // Pausing and stopping before the pick, then restarting after it, takes the form through
        // the callbacks it gets when the album covers it. The first test checks that the chosen
        // region survives this.
        form.pause().stop();
        TestPictures.pickTheOnlyPhoto(form.get());
        form.restart().start().resume();
    }

    /**
     * Scans the server's addresses for the matching address_id. It returns null when none has that
     * id, so a missing id makes the caller's next read throw NullPointerException.
     */
    static JSONObject address(ShopServer server, String id) {
        for (Object o : server.state().getJSONArray("addresses")) {
            if (id.equals(((JSONObject) o).getString("address_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void aNewAddressIsSavedWithTheRegionShownAndBothIdPhotos() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Row -1 opens the add form.
        ActivityController<AppendAddressActivity> screen = open(-1);
        AppendAddressActivity form = screen.get();
        assertEquals("新增地址", TestServer.title(form));
        form.nameEt.setText("李小红");
        form.phoneEt.setText("13700000005");
        form.cardEt.setText("33010619920202002X");
        // Rows 1, 0 and 1 of the province, city and district wheels give the region the server
        // later stores as 31, 383 and 3832. areaEt shows the three names joined by two spaces.
        region(form, 1, 0, 1);
        assertEquals("浙江省  杭州市  上城区", form.areaEt.getText().toString());
        form.addressEt.setText("解放路1号");
        // TestPictures places one 865 by 540 image named id.png, and each idPhoto call then picks
        // that only photo.
        TestPictures.photo("id.png", 865, 540);
        // back from the album the form is shown again: the region chosen stays the one sent
        idPhoto(screen, R.id.identify_photoRelative01Id);
        idPhoto(screen, R.id.identify_photoRelative02Id);
        // The back photo's cancel mark becomes visible once that photo is in place.
        assertEquals(View.VISIBLE, form.photoCancel02.getVisibility());

        // The save button is the title bar's right item, and the form finishes once the server has
        // accepted the address.
        TestServer.click(form.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(form::isFinishing);
        assertEquals("添加成功", TestServer.toast());
        // The new address is found as id 3, after the two seeded ones.
        JSONObject added = address(server, "3");
        assertEquals("李小红", added.getString("consignee"));
        assertEquals("31", added.getString("province"));
        assertEquals("383", added.getString("city"));
        assertEquals("3832", added.getString("district"));
        // The merged text joins the names with single spaces and appends the street, unlike the
        // double spacing in areaEt.
        assertEquals("浙江省 杭州市 上城区 解放路1号", added.getString("merged"));
        // Both ID image fields hold https URLs after the save.
        assertTrue(added.getString("id_front_img").startsWith("https://"));
        assertTrue(added.getString("id_back_img").startsWith("https://"));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<AppendAddressActivity> screen = open(-1);
        AppendAddressActivity form = screen.get();
        View save = form.findViewById(R.id.titleBar_rightTvRelativeId);
        // Checks come in a fixed order with one message per tap: name, then phone, then region,
        // then both ID photos.
        TestServer.click(save);
        assertEquals("请输入收货人姓名", TestServer.toast());
        form.nameEt.setText("李小红");
        // A seven-digit number is refused with the phone message.
        form.phoneEt.setText("1370000");
        TestServer.click(save);
        assertEquals("请输入正确的手机号码", TestServer.toast());
        form.phoneEt.setText("13700000005");
        // The street is filled before the region check is reached. The ID number is never entered,
        // yet the next message is the photo one, so the card field is not checked ahead of the
        // photos.
        form.addressEt.setText("解放路1号");
        TestServer.click(save);
        assertEquals("请选择所在地区", TestServer.toast());
        region(form, 0, 0, 0);
        TestPictures.photo("id.png", 865, 540);
        // Only the front photo is picked, which still fails the photo check.
        idPhoto(screen, R.id.identify_photoRelative01Id);
        TestServer.click(save);
        assertEquals("请上传身份证的正反两面", TestServer.toast());
        // The server still has only its two seeded addresses, so none of the refused saves sent
        // anything.
        assertEquals(2, server.state().getJSONArray("addresses").size());
    }

    @Test
    public void wheelsTurnedThenCancelledKeepTheRegionShown() throws Exception {
        ShopServer server = TestServer.loggedIn();
        AppendAddressActivity form = open(-1).get();
        form.nameEt.setText("李小红");
        form.phoneEt.setText("13700000005");
        form.addressEt.setText("解放路1号");
        region(form, 1, 0, 1);
        // Reopening the picker and turning the province wheel without confirming must not touch
        // areaEt.
        TestServer.click(form.findViewById(R.id.addressAdd_areaLinear));
        ((WheelView) picker(form).findViewById(R.id.id_province)).setCurrentItem(0);
        // Cancel drops the turned wheel, so both the shown text and the saved merged address keep
        // the confirmed region.
        picker(form).findViewById(R.id.popupPickerArea_cancel).performClick();
        assertEquals("浙江省  杭州市  上城区", form.areaEt.getText().toString());

        TestServer.click(form.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(form::isFinishing);
        assertEquals("浙江省 杭州市 上城区 解放路1号", address(server, "3").getString("merged"));
    }

    @Test
    public void anAddressIsEditedInPlace() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Row 0 is the seeded default address, id 1.
        AppendAddressActivity form = open(0).get();
        assertEquals("修改地址", TestServer.title(form));
        // The address details arrive after the picker is built, so the name is waited for before
        // the other fields are read.
        TestServer.waitFor(() -> "王小明".equals(form.nameEt.getText().toString()));
        // Loaded from the server, the region reads with single spaces, not the double spacing a
        // picker confirm writes.
        assertEquals("广东省 广州市 天河区", form.areaEt.getText().toString());
        assertEquals("440106199001011234", form.cardEt.getText().toString());
        assertEquals(View.VISIBLE, form.photoCancel01.getVisibility());
        form.addressEt.setText("体育东路8号");
        TestServer.click(form.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(form::isFinishing);
        assertEquals("修改成功", TestServer.toast());
        JSONObject edited = address(server, "1");
        assertEquals("体育东路8号", edited.getString("address"));
        // Only the street is changed, so the district, front image and default flag keep the
        // values already stored.
        assertEquals("2001", edited.getString("district"));
        assertEquals("广东省 广州市 天河区 体育东路8号", edited.getString("merged"));
        assertEquals("https://m.shop.example/img/id1_front.png", edited.getString("id_front_img"));
        assertTrue(edited.getBooleanValue("is_default"));
    }
}
