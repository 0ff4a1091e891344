/*
 * Edits the signed-in account's profile from the settings screen and checks the server's copy.
 * firstName() opens the settings from the drawer header and waits for the stored first name before
 * returning the field. Every read after it therefore sees server data, not an empty default.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.view.EditTextSetting;

import org.junit.Test;

import java.util.Calendar;

public class ProfileEditTest extends BrowsingTest {

    /** The edit button of the drawer's account header opens the own-profile settings. */
    private static EditTextSetting firstName(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btn_user_setting).performClick();
        // The fragment is swapped in before its view exists. The null check keeps the findViewById
        // below from failing.
        waitFor("the profile settings", () -> main.getFragment() instanceof UserSettingFragment && main.getFragment().getView() != null);
        EditTextSetting field = main.getFragment().getView().findViewById(R.id.setting_first_name);
        // An empty value means the account has not loaded yet.
        waitFor("the stored first name", () -> !field.getValue().isEmpty());
        return field;
    }

    @Test
    public void aChangedFirstNameAndBirthdayAreStoredByTheServer() throws Exception {
        MainActivity main = main();
        EditTextSetting field = firstName(main);
        assertEquals("Andi", field.getValue());
        field.findViewById(R.id.btn_edit).performClick();
        ((EditText) field.findViewById(R.id.et_value)).setText("Andika");
        field.findViewById(R.id.btn_ok).performClick();
        waitShown(main, "First name updated");

        // Going back and reopening reloads the field, so the new value must come from what the
        // server saved.
        main.onBackPressed();
        assertEquals("Andika", firstName(main).getValue());

        // the birthday row opens the date picker; the picked date is stored at once
        pickDate(main, main.getFragment().getView().findViewById(R.id.form_date), 1991, 20);
        waitShown(main, "Birthday updated");
        // The stored month is 1-based with no zero padding. In March, for example, the string
        // would be 1991-3-20.
        String picked = "1991-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-20";
        // Account id 1 is the signed-in account whose birthday was just changed.
        assertEquals(picked, server.store().find("accounts", a -> "1".equals(a.get("id").getAsString())).get(0).get("birthday").getAsString());
    }
}
