/*
 * Tests Launcher's login against the server, and its paths to Register and VendorRegister. The
 * button handlers are called directly with null views. The tests cover creating an account and
 * then logging in with it, errors under empty fields, alerts with the server's message for bad
 * credentials or a taken number, and a generic alert when the server is stopped. The "Already
 * logged in" preference is checked to be set only after a successful login.
 */
package com.alvemex.zilla.activity;


import com.alvemex.zilla.AppTest;
import com.alvemex.zilla.R;
import com.alvemex.zilla.utils.SharedPreference;

import org.junit.Test;

import static com.alvemex.zilla.activity.RegisterTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTest {

    private Launcher launcher() throws Exception {
        return launch(Launcher.class);
    }

    /**
     * Fills all six Register fields, with fixed names and email, and submits as the button would.
     * Only the mobile number and the two passwords vary between calls.
     */
    private static void fillRegister(Register register, String mobile, String password, String confirm) {
        type(register, R.id.edit_text_register_username_first_name, "Asha");
        type(register, R.id.edit_text_register_username_last_name, "Rao");
        type(register, R.id.edit_text_register_mobile, mobile);
        type(register, R.id.edit_text_register_email, "asha@mail.example");
        type(register, R.id.edit_text_register_password, password);
        type(register, R.id.edit_text_register_confirm_password, confirm);
        register.createAccount(null);
    }

    @Test
    public void createAnAccountThenLogInWithIt() throws Exception {
        Launcher launcher = launcher();
        launcher.createNewAccount(null);
        Register register = next(launcher, Register.class);
        fillRegister(register, "9876543210", "secret", "secret");
        // Pressing the success alert opens Home and finishes Register.
        assertEquals("Your account has been created", alertMessage());
        press(alert());
        next(register, Home.class);
        assertTrue(register.isFinishing());

        // Clearing the flag makes the next launch show the login form.
        new SharedPreference(launcher).insertBoolean("Already logged in", false);
        Launcher again = launcher();
        type(again, R.id.edit_text_launcher_email, "9876543210");
        type(again, R.id.edit_text_launcher_password, "secret");
        again.signIn(null);
        // The Launcher finishes only once the login reply has arrived. Home then starts and the
        // flag is set.
        waitFor(again::isFinishing);
        next(again, Home.class);
        assertTrue(new SharedPreference(again).getBoolean("Already logged in"));

        again.registerVendor(null);
        next(again, VendorRegister.class);
    }

    @Test
    public void logInErrorsShowUnderTheirFieldOrInAnAlert() throws Exception {
        Launcher launcher = launcher();
        // With both fields empty, each field gets its own error.
        launcher.signIn(null);
        assertEquals(launcher.getString(R.string.error_mobile_number), error(launcher, R.id.input_layout_launcher_email));
        assertEquals(launcher.getString(R.string.error_password_empty), error(launcher, R.id.input_layout_launcher_password));

        type(launcher, R.id.edit_text_launcher_email, "9000000000");
        type(launcher, R.id.edit_text_launcher_password, "wrong");
        launcher.signIn(null);
        // The server's message is shown in an alert, and the Launcher stays open.
        assertEquals("Invalid contact number or password", alertMessage());
        press(alert());
        assertFalse(launcher.isFinishing());

        // With the server stopped the call fails: the generic message is shown and the flag stays
        // false.
        server.stop();
        launcher.signIn(null);
        assertEquals(launcher.getString(R.string.something_went_wrong), alertMessage());
        assertFalse(new SharedPreference(launcher).getBoolean("Already logged in"));
    }

    @Test
    public void registerRejectsShortNumberDifferentPasswordsAndTakenNumber() throws Exception {
        Launcher launcher = launcher();
        launcher.createNewAccount(null);
        Register register = next(launcher, Register.class);
        // "98765" has five digits and is rejected as a mobile number. The confirmation differs
        // from the password only in case. The password field itself gets no error.
        fillRegister(register, "98765", "secret", "secreT");
        assertEquals(register.getString(R.string.error_mobile_number), error(register, R.id.input_layout_register_mobile));
        assertEquals(register.getString(R.string.error_password_not_same), error(register, R.id.input_layout_register_confirm_password));
        assertNull(error(register, R.id.input_layout_register_password));

        fillRegister(register, "9876543210", "secret", "secret");
        press(alert());
        next(register, Home.class);
        launcher.createNewAccount(null);
        Register again = next(launcher, Register.class);
        fillRegister(again, "9876543210", "other", "other");
        // Registering the same number again shows the server's alert, and Register stays open.
        assertEquals("This contact number is already registered", alertMessage());
        press(alert());
        assertFalse(again.isFinishing());

        // alreadyHaveAccount finishes Register.
        again.alreadyHaveAccount(null);
        assertTrue(again.isFinishing());
    }
}
