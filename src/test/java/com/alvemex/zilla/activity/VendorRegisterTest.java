package com.alvemex.zilla.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvemex.zilla.AppTest;
import com.alvemex.zilla.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static com.alvemex.zilla.activity.RegisterTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VendorRegisterTest extends AppTest {

    /**
     * The image slots in the order the form fills them; index i is also the n that image() and
     * pickFile() use for colour and URI.
     */
    private static final int[] IMAGE_VIEWS = {R.id.image_view_vendor_register_first_image,
            R.id.image_view_vendor_register_second_image, R.id.image_view_vendor_register_third_image,
            R.id.image_view_vendor_register_fourth_image};

    /** From the launcher, as a new user: the splash loads the catalogue, then Launcher's button. */
    private VendorRegister open() throws Exception {
        Launcher launcher = launch(Launcher.class);
        // The button's click handler is called directly, with no view.
        launcher.registerVendor(null);
        return next(launcher, VendorRegister.class);
    }

    @Test
    public void registeredBusinessIsListedUnderItsServiceSubServiceAndArea() throws Exception {
        VendorRegister vendor = open();
        fillAll(vendor, 4);
        assertEquals("Tutors", text(vendor, R.id.edit_text_vendor_register_service));
        assertEquals("Music", text(vendor, R.id.edit_text_vendor_register_sub_service));
        assertEquals("Old Town", text(vendor, R.id.edit_text_vendor_register_area));
        assertEquals("Sunday", text(vendor, R.id.edit_text_vendor_register_shop_weekly_off));
        // time() was given 9 and 5, which shows the hour unpadded and the minute padded, so 9:05;
        // 18 and 30 give 18:30.
        assertEquals("9:05", text(vendor, R.id.edit_text_vendor_register_shop_open_time));
        assertEquals("18:30", text(vendor, R.id.edit_text_vendor_register_shop_close_time));

        // tap() finds the button by its label and requires exactly one match.
        tap(vendor, vendor.getString(R.string.register_business));
        assertEquals(vendor.getString(R.string.business_registered), alertMessage());
        press(alert());
        // Pressing the success alert's button closes the form.
        assertTrue(vendor.isFinishing());

        JsonArray found = listing();
        assertEquals(1, found.size());
        JsonObject shop = found.get(0).getAsJsonObject();
        assertEquals("Maple Music School", shop.get("shop_name").getAsString());
        assertEquals("Sunday", shop.get("weekly_of").getAsString());
        assertEquals("9:05", shop.get("shop_open_time").getAsString());
        for (String key : new String[]{"img_file", "img_file1", "img_file2", "img_file3"}) {
            byte[] jpeg = server.storedImage(shop.get(key).getAsString());
            // A JPEG starts with 0xFF 0xD8; the & 0xff turns each signed byte into the range 0 to
            // 255, since (byte) 0xFF is -1 and would never equal 0xFF.
            assertTrue(key, jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);
        }
    }

    @Test
    public void emptyFieldsShowTheirErrorsUnderThemAndNothingIsSent() throws Exception {
        VendorRegister vendor = open();
        // Nothing is filled, so every required field should show its error.
        tap(vendor, vendor.getString(R.string.register_business));
        assertEquals(vendor.getString(R.string.error_shop_name_empty), error(vendor, R.id.input_layout_vendor_register_shop_name));
        assertEquals(vendor.getString(R.string.error_owner_name_empty), error(vendor, R.id.input_layout_vendor_register_owner_name));
        assertEquals(vendor.getString(R.string.error_mobile_number_empty), error(vendor, R.id.input_layout_vendor_register_mobile));
        assertEquals(vendor.getString(R.string.error_description_empty), error(vendor, R.id.input_layout_vendor_register_shop_description));
        assertEquals(vendor.getString(R.string.error_address_empty), error(vendor, R.id.input_layout_vendor_register_address));
        assertEquals(vendor.getString(R.string.error_service_invalid), error(vendor, R.id.input_layout_vendor_register_service));
        assertEquals(vendor.getString(R.string.error_sub_service_invalid), error(vendor, R.id.input_layout_vendor_register_sub_service));
        assertEquals(vendor.getString(R.string.error_area_invalid), error(vendor, R.id.input_layout_vendor_register_area));
        assertEquals(vendor.getString(R.string.error_weekly_off_empty), error(vendor, R.id.input_layout_vendor_register_shop_weekly_off));
        assertEquals(vendor.getString(R.string.error_open_time_empty), error(vendor, R.id.input_layout_vendor_register_shop_open_time));
        assertEquals(vendor.getString(R.string.error_close_time_empty), error(vendor, R.id.input_layout_vendor_register_shop_close_time));
        // The presenter does not check these three.
        assertNull(error(vendor, R.id.input_layout_vendor_register_email));
        assertNull(error(vendor, R.id.input_layout_vendor_register_shop_website));
        assertNull(error(vendor, R.id.input_layout_vendor_register_optional_mobile));
        // No alert was shown, and the listing below confirms nothing was registered.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, listing().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // decodes as a device does: no bitmap from a file that is no photo
    public void aMissingImageOrAFailedCallShowsAnAlertAndKeepsTheScreen() throws Exception {
        VendorRegister vendor = open();
        // Every field is filled but no images are given, so the first image is reported missing.
        fillAll(vendor, 0);
        tap(vendor, vendor.getString(R.string.register_business));
        assertEquals(vendor.getString(R.string.error_image_one), alertMessage());
        press(alert());

        // A file that is no photo fills no slot.
        pickFile(vendor, IMAGE_VIEWS[0], 9, "not a photo".getBytes(StandardCharsets.UTF_8));
        // Three real images follow; if the bad file had taken a slot, they would land in slots 1
        // to 3 instead of 0 to 2.
        for (int i = 0; i < 3; i++) {
            image(vendor, IMAGE_VIEWS[i], i);
        }
        for (int i = 0; i < 4; i++) {   // each image fills the first free slot
            Drawable shown = ((ImageView) vendor.findViewById(IMAGE_VIEWS[i])).getDrawable();
            // Slots 0, 1 and 2 must hold a bitmap and slot 3 must not.
            assertEquals("slot " + i, i < 3, shown instanceof BitmapDrawable);
        }
        tap(vendor, vendor.getString(R.string.register_business));
        // With three of the four images given, the alert names the fourth.
        assertEquals(vendor.getString(R.string.error_image_fourth), alertMessage());
        press(alert());
        assertFalse(vendor.isFinishing());
        assertEquals(0, listing().size());

        // All there, but the server cannot be reached: the message in an alert, the form stays.
        image(vendor, IMAGE_VIEWS[3], 3);
        server.stop();
        tap(vendor, vendor.getString(R.string.register_business));
        assertEquals(vendor.getString(R.string.something_went_wrong), alertMessage());
        press(alert());
        assertFalse(vendor.isFinishing());
        // The typed data is still in the form after the failure.
        assertEquals("Maple Music School", text(vendor, R.id.edit_text_vendor_register_shop_name));
    }

    @Test
    public void subServicesFollowTheChosenService() throws Exception {
        VendorRegister vendor = open();
        // With no service chosen yet, the sub-service field shows a toast and opens no list.
        vendor.findViewById(R.id.edit_text_vendor_register_sub_service).performClick();
        assertEquals(vendor.getString(R.string.error_select_service), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Row numbers are positions in the lists of the seeded catalogue.
        pick(vendor, R.id.edit_text_vendor_register_service, 0);       // Doctors
        pick(vendor, R.id.edit_text_vendor_register_sub_service, 2);   // Eye Specialist
        assertEquals("Eye Specialist", text(vendor, R.id.edit_text_vendor_register_sub_service));

        // Another service: its own sub-services.
        pick(vendor, R.id.edit_text_vendor_register_service, 1);       // Restaurants
        assertEquals("Restaurants", text(vendor, R.id.edit_text_vendor_register_service));
        // The sub-service list is rebuilt for the new service: two rows, none of them from
        // Doctors.
        vendor.findViewById(R.id.edit_text_vendor_register_sub_service).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        assertEquals("Pizza", list.getItemAtPosition(0));
        assertEquals("Chinese", list.getItemAtPosition(1));
    }

    /** The stand-in's listing of Tutors / Music in Old Town, where the test business goes. */
    private JsonArray listing() throws Exception {
        return new Gson().fromJson(new InputStreamReader(new URL(server.baseUrl()
                        + "getallListing.php?areaid=2&servicesid=4&subservicesid=7").openStream(), "UTF-8"),
                JsonObject.class).getAsJsonArray("Bussiness");
    }

    // ---- steps of the form, as a finger takes them ----

    /** Fills every field, by the pickers where the screen has them, and gives that many images. */
    private static void fillAll(Activity vendor, int images) {
        // Email, website and the second mobile are optional but filled here too.
        type(vendor, R.id.edit_text_vendor_register_shop_name, "Maple Music School");
        type(vendor, R.id.edit_text_vendor_register_owner_name, "Rosa Maple");
        type(vendor, R.id.edit_text_vendor_register_mobile, "9812345678");
        type(vendor, R.id.edit_text_vendor_register_optional_mobile, "9812345679");
        type(vendor, R.id.edit_text_vendor_register_email, "rosa@maple.example");
        type(vendor, R.id.edit_text_vendor_register_shop_description, "Piano and guitar lessons");
        type(vendor, R.id.edit_text_vendor_register_address, "3 Mill Lane, Old Town");
        type(vendor, R.id.edit_text_vendor_register_shop_website, "http://maple.example");
        // Each row indexes the open dialog's list; the sub-service row is counted within the list
        // for the service just picked.
        pick(vendor, R.id.edit_text_vendor_register_service, 3);       // Tutors
        pick(vendor, R.id.edit_text_vendor_register_sub_service, 1);   // Music
        pick(vendor, R.id.edit_text_vendor_register_area, 1);          // Old Town
        pick(vendor, R.id.edit_text_vendor_register_shop_weekly_off, 6);  // Sunday
        time(vendor, R.id.edit_text_vendor_register_shop_open_time, 9, 5);
        time(vendor, R.id.edit_text_vendor_register_shop_close_time, 18, 30);
        // Images go to the first n slots, so 0 leaves all four empty.
        for (int i = 0; i < images; i++) {
            image(vendor, IMAGE_VIEWS[i], i);
        }
    }

    /** Taps the read-only field and picks the row in the spinner's dialog. */
    private static void pick(Activity activity, int field, int row) {
        // The field is read-only, so the click opens a list dialog instead of taking typed text.
        activity.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // performItemClick needs the row's view, so one is built from the adapter; the row id
        // comes from the list.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        // Picking a row must close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Taps the time field, sets the time on its picker and presses OK. */
    private static void time(Activity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only moves the picker; the chosen time reaches the form when OK is pressed.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps an image view and gives back, from the gallery, a small real JPEG. */
    private static void image(Activity activity, int imageView, int n) {
        // An 8 by 8 image keeps the upload small; the red channel 40 * n gives 0, 40, 80 and 120
        // for slots 0 to 3, so the four images differ.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40 * n, 100, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressing to JPEG makes the stored bytes start with the JPEG marker checked after
        // registering.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        pickFile(activity, imageView, n, jpeg.toByteArray());
    }

    /** Taps an image view and gives back, from the gallery, the bytes at a content URI. */
    private static void pickFile(Activity activity, int imageView, int n, byte[] bytes) {
        activity.findViewById(imageView).performClick();
        // The image view starts a chooser for a result, and the actual request travels inside it
        // under EXTRA_INTENT.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent inner = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        Uri uri = Uri.parse("content://media/external/images/media/" + (100 + n));
        // The supplier makes a new stream on each open, so the app can read the URI more than
        // once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // The gallery's answer is delivered for the same request: RESULT_OK with the URI as its
        // data.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps the button that shows the text. */
    private static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches any view whose text contains the label, ignoring case, so the count
        // check rejects a second view whose text merely includes this label.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }
}
