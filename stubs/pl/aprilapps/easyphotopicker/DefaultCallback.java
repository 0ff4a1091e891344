// Stand-in for EasyImage (pl.aprilapps:easyimage; not served by any registry here): only the members
// this app calls.
package pl.aprilapps.easyphotopicker;

/**
 * EasyImage.Callbacks with nothing done on an error or a cancel.
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
