// Stand-in for BlurDialogFragment (fr.tvbarthel.blurdialogfragment:lib; not served by any registry
// here): only the members this app calls or overrides. A framework DialogFragment, shown through
// Activity.getFragmentManager() as the real one is. The stand-in draws no blur: the settings below
// only tell the real library how to blur; dimming is applied to the dialog window.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

public class BlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            if (isDimmingEnable()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    protected boolean isActionBarBlurred() {
        return false;
    }

    protected boolean isDimmingEnable() {
        return false;
    }

    protected boolean isRenderScriptEnable() {
        return false;
    }

    protected int getBlurRadius() {
        return 8;
    }
}
