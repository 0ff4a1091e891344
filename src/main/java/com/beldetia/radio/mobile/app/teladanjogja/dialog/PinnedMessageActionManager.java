/*
 * Supplies a single delete action for a pinned chat message, guarded by a confirmation step.
 * loadDialogActions calls the listener immediately with that one action. Clicking it opens a
 * confirmation dialog, and only the dialog's positive button sends the delete request for the
 * message's radio id. The request's outcome is only logged, so nothing on screen changes when it
 * finishes.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinnedMessageActionManager extends DialogActionManager {

  /**
   * The chat model goes into the chat field declared at the end of the class, and the target goes
   * into the inherited targetFragment field.
   */
  public PinnedMessageActionManager(
          ChatModel feed,
          ClickOnDialog target
  ) {
    chat = feed;
    targetFragment = target;
  }

  @Override
  public void loadDialogActions(BaseActivity activity, LoadFinishedListener callback) {
    List<DialogAction> dialogActions = new ArrayList<>();
    // The activity is captured here because DeletePinned later builds its authorized service from
    // it.
    dialogActions.add(new DeletePinned(activity));

    callback.onLoadFinished(dialogActions);
  }

  private class DeletePinned extends DialogAction {

    /**
     * The context given at load time; the service is created from it rather than from the activity
     * passed to onClick.
     */
    Context mContext;

    public DeletePinned(Context context) {
      mContext = context;
    }

    @Override
    public String getActionTitle(Context context) {
      return context.getString(R.string.dialog_remove_pinned_message);
    }

    @Override
    public void onClick(final BaseActivity activity) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // Cancel closes the dialog without any request; the delete call happens only on Unpin.
      builder.setMessage(activity.getString(R.string.popup_post_delete));
      builder.setPositiveButton("Unpin",
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  RadioService mRadioService = ServiceGenerator.createServiceWithAuth(RadioService.class, mContext);
                  // The request is keyed by the chat's radio id, not by an id of the message
                  // itself.
                  Call<Void> call = mRadioService.deletePinnedMessage(chat.getRadioId());
                  call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                      if (response.isSuccessful()) {
                        Log.e("Unpin","success: "+response.message());
                        // Success and failure are only logged. The position is logged only when a
                        // target was given, and no method is called on that target.
                        if (targetFragment!=null) {
                          Log.e("Unpin", "position" + Integer.toString(position));
                        }

                      } else {
                        Log.e("Unpin","not: "+response.message());
                        System.out.println("failure Unpin feed");
                      }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                      Log.e("Unpin","fail: "+t.getMessage());
                      System.out.println("failure Unpin feed");
                    }
                  });

                }
              });
      builder.setNegativeButton("Cancel",
              new DialogInterface.OnClickListener() {
                // The listener is empty, so this button only closes the dialog.
                public void onClick(DialogInterface dialog, int id) {
                }
              });
      builder.create().show();
    }
  }

  private ChatModel chat;

}
