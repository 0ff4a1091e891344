/*
 * Shows one conversation, either a room or a single user, and keeps it live over a socket.io
 * connection to the "/direct" namespace. onCreate reads the id and room flag from the arguments
 * and builds a DirectMessageAdapter, which loads history when the view is created. The socket then
 * runs a handshake: on connect it emits "authenticate" with the stored token, on the
 * "authenticate" reply it emits "id" with the id and "room" or "target", and on the "id" reply it
 * shows the input box. Incoming "message" events and "messageStat" replies of "ok" are parsed with
 * Gson and inserted at position 0 on the UI thread. onDestroyView disconnects the socket and
 * removes its listeners.
 */
package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import okhttp3.OkHttpClient;

public class DirectMessageFragment extends BaseFragment {

    /**
     * Holds a room id when EXTRA_IS_ROOM is true, otherwise a user id.
     */
    public static final String EXTRA_ROOM_OR_USER_ID = "rooom_user_id";
    public static final String EXTRA_IS_ROOM = "is_room";


    private String mId;
    private Boolean isRoom;
    /**
     * Created by connectSocket and set back to null in onDestroyView, so the listeners check it
     * for null because they can fire after teardown.
     */
    private Socket socket;
    /**
     * Set only when the attaching context is an Activity; the socket listeners use it to post work
     * to the UI thread.
     */
    private Activity mActivity;
    private View frameChatBox;
    private RecyclerView rvChat;
    private EditText editChat;
    private ImageButton btnSendChat;
    private DirectMessageAdapter mAdapter;



    /**
     * Putting both values in the arguments bundle lets them survive fragment re-creation; onCreate
     * reads them back.
     */
    public static DirectMessageFragment newInstancce(String id, Boolean isRoom){
        Bundle args = new Bundle();
        args.putString(EXTRA_ROOM_OR_USER_ID, id);
        args.putBoolean(EXTRA_IS_ROOM, isRoom);

        DirectMessageFragment fragment = new DirectMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_direct_message);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void deleteSelected(int position) {

    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            mActivity=(Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstancce; a fragment built without them has no bundle
        // to read.
        mId = getArguments().getString(EXTRA_ROOM_OR_USER_ID);
        isRoom = getArguments().getBoolean(EXTRA_IS_ROOM);
        // Created once per fragment instance; each new view from onCreateView attaches this same
        // adapter.
        mAdapter = new DirectMessageAdapter(getBaseActivity(), mId, isRoom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_direct_message, container, false);

        frameChatBox = v.findViewById(R.id.frame_chat_box);
        // Kept hidden until the server answers the "id" event, so nothing can be typed before the
        // conversation is joined.
        frameChatBox.setVisibility(View.GONE);
        rvChat = (RecyclerView) v.findViewById(R.id.rv_chat);
        editChat = (EditText) v.findViewById(R.id.et_field_chat);
        btnSendChat = (ImageButton) v.findViewById(R.id.btn_send_chat);


        // reverseLayout true places position 0 at the bottom, so items added at index 0 appear at
        // the bottom and scrolling to position 0 shows the newest message.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getContext(),LinearLayoutManager.VERTICAL,true);

        rvChat.setLayoutManager(linearLayoutManager);
        rvChat.setAdapter(mAdapter);
        rvChat.setNestedScrollingEnabled(false);
        // Created through the adapter instance, so the listener is bound to this adapter.
        rvChat.addOnScrollListener(mAdapter.new EndlessScrollListener(linearLayoutManager));

        mAdapter.initData();
        initSocket();

        btnSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, and guests are sent to login instead of sending.
                if (editChat.getText().length() >= 1) {
                    if (AuthenticationUtils.isGuest(getContext())) {
                        AuthenticationUtils.goLogin(getBaseActivity());
                    }else {
                        sendMessage(editChat.getText().toString());
                    }
                }
            }
        });


        return v;
    }

    @Override
    public void onDestroyView() {
        if (socket != null) {
            // Disconnecting and then removing the listeners keeps late events away from a
            // destroyed view; the null makes the listeners' checks fail.
            socket.disconnect();
            socket.off();
            socket = null;
        }
        super.onDestroyView();
    }




    /**
     * The payload has "m" for the text and "k" for the current ISO date followed by mId. Nothing
     * is added to the list here; the sent message appears only when the server answers with
     * "messageStat" and "ok". The input is cleared right after the emit, without waiting for that
     * answer.
     */
    public void sendMessage(String msg){
        JsonObject message = new JsonObject();
        message.addProperty("m", msg);
        message.addProperty("k", DateUtils.getCurrentIsoDate() + mId);
        socket.emit("message", message);
        editChat.setText("");
    }

    /**
     * Listeners are registered only when an Activity is attached and connectSocket produced a
     * socket; otherwise the socket connects with no handlers.
     */
    protected void initSocket() {
        connectSocket();

        if (mActivity != null && socket != null) {
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The socket may have been torn down between the connect and this callback.
                    if (socket != null && mActivity != null)
                        socket.emit("authenticate", AuthenticationUtils.getToken(mActivity.getApplicationContext()));
                }
            });

            socket.on("authenticate", new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                    if (socket != null) {
                        // The second argument tells the server whether mId names a room or a
                        // target user.
                        if(isRoom) {
                            socket.emit("id", mId, "room");
                        }else {
                            socket.emit("id", mId, "target");
                        }
                    }
                }
            });

            socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                }
            });

            socket.on("id", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // socket.io callbacks run off the main thread, so view changes are posted to
                    // the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFrameChatBox();
                        }
                    });
                }
            });

            socket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageChatObject messageChatObject = new Gson().fromJson(args[0].toString(), MessageChatObject.class);
                            // Messages whose type "t" is "ann" are dropped, and every other type
                            // is shown.
                            if (!messageChatObject.getT().equals("ann")){
                                addChat(messageChatObject);
                            }
                        }
                    });
                }
            });

            socket.on("messageStat", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first argument is a status and the second is the stored message;
                            // only an "ok" status adds the message to the list.
                            if (args[0].equals("ok")){
                                MessageChatObject messageChatObject = new Gson().fromJson(args[1].toString(), MessageChatObject.class);
                                Log.e("messageChatobject",""+ messageChatObject.getD().getTime());
                                addChat(messageChatObject);
                            }

                        }
                    });
                }
            });
        }
    }


    protected void connectSocket() {
        // One OkHttp client serves both the websocket factory and the call factory.
        OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

        // An earlier socket is closed and its listeners are removed before it is replaced.
        if (socket != null) {
            socket.disconnect();
            socket.off();
        }

        IO.Options options = new IO.Options();
        // forceNew opens a separate connection instead of sharing one, and only the websocket
        // transport is allowed.
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        options.webSocketFactory = okHttpClient;
        options.callFactory = okHttpClient;

        try {
            // If the URI is malformed, socket keeps its previous value, and connect below runs
            // only if that value is not null.
            socket = IO.socket(UrlUtil.getSocketUrl() + "/direct", options);

        } catch (URISyntaxException e) {
            Log.e("URISyntaxException",e.getMessage());
            e.printStackTrace();
        }
        if (socket != null)
            socket.connect();
    }


    /**
     * Reached only from the "id" listener, on the UI thread.
     */
    protected void showFrameChatBox() {
        frameChatBox.setVisibility(View.VISIBLE);
    }


    /**
     * Skipped until the view exists. The date is passed both as an ISO 8601 string and as epoch
     * milliseconds, and the row is inserted at index 0, the bottom of the reversed list.
     */
    public void addChat(MessageChatObject messageChatObject) {
        if (rvChat != null) {
            ChatModel chatModel = new ChatModel(
                    messageChatObject.getN(),
                    messageChatObject.getU(),
                    messageChatObject.getM(),
                    messageChatObject.getI(),
                    messageChatObject.getT(),
                    DateUtils.dateToStringISO8601(messageChatObject.getD()),
                    messageChatObject.getaId(),
                    messageChatObject.getRadioId(),
                    messageChatObject.getId(),
                    messageChatObject.getD().getTime(),
                    messageChatObject.getE(),
                    messageChatObject.getK()

            );
            if (mAdapter != null) {
                mAdapter.add(chatModel, 0);
                scrolling();
            }
        }
    }

    public void scrolling(){
        if (rvChat != null) {
            int contentView = rvChat.computeVerticalScrollExtent();
            // scroll up view -> offset >> we scroll down view -> offset <<
            int offset = rvChat.computeVerticalScrollOffset();
            int range = rvChat.computeVerticalScrollRange();

            // The list follows the new message only when the user is within 200 pixels of the
            // bottom; for example, range 2000, extent 800 and offset 1050 leave 150, so it
            // scrolls, while offset 500 leaves 700 and the position is kept.
            boolean isAtBottom = range - (contentView + offset) < 200;
            if (isAtBottom) {
                rvChat.smoothScrollToPosition(0);
            }
        }
    }


}
