/*
 * Checks that submitting an empty Register form puts the matching error under each required field
 * and contacts no server: the loading view stays hidden and no dialog appears. It also holds the
 * error helper that LauncherTest uses.
 */
package com.alvemex.zilla.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.alvemex.zilla.AppTest;
import com.alvemex.zilla.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RegisterTest extends AppTest {

    @Test
    public void emptyFormShowsEachFieldsErrorAndCallsNoServer() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        register.createAccount(null);

        assertEquals(register.getString(R.string.error_user_first_name_empty), error(register, R.id.input_layout_register_username_first_name));
        assertEquals(register.getString(R.string.error_mobile_number_empty), error(register, R.id.input_layout_register_mobile));
        assertEquals(register.getString(R.string.error_password_empty), error(register, R.id.input_layout_register_password));
        // The confirmation field shows the same empty-password message as the password field.
        assertEquals(register.getString(R.string.error_password_empty), error(register, R.id.input_layout_register_confirm_password));
        // The presenter shows the loading view while it calls the server.
        assertEquals(View.GONE, register.findViewById(R.id.login_spinner_container).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Returns the TextInputLayout's error as a String, or null when the layout has no error set.
     */
    static String error(android.app.Activity activity, int inputLayout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(inputLayout)).getError();
        return error == null ? null : error.toString();
    }
}
