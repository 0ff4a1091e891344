package com.beldetia.radio.mobile.app.teladanjogja.setting;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.view.EditTextSetting;

import org.junit.Test;

public class ProfileEditTest extends BrowsingTest {

    /** The edit button of the drawer's account header opens the own-profile settings. */
    private static EditTextSetting firstName(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btn_user_setting).performClick();
        waitFor("the profile settings", () -> main.getFragment() instanceof UserSettingFragment && main.getFragment().getView() != null);
        EditTextSetting field = main.getFragment().getView().findViewById(R.id.setting_first_name);
        waitFor("the stored first name", () -> !field.getValue().isEmpty());
        return field;
    }

    @Test
    public void aChangedFirstNameIsStoredByTheServer() throws Exception {
        MainActivity main = main();
        EditTextSetting field = firstName(main);
        assertEquals("Andi", field.getValue());
        field.findViewById(R.id.btn_edit).performClick();
        ((EditText) field.findViewById(R.id.et_value)).setText("Andika");
        field.findViewById(R.id.btn_ok).performClick();
        waitShown(main, "First name updated");

        main.onBackPressed();
        assertEquals("Andika", firstName(main).getValue());
    }
}
