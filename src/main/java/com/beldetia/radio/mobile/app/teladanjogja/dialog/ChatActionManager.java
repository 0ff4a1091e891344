/*
 * Supplies two options for one radio chat message, delete and pin. loadDialogActions builds them
 * synchronously and calls the listener at once, so the dialog can have its list before its view
 * exists. Each action asks for confirmation in an AlertDialog and only on the positive button
 * sends a request with the message's radio id and message id. Only delete reports back, passing
 * the stored list position and the chat model to the target.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActionManager extends DialogActionManager {

    private ChatModel chat;

    /**
     * The target and position are inherited fields. The position is the row index that the delete
     * action later hands back to the target.
     */
    public ChatActionManager(ChatModel data, ClickOnDialog target, int pos){
        chat = data;
        targetFragment = target;
        position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, LoadFinishedListener callback) {
        final List<DialogAction> dialogActions = new ArrayList<>();
        dialogActions.add(new DeleteChat(activity));
        dialogActions.add(new PinnedChat(activity));
        callback.onLoadFinished(dialogActions);
    }

    /**
     * Keeps the context it was built with, because the service is created inside the button
     * callback, which only receives a DialogInterface.
     */
    private class PinnedChat extends DialogAction{

        Context mContext;

        public PinnedChat(Context context){
            mContext = context;
        }

        @Override
        public String getActionTitle(Context context) {

            return context.getString(R.string.dialog_pinned_chat);

        }

        @Override
        public void onClick(BaseActivity activity) {

            // Nothing is sent until the user presses Pin. The Cancel listener is empty, so that
            // button just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.popup_pinned_message));
            builder.setPositiveButton("Pin", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id){

                    // A new authenticated service is made on each press. The outcome is only
                    // logged; unlike DeleteChat, the target is never called, and only the position
                    // is logged.
                    RadioService radioService = ServiceGenerator.createServiceWithAuth(RadioService.class, mContext);
                    Call<MessageChatObject> callChat = radioService.putPinnedChat(chat.getRadioId(), chat.getMessageId());
                    callChat.enqueue(new Callback<MessageChatObject>() {
                        @Override
                        public void onResponse(Call<MessageChatObject> call, Response<MessageChatObject> response) {
                            if(response.isSuccessful()){
                                Log.e("Pin","success: " + response.message());
                                if (targetFragment != null) {
                                    Log.e("Pin","position"+Integer.toString(position));
                                }
                            } else {
                                Log.e("Pin","not: " + response.message());
                                System.out.println("failure Pin message");
                            }
                        }
                        @Override
                        public void onFailure(Call<MessageChatObject> call, Throwable t) {
                            Log.e("Pin","fail: " + t.getMessage());
                            System.out.println("failure Pin mesage");
                        }
                    });
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();




        }
    }

    /**
     * Uses the same confirm-then-request flow as pinning, but with the post-delete prompt and a
     * request whose response has no body.
     */
    private class DeleteChat extends DialogAction{

        Context mContext;

        public DeleteChat(Context context){
            mContext = context;
        }

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_delete_chat);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.popup_post_delete));
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id){

                    RadioService radioService = ServiceGenerator.createServiceWithAuth(RadioService.class, mContext);
                    // The request names the message by the radio id and message id of the chat
                    // model given to the constructor.
                    Call<Void> callChat = radioService.deleteChatMessage(chat.getRadioId(), chat.getMessageId());
                    callChat.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if(response.isSuccessful()){
                                Log.e("delete","success: " + response.message());
                                // The target is only told after the server accepts the delete, so
                                // it is never called on an error status, a transport failure or
                                // Cancel. A null target just skips the notification.
                                if (targetFragment != null) {
                                    Log.e("delete","position"+Integer.toString(position));
                                    targetFragment.onAction(position, chat);
                                }
                            } else {
                                Log.e("delete","not: " + response.message());
                                System.out.println("failure delete feed");
                            }
                        }
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Log.e("delete","fail: " + t.getMessage());
                            System.out.println("failure delete feed");
                        }
                    });
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
