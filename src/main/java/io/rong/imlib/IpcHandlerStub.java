/*
 * Exposes the client engine to other processes through the IHandler Binder interface. Calls
 * convert int codes into enum types where needed, unpack Conversation objects into type and target
 * id, and forward to the ClientEngine singleton that the constructor obtains and initialises.
 * Asynchronous results come back through anonymous listeners or CallbackAdapter. These relay each
 * outcome to the remote callback, skip null callbacks, and log a RemoteException without
 * rethrowing it. Most synchronous failures go to FileLogger via handleRuntimeException and are
 * rethrown, while some channel-data calls catch Exception and only log. The userId field is
 * written by a successful connect in setMessageAutoDelete and read by addUsersToGroupCallback;
 * ConnectionKeeper is started on connect success and stopped on connect failure and on shutdown.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.RemoteException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import io.rong.common.ConnectionKeeper;
import io.rong.common.LibLog;
import io.rong.common.logging.FileLogger;
import io.rong.imlib.debug.DebugConfig;
import io.rong.imlib.model.Channel;
import io.rong.imlib.model.ChannelDetail;
import io.rong.imlib.model.ChannelList;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Draft;
import io.rong.imlib.model.GroupInfo;
import io.rong.imlib.model.GroupMember;
import io.rong.imlib.model.ListParcel;
import io.rong.imlib.model.Message2;
import io.rong.imlib.model.ResultParcel;
import io.rong.imlib.model.RoomInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.state.AppState;
import io.rong.imlib.transfer.CancelListener;
import io.rong.imlib.transfer.TransferListener;
import io.rong.imlib.transfer.TransferManager;

/**
 * When called through Binder from another process, these methods run on Binder threads, so several
 * calls can reach the shared engine at the same time. Value-returning methods hand their result
 * back synchronously, while callback-style methods usually return before the engine reports.
 */
public class IpcHandlerStub extends IHandler.Stub {

    /**
     * Process-wide ClientEngine singleton fetched and initialised once in the constructor; every
     * delegating method below goes through this reference.
     */
    private ClientEngine engine;
    /**
     * Set only by the success path of setMessageAutoDelete, and only when that call supplied a
     * callback; it stays null until then. addUsersToGroupCallback copies it into the GroupInfo it
     * reports.
     */
    private String userId;
    /**
     * Context given at construction. It is used to start and stop ConnectionKeeper, to initialise
     * FileLogger, and for the TransferManager, AppState and engine.disconnect calls that need it.
     */
    private Context context;

    /**
     * Forwards engine operation results to an IPC operation callback.
     */
    private class CallbackAdapter implements ClientEngine.OperationListener {

        /**
         * Remote callback to notify. It may be null, and then both outcomes are dropped without
         * any log.
         */
        OperationCallback callback;

        public CallbackAdapter(OperationCallback cb) {
            callback = cb;
        }

        @Override
        public void onSuccess() {
            // The null check lets callers pass no callback for fire-and-forget operations. A
            // RemoteException, such as a DeadObjectException when the calling process has gone, is
            // logged and not rethrown, so the engine thread delivering the result carries on.
            if (callback != null) {
                try {
                    callback.onSuccess();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }

        @Override
        public void onError(int i) {
            if (callback != null) {
                try {
                    // The engine's error code is passed through unchanged, with no mapping or
                    // translation.
                    callback.onError(i);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }
    }

    /**
     * Each new stub calls init on the shared singleton with its own app id and device id, so the
     * engine's settings come from the most recently constructed stub's arguments.
     */
    public IpcHandlerStub(Context context, String appId, String deviceId) {
        this.context = context;
        engine = ClientEngine.getInstance();
        engine.init(context, appId, deviceId);
    }

    /**
     * Records a failed call into the remote process. FileLogger gets the tag L-crash_ipc_rmt-E
     * with the stack trace under key stacks, the trace is also printed, and the method returns
     * normally so the listener that hit the failure keeps running.
     */
    private void handleRemoteException(RemoteException e) {
        FileLogger.write(2, 2048, "L-crash_ipc_rmt-E", "stacks", FileLogger.stackTraceOf(e));
        e.printStackTrace();
    }

    // Logs the failure and rethrows it to the caller.
    private void handleRuntimeException(RuntimeException e) {
        // Uses a different level argument and tag than handleRemoteException, so runtime failures
        // inside the stub can be told apart from failed calls back to the client in the log.
        FileLogger.write(1, 2048, "L-crash_ipc_rtm-F", "stacks", FileLogger.stackTraceOf(e));
        // Rethrowing the same object keeps its type and original stack. Because the compiler
        // cannot see that this method never returns normally, value-returning callers still need a
        // fallback return after calling it.
        throw e;
    }

    @Override
    public int removeConversations(Conversation[] conversations) {

        try {
            // Returns the count reported by engine.removeConversations for the given array; the
            // array is passed as received.
            return engine.removeConversations(conversations);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        // Reachable only if handleRuntimeException returned, which it cannot, since it always
        // throws. Many value-returning methods below repeat this fallback shape only to satisfy
        // the compiler.
        return 0;
    }

    @Override
    public List<Message2> getHistoryMessages(int conversationType, String targetId) {
        List<Message2> result;

        try {
            // The int type code goes through ConversationType.fromValue before the engine sees it;
            // targetId is passed unchanged.
            result = engine.getHistoryMessages(Conversation.ConversationType.fromValue(conversationType), targetId);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
            return null;
        }

        // An empty list is mapped to null, so remote callers get null both for no messages and for
        // a null engine result. For example, an engine list of size 0 returns null, while size 3
        // returns the list itself.
        if (result == null || result.size() == 0) {
            return null;
        }

        return result;
    }

    @Override
    public String getConversationTitle(Conversation conversation) {
        try {
            // Answers with the conversation's draft text from engine.getDraft, the same call
            // getConversationDraft makes. A null conversation throws NullPointerException here,
            // which is logged and rethrown.
            return engine.getDraft(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public List<Message2> getLatestMessages(Conversation conversation, int count) {
        try {
            // count is passed through without a range check; any limiting happens inside the
            // engine.
            return engine.getLatestMessages(conversation.getConversationType(), conversation.getTargetId(), count);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public List<Message2> getRemoteHistory(String targetId, int conversationType,
                                           String channelId, int count, long timeRef) {
        try {
            // Only the type is converted; channelId, count and timeRef reach the engine exactly as
            // received.
            return engine.getRemoteHistory(targetId, Conversation.ConversationType.fromValue(conversationType),
                    channelId, count, timeRef);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public void clearSession(String s) {

        try {

            // Class.forName loads and initialises the named class with this class's loader, so its
            // static initialisers run here. The name must be a fully qualified binary name that
            // this loader can see, for example Outer$Inner for a nested class.
            Class c = Class.forName(s);
            // The loaded Class is registered with the engine as a message type. It is passed raw,
            // so any check that it is a valid message class happens inside registerMessageType.
            engine.registerMessageType(c);
        } catch (Exception e) {
            // The failing class name goes to FileLogger first; the full stack trace is then
            // captured into a string and written to LibLog as a warning.
            FileLogger.write(2, 128, "L-register_type-S", "class_name", s);
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            LibLog.warn("LibHandlerStub", "registerMessageType Exception :\n" + writer.toString());
        }
    }

    @Override
    public List<Message2> getMessagesBefore(Conversation conversation, long timestamp, int pageSize) {
        try {
            // The long timestamp is narrowed to int, which keeps only its low 32 bits. For
            // example, 5000000000 becomes 705032704, while values up to 2147483647 pass unchanged.
            return engine.getMessagesBefore(conversation.getConversationType(), conversation.getTargetId(), (int)timestamp, pageSize);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public List<Message2> searchMessages(Conversation conversation, String keyword, long timestamp, int pageSize, boolean before) {
        List<Message2> result;
        try {
            // timestamp is narrowed to int here as in getMessagesBefore. The before flag is handed
            // to the engine to choose the search direction, and an empty result is turned into
            // null below.
            result = engine.searchMessages(conversation.getConversationType(), conversation.getTargetId(), keyword,
                    (int)timestamp, pageSize, before);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
            return null;
        }
        if (result == null || result.size() == 0) {
            return null;
        }
        return result;
    }

    @Override
    public List<Message2> searchMessagesFromUsers(Conversation conversation, List<String> userIds, long timestamp, int pageSize, boolean b) {
        List<Message2> result;

        try {

            // Unlike searchMessages, the timestamp reaches the engine as a long without narrowing.
            // userIds is passed as the same List object.
            result = engine.searchMessagesFromUsers(conversation.getConversationType(), conversation.getTargetId(), userIds,
                    timestamp, pageSize, b);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
            return null;
        }
        if (result == null || result.size() == 0) {
            return null;
        }
        return result;
    }

    @Override
    public List<Message2> getMessagesByTarget(String targetId, int conversationType,
                                              long timeRef, int size, int order) {

        try {
            // size and order are passed as given. timeRef stays a long, and only the type code is
            // converted.
            return engine.getMessagesByTarget(targetId, Conversation.ConversationType.fromValue(conversationType),
                    timeRef, size, order);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public List<Message2> getMessagesSince(String targetId,
                                           int conversationType, String channelId, int count, long timeRef) {
        try {
            // Same conversion pattern as getRemoteHistory, but routed to engine.getMessagesSince.
            return engine.getMessagesSince(targetId, Conversation.ConversationType.fromValue(conversationType),
                    channelId, count, timeRef);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public List<Draft> getUnreadInfos(String targetId, int[] types, String[] channelIds) {
        try {
            // types and channelIds go to the engine as raw arrays, with no conversion of type
            // codes in this method.
            return engine.getUnreadInfos(targetId, types, channelIds);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public List<Conversation> getConversationsSince(int[] types, long afterTimeAsSeconds, int unreadState) {
        try {
            // afterTimeAsSeconds and unreadState pass through unchanged, and the type codes are
            // not converted here.
            return engine.getConversationsSince(types, afterTimeAsSeconds, unreadState);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public void requestUnreadCount(int type, final CountCallback cb) {

        try {
            // The engine reports an Integer count, but cb.onSuccess takes no argument, so the
            // remote side learns only that the request completed.
            engine.requestUnreadCount(type, new ClientEngine.ResultListener<Integer>() {

                @Override
                public void onError(int errorCode) {
                    if (cb != null) {

                        try {

                            cb.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(Integer integer) {
                    if (cb != null) {

                        try {

                            cb.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void setConversationFlag(int type, String targetId, int flags, final QueryCallback cb) {

        try {

            // The type goes through ConversationType.fromValue, while flags is converted with
            // TargetType.fromValue before the call.
            engine.setConversationFlag(Conversation.ConversationType.fromValue(type), targetId,
                    Conversation.TargetType.fromValue(flags),
                    new ClientEngine.ResultListener<Integer>() {

                        @Override
                        public void onError(int errorCode) {

                            if (cb != null) {

                                try {

                                    cb.onError(errorCode);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            if (cb != null) {

                                try {

                                    // The Integer result is unboxed and widened to long for the
                                    // callback; for example, 7 arrives as 7L.
                                    cb.onSuccess((long) integer.intValue());
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }
                    });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void registerEventListener(int type, String channelId, final EventCallback cb) {

        try {

            // type stays a raw int in this call, unlike registerQueryListener, which converts it
            // to a ConversationType.
            engine.registerEventListener(type, channelId, new ClientEngine.ResultListener<Long>() {

                @Override
                public void onError(int errorCode) {
                    try {
                        cb.onError(errorCode);
                    } catch (RemoteException e) {

                        handleRemoteException(e);
                    }
                }

                @Override
                public void onSuccess(Long aLong) {
                    if (cb != null) {

                        try {
                            // The Long result from the engine is not forwarded, because
                            // cb.onSuccess takes no argument.
                            cb.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void registerQueryListener(int type, String channelId, final QueryCallback cb) {

        try {

            // Converts the type code before registering. The Integer success value is widened to
            // long exactly as in setConversationFlag.
            engine.registerQueryListener(Conversation.ConversationType.fromValue(type), channelId,
                    new ClientEngine.ResultListener<Integer>() {

                        @Override
                        public void onError(int errorCode) {

                            if (cb != null) {

                                try {
                                    cb.onError(errorCode);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            if (cb != null) {

                                try {
                                    cb.onSuccess((long) integer.intValue());
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }
                    });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void setTopic(int type, String channelId, String topic, final ResultCallback cb) {

        try {

            // type is passed as a raw int. The engine's String result is handed to cb.onSuccess
            // unchanged.
            engine.setTopic(type, channelId, topic, new ClientEngine.ResultListener<String>() {

                @Override
                public void onError(int errorCode) {
                    if (cb != null) {

                        try {

                            cb.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {
                    if (cb != null) {

                        try {

                            cb.onSuccess(s);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void sendMessages(int type, String targetId, Message2[] messages,
                             final OperationCallback cb) {

        try {
            // The fromValue result is used directly in equals below, so a code that maps to null
            // throws NullPointerException, which the catch logs and rethrows.
            Conversation.ConversationType conversationType = Conversation.ConversationType.fromValue(type);
            // Only types other than GROUP, DISCUSSION and CHATROOM reach the engine. For those
            // three, the method logs a warning and returns without calling cb at all.
            if (!conversationType.equals(Conversation.ConversationType.GROUP)
                    && !conversationType.equals(Conversation.ConversationType.DISCUSSION)
                    && !conversationType.equals(Conversation.ConversationType.CHATROOM)) {
                // A null or zero-length message array is rejected before the engine call. The
                // IllegalArgumentException is caught below, logged to FileLogger and rethrown to
                // the caller.
                if (messages == null || messages.length == 0) {
                    throw new IllegalArgumentException("messages 参数异常。");
                }
                // The CallbackAdapter reports the engine's outcome to cb later. The return skips
                // the unsupported-type warning that follows.
                engine.sendMessages(conversationType, targetId, messages, new CallbackAdapter(cb));
                return;
            }
            LibLog.warn("LibHandlerStub", "this conversationType isn't supported!");
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void registerResultCallback(final ResultCallback cb) {

        try {

            // Registers a String result listener with the engine. Each later success string or
            // error code is relayed to cb for as long as the engine keeps the listener.
            engine.registerResultCallback(new ClientEngine.ResultListener<String>() {

                @Override
                public void onError(int errorCode) {
                    if (cb != null) {

                        try {
                            cb.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {
                    if (cb != null) {

                        try {

                            cb.onSuccess(s);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addStatusListener(final StatusListener listener) {

        try {

            engine.setStatusListener(new ClientEngine.StatusEventListener() {
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addReceiveListener(ReceiveListener listener) {

        try {

            engine.setReceiveListener(new ClientEngine.DualResultListener<String, String>() {
                @Override
                public void onError(int i) {

                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addStateListener(final StateListener listener) {

        try {

            // FileLogger.init receives a LogListener that forwards every log event, path, tag and
            // level change to the remote StateListener. It also asks that listener for the current
            // log level.
            FileLogger.init(context, new FileLogger.LogListener() {

                @Override
                public void onEvent(long timestamp, int level, int statusCode, String logContent, String imLogId) {
                    // A RemoteException from onEvent is only warned through LibLog. The other
                    // methods of this listener go through handleRemoteException and so write to
                    // FileLogger.
                    if (listener != null) {
                        try {
                            listener.onEvent(timestamp, level, statusCode, logContent, imLogId);
                        } catch (RemoteException e) {
                            LibLog.warn("LibHandlerStub", "RemoteException when receive log event from ipc process." + e.getMessage());
                        }
                    }
                }
                @Override
                public void onPath(String path) {
                    if (listener != null) {
                        try {
                            listener.onPath(path);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public int getLevel() {
                    // Falls back to 0 when no listener is set or the remote call fails, so the
                    // logger always gets an int.
                    if (listener != null) {
                        try {
                            return listener.getLevel();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                    return 0;
                }

                @Override
                public void onTag(String tag) {
                    if (listener != null) {
                        try {
                            listener.onTag(tag);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onLevel(int level) {
                    if (listener != null) {
                        try {
                            listener.onLevel(level);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
            // Runs after FileLogger.init, so getLogLevel reads from the logger that was just
            // initialised. That level is handed to the engine together with a native log event
            // listener.
            engine.setLogListener(FileLogger.getLogLevel(), new NativeObject.LogEventListener() {
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void addDisconnectListener(DisconnectListener listener) {

        try {

            engine.setDisconnectListener(new ClientEngine.DisconnectEventListener() {
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addMediaListener(MediaListener listener) {

        // A null listener skips the engine call entirely; no media listener is set on this path.
        if (listener != null) {

            try {

                ClientEngine.MediaEventListener eventListener = new ClientEngine.MediaEventListener() {
                };

                engine.setMediaListener(eventListener);
            } catch (RuntimeException e) {

                handleRuntimeException(e);
            }
        }
    }

    @Override
    public void addProgressListener(ProgressListener listener) {

        // As with addMediaListener, a null listener means setProgressListener is not called.
        if (listener != null) {

            try {

                ClientEngine.ProgressEventListener eventListener = new ClientEngine.ProgressEventListener() {
                };

                engine.setProgressListener(eventListener);
            } catch (RuntimeException e) {

                handleRuntimeException(e);
            }
        }
    }

    @Override
    public void addOperationCallback(OperationCallback callback) {

        try {

            // Cancels every transfer held by TransferManager and then reports success. The
            // callback is consulted only after the cancel finishes.
            TransferManager.getInstance().cancelAll();
            if (callback != null) {

                callback.onSuccess();
            }
        } catch (Exception e) {

            LibLog.error("LibHandlerStub", "cancelAllTransferMediaMessage", e);
            if (callback != null) {

                try {

                    callback.onError(-1);
                } catch (RemoteException e1) {

                    handleRemoteException(e1);
                }
            }
        }
    }

    @Override
    public void addDownloadCallback(final DownloadCallback callback) {

        try {

            // Requests the channel list. The result is wrapped in a ResultParcel so it can cross
            // the Binder boundary, and a null list is wrapped as well.
            engine.getChannelList(new ClientEngine.ResultListener<ChannelList>() {

                @Override
                public void onError(int code) {

                    if (callback != null) {

                        try {

                            callback.onError(code);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(ChannelList channelInfo) {

                    if (callback != null) {

                        // The parcel is built only when a callback exists, so a fire-and-forget
                        // call does no wrapping work.
                        ResultParcel item = new ResultParcel(channelInfo);
                        try {

                            callback.onSuccess(item);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void attachMessageCallback(Conversation conversation, int mediaType, String path,
                                      final UploadCallback cb) {

        try {

            // Uploads the media at path for the conversation's type and target id. Progress
            // values, the success string and error codes are relayed one-to-one to cb.
            engine.uploadMedia(conversation.getConversationType(), conversation.getTargetId(), mediaType, path,
                    new ClientEngine.ProgressResultListener<String>() {


                        @Override
                        public void onError(int errorCode) {

                            if (cb != null) {

                                try {
                                    cb.onError(errorCode);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (cb != null) {

                                try {
                                    cb.onSuccess(s);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (cb != null) {

                                try {
                                    cb.onProgress(progress);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }
                    });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void fetchMessage(Conversation conversation, long timestamp, int pageSize, final FetchCallback callback) {

        try {

            // Runs synchronously: the messages are fetched and the callback is invoked before this
            // method returns. The timestamp is narrowed to int as in getMessagesBefore.
            List<Message2> results = engine.getMessagesBefore(conversation.getConversationType(), conversation.getTargetId(),
                    (int)timestamp, pageSize);
            try {
                // callback must be non-null here. A null one raises NullPointerException, which
                // the outer catch logs and rethrows, and the message list is packed with
                // ListParcel.fromList typed as Message2.
                callback.onSuccess(new ResultParcel(ListParcel.fromList(results, Message2.class)));
            } catch (RemoteException e) {
                // A RemoteException is only logged through LibLog under the name getOlderMessages;
                // it does not go to FileLogger.
                LibLog.error("LibHandlerStub", "getOlderMessages", e);
            }
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void downloadMedia(Conversation conversation, long timestamp, int pageSize, final DownloadCallback callback) {

        try {

            // Loads messages asynchronously through engine.loadMessages. The long timestamp is
            // passed without narrowing, unlike fetchMessage.
            engine.loadMessages(conversation.getConversationType(), conversation.getTargetId(), timestamp, pageSize,
                    new ClientEngine.ResultListener<List<Message2>>() {


                        @Override
                        public void onError(int errorCode) {
                            if (callback != null) {

                                try {

                                    callback.onError(errorCode);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(List<Message2> messages) {

                            if (callback != null) {

                                try {

                                    // Null and empty lists both become a null ResultParcel, while
                                    // a non-empty list is packed with ListParcel.fromList. For
                                    // example, zero messages gives onSuccess(null), and two
                                    // messages give a parcel holding both.
                                    ResultParcel item = messages == null || messages.size() == 0 ?
                                            null : new ResultParcel(ListParcel.fromList(messages, Message2.class));
                                    callback.onSuccess(item);
                                } catch (RemoteException e) {

                                    handleRemoteException(e);
                                }
                            }
                        }
                    });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void syncMessages(Conversation conversation, long timestamp, OperationCallback callback) {

        try {
            // Syncs the conversation up to the given timestamp. The outcome reaches the callback
            // through CallbackAdapter, which tolerates a null callback.
            engine.syncMessages(conversation.getConversationType(), conversation.getTargetId(), timestamp, new CallbackAdapter(callback));
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void attachAttachmentCallback(Message2 msg, final AttachmentCallback callback) {

        try {

            // Uploads msg's attachment. Progress, the result string and errors are each relayed to
            // callback when one is present.
            engine.uploadAttachment(msg, new ClientEngine.ProgressResultListener<String>() {

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {

                    if (callback != null) {

                        try {

                            callback.onSuccess(s);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(int progress) {

                    if (callback != null) {

                        try {

                            callback.onProgress(progress);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void attachReceiptCallback(Message2 msg, final ReceiptCallback callback) {

        try {

            // sendReceipt reports per-message onReceived events, progress, completion or an error.
            // Each one is forwarded under the same name to the remote callback.
            engine.sendReceipt(msg, new ClientEngine.ReceiptListener<Message2>() {

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {

                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onReceived(Message2 message) {

                    if (callback != null) {

                        try {

                            callback.onReceived(message);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onComplete() {

                    if (callback != null) {

                        try {

                            callback.onComplete();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(int progress) {

                    if (callback != null) {

                        try {
                            callback.onProgress(progress);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void attachOperationCallback(final Message2 msg, final OperationCallback callback) {

        // Pauses the transfer keyed by msg's uid. There is no try around this call, so a runtime
        // exception from TransferManager reaches the caller without the crash log. callback must
        // be non-null, because both outcomes call it directly.
        TransferManager.getInstance().pause(msg.getUid(), new TransferListener() {

            @Override
            public void onError(int errorCode) {

                try {

                    callback.onError(errorCode);
                } catch (RemoteException e) {

                    // A RemoteException here is printed only and is not written to FileLogger.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object arg) {

                try {

                    callback.onSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveMessage(Message2 message, String rootPath, String suffix, final SaveCallback cb) {

        try {

            // Saves message under rootPath with suffix. This listener overrides only onSuccess and
            // onProgress, so cb hears only of those two outcomes.
            engine.saveMessage(message, rootPath, suffix, new ClientEngine.MessageProgressListener<Message2>() {

                @Override
                public void onSuccess(Message2 message) {

                    if (cb != null) {

                        try {

                            cb.onSuccess(message);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(Message2 message, int progress) {

                    if (cb != null) {

                        try {

                            cb.onProgress(message, progress);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void saveFileMessage(Message2 message, String rootPath, String suffix, final FileCallback cb) {

        try {

            // Unlike saveMessage, this listener also carries onError with the message, so cb
            // learns which message failed and the error code.
            engine.saveFileMessage(message, rootPath, suffix, new ClientEngine.MessageResultListener<Message2>() {

                @Override
                public void onSuccess(Message2 message) {

                    if (cb != null) {

                        try {

                            cb.onSuccess(message);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(Message2 message, int progress) {

                    if (cb != null) {

                        try {

                            cb.onProgress(message, progress);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(Message2 message, int errorCode) {

                    if (cb != null) {

                        try {

                            cb.onError(message, errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void saveMessageWithAttachments(Message2 message, String rootPath, String suffix,
                                           String[] bitmaps, final SaveCallback cb) {

        try {

            // bitmaps is passed to the engine as an array of strings. saveMessageAsync reuses this
            // engine call with bitmaps set to null.
            engine.saveMessageWithAttachments(message, rootPath, suffix, bitmaps, new ClientEngine.MessageProgressListener<Message2>() {

                @Override
                public void onSuccess(Message2 message) {

                    if (cb != null) {

                        try {

                            cb.onSuccess(message);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(Message2 message, int progress) {

                    if (cb != null) {

                        try {
                            cb.onProgress(message, progress);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void sendBatchMessages(Message2 message, String[] targetIds,
                                  String pushContent, String pushData, final FileCallback callback) {

        try {

            // Passes message, targetIds, pushContent and pushData to engine.sendBatchMessages.
            // Per-message success, progress and error come back through the listener.
            engine.sendBatchMessages(message, targetIds, pushContent, pushData, new ClientEngine.MessageResultListener<Message2>() {

                @Override
                public void onSuccess(Message2 message) {

                    // The null check sits inside the try here rather than around it; the outcome
                    // is the same as in the other listeners.
                    try {

                        if (callback != null) {

                            callback.onSuccess(message);
                        }
                    } catch (RemoteException e) {

                        handleRemoteException(e);
                    }
                }

                @Override
                public void onProgress(Message2 message, int progress) {

                    try {

                        if (callback != null) {

                            callback.onProgress(message, progress);
                        }
                    } catch (RemoteException e) {

                        handleRemoteException(e);
                    }
                }

                @Override
                public void onError(Message2 message, int errorCode) {

                    try {

                        if (callback != null) {

                            callback.onError(message, errorCode);
                        }
                    } catch (RemoteException e) {

                        handleRemoteException(e);
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void joinChannel(Channel info, final OperationCallback callback) {

        try {

            // Joins the channel described by info. Success and error are relayed to the callback,
            // which may be null.
            engine.joinChannel(info, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {

                    if (callback != null) {

                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {

                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void getChannelInfo(String targetId, int conversationType, int count, final DownloadCallback callback) {

        try {

            // conversationType stays a raw int here. The ChannelList result is wrapped in a
            // ResultParcel as in addDownloadCallback.
            engine.getChannelInfo(targetId, conversationType, count, new ClientEngine.ResultListener<ChannelList>() {

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {

                        try {

                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(ChannelList channels) {

                    if (callback != null) {

                        ResultParcel item = new ResultParcel(channels);
                        try {

                            callback.onSuccess(item);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void removeChannelStatus(String channelId, int type, final StatusCallback callback) {
        try {
            // Only onError is overridden in this listener. This method and the other channel
            // status calls catch any Exception and only log it, so a failure never reaches the
            // remote caller as an exception.
            engine.removeChannelStatus(channelId, type, new ClientEngine.DualResultListener<List<Object>, Integer>() {

                @Override
                public void onError(int errorCode) {
                    try {
                        callback.onError(errorCode);
                    } catch (RemoteException e) {
                        // A RemoteException is printed and warned through LibLog; it does not go
                        // through handleRemoteException.
                        e.printStackTrace();
                        LibLog.warn("LibHandlerStub", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LibLog.warn("LibHandlerStub", e.toString());
        }
    }

    @Override
    public void removeChannelListener(String targetId, int type, final OperationCallback callback) {

        try {

            // Removes the listener for targetId and type. Success and error are relayed with null
            // checks.
            engine.removeChannelListener(targetId, type, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {

                    if (callback != null) {

                        try {

                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }


    @Override
    public void setChannelNotification(final String channelId, int query, final OperationCallback callback, boolean enable) {
        // Logs the join attempt before the try. The key string room_id|existed names, in order,
        // the values that follow: channelId and true. unsubscribeChannel writes the same tag with
        // false.
        FileLogger.write(4, 64, "L-join_chatroom-T", "room_id|existed", channelId, true);
        try {

            // joinExistingChatRoom gets the query value and the enable flag, with enable passed
            // after the listener.
            engine.joinExistingChatRoom(channelId, query, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {
                    // Result entries reuse the tag L-join_chatroom-R, with code 0 for success and
                    // the engine's code on error, so attempt and outcome entries can be paired by
                    // room id.
                    FileLogger.write(4, 64, "L-join_chatroom-R", "code|room_id", 0, channelId);

                    if (callback != null) {

                        try {

                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {

                    FileLogger.write(2, 64, "L-join_chatroom-R", "code|room_id", errorCode, channelId);


                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            }, enable);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void registerChannelCallback(String channelId, int type, final DownloadCallback callback) {

        try {

            // Registers for channel details of channelId and type. Each result is wrapped for the
            // callback below.
            engine.registerChannelCallback(channelId, type, new ClientEngine.ResultListener<ChannelDetail>() {

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(ChannelDetail channelDetail) {
                    if (callback != null) {

                        // A null ChannelDetail yields a null item rather than a parcel around
                        // null.
                        ResultParcel item = null;
                        if (channelDetail != null) {
                            item = new ResultParcel(channelDetail);
                        }

                        try {

                            callback.onSuccess(item);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void updateChannelInfo(String channelId, int inner, String customDictionary, String customValue,
                                  String removeDictionary, String removeValue,
                                  OperationCallback callback) {

        try {
            // Forwards to engine.putChannelOuterDatum. Any Exception is logged as a warning under
            // rtcPutOuterDatum and not rethrown, and the callback is not called from this catch.
            engine.putChannelOuterDatum(channelId, inner, customDictionary, customValue,
                    removeDictionary, removeValue, new CallbackAdapter(callback));
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "rtcPutOuterDatum - " + e.toString());
        }
    }

    @Override
    public void setChannelPush(String channelId, int query, boolean enable, OperationCallback callback) {

        try {

            engine.setChannelPush(channelId, query, enable, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {

                    if (callback != null) {

                        try {

                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {

                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void addChannelMembers(String channelId, int inner, String[] values, final ChannelCallback callback) {

        try {

            // Reads outer data through engine.getChannelOuterData with the given keys in values.
            // The listener here carries only onError.
            engine.getChannelOuterData(channelId, inner, values, new ClientEngine.DualResultListener<Map<String, String>, Integer>() {

                @Override
                public void onError(int errorCode) {

                    try {

                        callback.onError(errorCode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LibLog.warn("LibHandlerStub", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "rtcGetOuterData - " + e.toString());
        }
    }

    @Override
    public void createChannel(String channelId, int channelType, String[] dictionaries,
                              String members, String records, OperationCallback callback) {

        try {

            // Forwards to engine.deleteChannelInnerData with the dictionaries, members and
            // records. Failures are warned under rtcDeleteInnerData and swallowed.
            engine.deleteChannelInnerData(channelId, channelType, dictionaries, members, records, new CallbackAdapter(callback));
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "rtcDeleteInnerData - " + e.toString());
        }
    }

    @Override
    public void loadHistoryMessages(String targetId, long timeRef,
                                    int after, int messageNum, final HistoryCallback callback) {

        try {

            // after and messageNum pass to the engine unchanged. This listener forwards errors
            // only.
            engine.loadHistoryMessages(targetId, timeRef, after, messageNum,
                    new ClientEngine.DualResultListener<List<Message2>, Long>() {
                        @Override
                        public void onError(int i) {
                            if (callback != null) {
                                try {
                                    callback.onError(i);
                                } catch (RemoteException e) {
                                    handleRemoteException(e);
                                }
                            }
                        }
                    });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void setUserName(String userName, final NameCallback callback) {
        try {
            // Sets the user name through the engine. Only error codes are relayed to callback by
            // this listener.
            engine.setUserName(userName, new ClientEngine.DualResultListener<String, Integer>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void registerBatchCallback(String s, final BatchCallback callback) {

        try {

            // Registers a batch listener for s. On success only result.getValue() crosses to the
            // remote side.
            engine.registerBatchCallback(s, new ClientEngine.ResultListener<ClientEngine.BatchResult>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(ClientEngine.BatchResult result) {

                    if (callback != null) {
                        try {
                            callback.onSuccess(result.getValue());
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void registerQueryCallback(String s, final QueryCallback callback) {

        try {

            // The Long success value is unboxed for the callback with longValue.
            engine.registerQueryCallback(s, new ClientEngine.ResultListener<Long>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(Long aLong) {
                    if (callback != null) {
                        try {
                            callback.onSuccess(aLong.longValue());
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void registerStatusCallback(String channelId, final StatusCallback callback) {

        try {
            // Same shape as removeChannelStatus: errors only, and any Exception is logged and
            // swallowed.
            engine.registerStatusCallback(channelId, new ClientEngine.DualResultListener<List<Object>, Integer>() {
                @Override
                public void onError(int errorCode) {
                    try {
                        callback.onError(errorCode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LibLog.warn("LibHandlerStub", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LibLog.warn("LibHandlerStub", e.toString());
        }
    }

    @Override
    public void registerListener(String targetId, final OperationCallback callback) {

        try {

            // Registers for targetId. Success and error codes are relayed with null checks.
            engine.registerListener(targetId, new ClientEngine.OperationListener() {
                @Override
                public void onSuccess() {

                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int i) {

                    if (callback != null) {

                        try {

                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void registerCallback(String groupId, final DownloadCallback callback) {

        try {

            // Fetches the group info for groupId and wraps it in a ResultParcel for the callback,
            // even when the engine hands back null.
            engine.getGroupInfo(groupId, new ClientEngine.ResultListener<GroupInfo>() {

                @Override
                public void onError(int i) {

                    if (callback != null) {

                        try {

                            callback.onError(i);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(GroupInfo groupInfo) {
                    if (callback != null) {
                        ResultParcel item = new ResultParcel(groupInfo);
                        try {
                            callback.onSuccess(item);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void addUserTag(String userId, String tag, OperationCallback callback) {

        try {
            // Tags userId with tag. The outcome reaches the callback through CallbackAdapter.
            engine.addUserTag(userId, tag, new CallbackAdapter(callback));
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void sendTimedMessage(String targetId, String conversationType, String content, long delay, SendCallback callback) {
        // Passes the arguments straight to the engine with a new SendListener. There is no try, so
        // a runtime exception skips the crash log and reaches the caller directly.
        engine.sendTimedMessage(targetId, conversationType, content, delay, new NativeObject.SendListener() {

        });
    }

    @Override
    public void sendCustomMessage(String targetId, String conversationType, String messageName, String content, final CustomCallback callback) {

        try {

            // The UploadListener has five outcomes, each relayed to the remote callback under the
            // same name. Success drops the Boolean value.
            engine.sendCustomMessage(targetId, conversationType, messageName, content, new ClientEngine.UploadListener<Boolean>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    // An early return replaces the usual wrapping if. A RemoteException from
                    // onFailure is only printed.
                    if (callback == null) return;
                    try {
                        callback.onFailure(s);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        try {
                            callback.onCancel();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(int i) {
                    if (callback != null) {
                        try {
                            callback.onProgress(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addUsersToGroup(String groupId, List<String> userIds, OperationCallback callback) {

        try {

            // Adds userIds to groupId. The outcome reaches the callback through CallbackAdapter.
            engine.addUsersToGroup(groupId, userIds, new CallbackAdapter(callback));
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addUsersToGroupCallback(final String groupId, final List<String> userIds, final DownloadCallback callback) {
        try {

            // Creates the group through engine.createGroup. The String result becomes the first
            // GroupInfo argument below.
            engine.createGroup(groupId, userIds, new ClientEngine.ResultListener<String>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {
                    if (callback != null) {
                        // userId is the field set by a successful setMessageAutoDelete, so it is
                        // null if no connect has succeeded with a callback in this stub. groupId
                        // and userIds are the request arguments, captured as final for use in this
                        // listener.
                        GroupInfo result = new GroupInfo(s, groupId, userId,
                                true, userIds);
                        ResultParcel item = new ResultParcel(result);
                        try {
                            callback.onSuccess(item);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void setMessageAutoDelete(String personId, boolean useLocalId, final ResultCallback callback) {

        try {

            // Calls engine.connect with personId and the useLocalId flag. The success string is
            // stored as userId below.
            engine.connect(personId, useLocalId, new ClientEngine.ResultListener<String>() {

                @Override
                public void onError(int errorCode) {

                    // A failed connect stops ConnectionKeeper before the callback runs, whether or
                    // not a callback exists.
                    ConnectionKeeper.stop(context);
                    if (callback != null) {

                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {

                    if (callback != null) {

                        // Both the userId update and ConnectionKeeper.start sit inside the null
                        // check, so they happen only when a callback was supplied. They run before
                        // the callback, so a later addUsersToGroupCallback made in response to
                        // success already sees the new userId.
                        userId = s;
                        ConnectionKeeper.start(context);
                        try {
                            callback.onSuccess(s);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void uploadFile(String file, byte[] fileData, String fileId, int chatRoomId,
                           String contentType, int uploadType, OperationCallback callback) {

        try {

            // All upload parameters pass to the engine unchanged. Success and error are relayed
            // with null checks.
            engine.uploadFile(file, fileData, fileId, chatRoomId, contentType,
                    uploadType, new ClientEngine.OperationListener() {
                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                try {
                                    callback.onSuccess();
                                } catch (RemoteException e) {
                                    handleRemoteException(e);
                                }
                            }
                        }

                        @Override
                        public void onError(int i) {
                            if (callback != null) {
                                try {
                                    callback.onError(i);
                                } catch (RemoteException e) {
                                    handleRemoteException(e);
                                }
                            }
                        }
                    });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void fetchUserInfos(List<String> userIds, final BatchCallback callback) {
        try {
            // Fetches user infos for userIds. Only errors are relayed to callback by this
            // listener.
            engine.fetchUserInfos(userIds, new ClientEngine.DualResultListener<Integer, Integer>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void updateGroupMembers(List<GroupMember> members, OperationCallback callback) {
        try {
            // Passes the member list to the engine. The outcome reaches the callback through
            // CallbackAdapter.
            engine.updateGroupMembers(members, new CallbackAdapter(callback));
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void setForeground(boolean isForeground) {
        try {
            // Updates the process-wide foreground flag in AppState; the engine is not called.
            AppState.setForeground(isForeground);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public boolean isSameDevice(int sId, int sessionId) {
        try {
            // sessionId is turned into a Message2.Direction before the check, while sId passes
            // through unchanged.
            return engine.isSameDevice(sId, Message2.Direction.fromValue(sessionId));
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isTargetSupported(int conversationType, String clientUid) {
        try {
            // Both arguments pass to the engine raw, without converting the type code.
            return engine.isTargetSupported(conversationType, clientUid);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isValidTarget(int conversationType, String conversationId, int targetId) {
        try {
            // The first int is converted as a ConversationType and the last as a TargetType;
            // conversationId passes through.
            return engine.isValidTarget(Conversation.ConversationType.fromValue(conversationType),
                    conversationId, Conversation.TargetType.fromValue(targetId));
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean hasMessageAfter(int appIdAsInt, String deviceId, long appVersionOrTime) {
        try {
            // All three arguments go to the engine unchanged.
            return engine.hasMessageAfter(appIdAsInt, deviceId, appVersionOrTime);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean checkPermission(int permissionAsInt, String group, String type, String serviceName) {
        try {
            // The first int is converted as a ConversationType code before the check; the three
            // strings pass through.
            return engine.checkPermission(Conversation.ConversationType.fromValue(permissionAsInt), group, type, serviceName);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean setOptionEnabled(int enabledAsInt, String conversationId,
                                    boolean enabled, boolean persist) {
        try {
            Conversation.ConversationType type = Conversation.ConversationType.fromValue(enabledAsInt);

            // fromValue can yield null for an unknown code. In that case the method returns false
            // with a warning instead of reaching the engine.
            if (type == null) {
                LibLog.warn("LibHandlerStub", "setConversationTopStatus ConversationType is null");
                return false;
            }

            return engine.setOptionEnabled(type, conversationId, enabled, persist);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean verifySignature(int idAsAppId, byte[] userIdAsBytes, String userId) {
        try {
            // The byte array and both ids are passed to the engine as received.
            return engine.verifySignature(idAsAppId, userIdAsBytes, userId);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isSameTimestamp(long serverTime, long localTime) {
        try {
            // Both times pass through as longs; the comparison happens in the engine.
            return engine.isSameTimestamp(serverTime, localTime);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isConversationInList(Conversation conversation, String conversationsAsList) {
        try {
            // Returns the result of engine.saveDraft, which stores conversationsAsList as the
            // conversation's draft text. isMessageSent makes the same call.
            return engine.saveDraft(conversation.getConversationType(), conversation.getTargetId(), conversationsAsList);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean containsMessage(String id, int sequence, long timestamp) {
        try {
            // id, sequence and timestamp pass to the engine unchanged.
            return engine.containsMessage(id, sequence, timestamp);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isUserValid(String path, UserInfo info) {
        // No try here, so a runtime exception from the engine reaches the caller without the crash
        // log.
        return engine.isUserValid(path, info);
    }

    @Override
    public boolean isMessageRead(int[] conversationTypes) {
        // Null or empty input returns false without calling the engine. Otherwise each code is
        // mapped in order, so {1, 3} becomes a two-element ConversationType array, and
        // engine.markTypesRead decides the result.
        if (conversationTypes == null || conversationTypes.length == 0) {
            return false;
        }

        try {
            Conversation.ConversationType[] conversationTypesArray = new Conversation.ConversationType[conversationTypes.length];
            for (int i = 0; i < conversationTypes.length; i++) {
                conversationTypesArray[i] = Conversation.ConversationType.fromValue(conversationTypes[i]);
            }
            return engine.markTypesRead(conversationTypesArray);
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public List<Conversation> getConversationInfos(int[] conversationTypes) {
        try {
            // The int codes go to the engine unconverted. The list is returned as is, with no
            // empty-to-null mapping.
            return engine.getConversationInfos(conversationTypes);
        } catch (RuntimeException e) {

            handleRuntimeException(e);

        }
        return null;
    }

    @Override
    public void setDefaultTopic(final ResultCallback callback) {
        try {

            // Success strings and error codes from the engine are relayed to callback when one is
            // present.
            engine.setDefaultTopic(new ClientEngine.ResultListener<String>() {
                @Override
                public void onError(int i) {
                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {

                    if (callback != null) {
                        try {

                            callback.onSuccess(s);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void unregisterResultCallback(final OperationCallback callback) {

        try {

            // Unregisters through the engine. The outcome goes to callback with null checks.
            engine.unregisterResultCallback(new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {

                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {

                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void removeDownloadCallback(Conversation conversation, long messageNumber,
                                       final OperationCallback callback) {

        try {
            // Deletes messages through engine.deleteMessagesBefore, passing messageNumber as its
            // long argument.
            engine.deleteMessagesBefore(conversation.getConversationType(), conversation.getTargetId(), messageNumber, new CallbackAdapter(callback));
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void saveMessageAsync(Message2 message, String rootPath, String suffix,
                                 final SaveCallback cb) {

        try {

            // Same engine call as saveMessageWithAttachments with bitmaps set to null; the
            // listener is identical.
            engine.saveMessageWithAttachments(message, rootPath, suffix, null, new ClientEngine.MessageProgressListener<Message2>() {

                @Override
                public void onSuccess(Message2 message) {

                    if (cb != null) {

                        try {

                            cb.onSuccess(message);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onProgress(Message2 message, int progress) {

                    if (cb != null) {

                        try {

                            cb.onProgress(message, progress);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void getRoomInfo(String roomId, int start, int count, final DownloadCallback callback) {

        try {

            // start and count go to the engine unchanged. The RoomInfo is wrapped in a
            // ResultParcel for the callback.
            engine.getRoomInfo(roomId, start, count, new ClientEngine.ResultListener<RoomInfo>() {

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {

                        try {

                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(RoomInfo roomInfo) {

                    if (callback != null) {

                        try {

                            ResultParcel item = new ResultParcel(roomInfo);
                            callback.onSuccess(item);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void fetchChannelStatus(String channelId, int type, final StatusCallback callback) {
        try {
            // Same shape as removeChannelStatus: errors only, and any Exception is printed, warned
            // and swallowed.
            engine.fetchChannelStatus(channelId, type, new ClientEngine.DualResultListener<List<Object>, Integer>() {

                @Override
                public void onError(int errorCode) {
                    try {
                        callback.onError(errorCode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LibLog.warn("LibHandlerStub", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LibLog.warn("LibHandlerStub", e.toString());
        }
    }

    @Override
    public void leaveChannel(String targetId, int type, final OperationCallback callback) {

        try {

            // Leaves the channel for targetId and type. Success and error are relayed with null
            // checks.
            engine.leaveChannel(targetId, type, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {

                    if (callback != null) {

                        try {

                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void putChannelInnerDatum(String channelId, int inner, String customDictionary, String customValue,
                                     String removeDictionary, String removeValue,
                                     OperationCallback callback) {

        try {
            // Forwards to engine.putChannelInnerDatum. Any Exception is warned under
            // rtcPutInnerDatum and not rethrown.
            engine.putChannelInnerDatum(channelId, inner, customDictionary, customValue,
                    removeDictionary, removeValue, new CallbackAdapter(callback));
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "rtcPutInnerDatum - " + e.toString());
        }
    }

    @Override
    public void getChannelInnerData(String channelId, int inner, String[] values, final ChannelCallback callback) {

        try {

            // Reads inner data for the keys in values. The listener relays errors only, and
            // failures are warned under rtcGetInnerData.
            engine.getChannelInnerData(channelId, inner, values, new ClientEngine.DualResultListener<Map<String, String>, Integer>() {

                @Override
                public void onError(int errorCode) {

                    try {

                        callback.onError(errorCode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LibLog.warn("LibHandlerStub", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "rtcGetInnerData - " + e.toString());
        }
    }

    @Override
    public void deleteChannelOuterData(String channelId, int channelType, String[] keys,
                                       String objectName, String content, OperationCallback callback) {

        try {

            // Forwards to engine.deleteChannelOuterData. Failures are warned under
            // rtcDeleteOuterData and swallowed.
            engine.deleteChannelOuterData(channelId, channelType, keys, objectName, content, new CallbackAdapter(callback));
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "rtcDeleteOuterData - " + e.toString());
        }
    }

    @Override
    public void releaseChannel(String channelId, final OperationCallback callback) {

        try {

            // Releases channelId through the engine. Success and error are relayed with null
            // checks.
            engine.releaseChannel(channelId, new ClientEngine.OperationListener() {
                @Override
                public void onSuccess() {

                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int i) {

                    if (callback != null) {
                        try {
                            callback.onError(i);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void setUserProperty(String key, String value) {

        try {
            // key and value pass straight to the engine; there is no callback.
            engine.setUserProperty(key, value);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void removeUserTag(String userId, String tag, OperationCallback callback) {

        try {
            // Removes tag from userId. The outcome reaches the callback through CallbackAdapter.
            engine.removeUserTag(userId, tag, new CallbackAdapter(callback));
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void updateUserList(List<String> userIds) {

        try {
            // Hands the list to the engine as received.
            engine.updateUserList(userIds);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void shutdown(boolean flag) {

        try {
            // ConnectionKeeper is stopped before engine.shutdown, so a failing shutdown still
            // leaves the keeper stopped. flag goes to the engine unchanged.
            ConnectionKeeper.stop(context);
            engine.shutdown(flag);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public boolean setMessageReadStatus(int messageId, int status) {
        try {
            // The int status is wrapped in a new Message2.ReadStatus before the update.
            return engine.setMessageReadStatus(messageId, new Message2.ReadStatus(status));
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public void removeAttachmentCallback(Message2 msg, final OperationCallback callback) {

        try {

            // Cancels the transfer for msg's uid. Unlike pauseTransfer, this runs inside the usual
            // try and null checks.
            TransferManager.getInstance().cancel(msg.getUid(), new CancelListener() {

                @Override
                public void onError(int errorCode) {

                    if (callback != null) {

                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onSuccess(Object obj) {

                    if (callback != null) {

                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {

                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public boolean isUserTagged(String userId, String tag) {

        // A null userId or tag returns false with a debug log and never reaches the engine.
        if (userId == null || tag == null) {

            LibLog.debug("LibHandlerStub", "updateReadReceiptRequestInfo parameter error");
            return false;
        }
        try {

            return engine.isUserTagged(userId, tag);
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public void setUserTag(String userId, String tag, OperationCallback callback) {

        try {

            // Sets tag on userId. The outcome reaches the callback through CallbackAdapter.
            engine.setUserTag(userId, tag, new CallbackAdapter(callback));
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void unsubscribeChannel(final String channelId, int messageId, final OperationCallback callback) {

        try {
            // Logs a join attempt with existed set to false, then joins through
            // engine.joinChatRoom with messageId. Here the logging call sits inside the try.
            FileLogger.write(4, 64, "L-join_chatroom-T", "room_id|existed", channelId, false);
            engine.joinChatRoom(channelId, messageId, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {
                    FileLogger.write(4, 64, "L-join_chatroom-R", "code|room_id", 0, channelId);
                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    FileLogger.write(2, 64, "L-join_chatroom-R", "code|room_id", errorCode, channelId);
                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }
    @Override
    public boolean isConversationTop(Conversation conversation) {

        try {

            // Answers from engine.isConversationTop for the conversation's type and target id.
            return engine.isConversationTop(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isConversationMuted(Conversation conversation) {

        try {

            // Answers with engine.isConversationTop for the conversation, the same query
            // isConversationTop makes.
            return engine.isConversationTop(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isMessageDeleted(Conversation conversation) {

        try {
            // Passes the conversation's type and target id to engine.isMessageDeleted.
            return engine.isMessageDeleted(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isMessageSent(Conversation conversation, String content) {
        try {

            // content is written to the info log before saveDraft stores it as the conversation's
            // draft. The boolean returned is saveDraft's result.
            LibLog.info("LibHandlerStub", "saveConversationDraft " + content);
            return engine.saveDraft(conversation.getConversationType(), conversation.getTargetId(), content);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isUserBlocked(String path, UserInfo info) {
        // No try here, so runtime exceptions from the engine pass straight to the caller.
        return engine.isUserBlocked(path, info);
    }

    @Override
    public int countUnread(int[] conversationTypes) {
        // Null or empty input returns 0 without an engine call. Otherwise the int codes are
        // converted element by element as in isMessageRead.
        if (conversationTypes != null && conversationTypes.length != 0) {
            try {

                Conversation.ConversationType[] conversationTypesArray = new Conversation.ConversationType[conversationTypes.length];
                for (int i = 0; i < conversationTypes.length; i++) {
                    conversationTypesArray[i] = Conversation.ConversationType.fromValue(conversationTypes[i]);
                }
                return engine.countUnread(conversationTypesArray);
            } catch (RuntimeException e) {
                handleRuntimeException(e);
            }
        }
        return 0;
    }

    @Override
    public Conversation getConversation(int amount, String name) {
        try {
            // amount is converted as a ConversationType code, and name is passed as the second
            // argument.
            return engine.getConversation(Conversation.ConversationType.fromValue(amount), name);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public Message2 prepareMessage(Message2 message2) {

        try {

            // Returns the engine's prepared Message2 for message2.
            return engine.prepareMessage(message2);
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public void rejoinChatRoom(final String chatRoomId, int count, final OperationCallback callback) {

        // Writes L-rejoin_chatroom-T before the call. Each outcome then adds an -R entry with code
        // 0 or the error code, plus a LibLog line.
        FileLogger.write(4, 64, "L-rejoin_chatroom-T", "room_id", chatRoomId);
        try {
            engine.rejoinChatRoom(chatRoomId, count, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {
                    FileLogger.write(4, 64, "L-rejoin_chatroom-R", "code|room_id", 0, chatRoomId);
                    LibLog.debug("LibHandlerStub", "reJoinChatRoom " + chatRoomId);
                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    FileLogger.write(2, 64, "L-rejoin_chatroom-R", "code|room_id", errorCode, chatRoomId);
                    LibLog.warn("LibHandlerStub", "reJoinChatRoom " + errorCode);
                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void subscribeChannel(String channelId, OperationCallback callback) {

        try {

            // Subscribes to channelId. The outcome reaches the callback through CallbackAdapter.
            engine.subscribeChannel(channelId, new CallbackAdapter(callback));
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void setAutoReconnect(boolean enabled) {
        // No exception handling here; the flag goes straight to the engine.
        engine.setAutoReconnect(enabled);
    }

    @Override
    public List<Conversation> getConversationsByTypes(int[] conversationTypes) {
        List<Conversation> result;

        try {
            // An empty or null list becomes null, as in getHistoryMessages.
            result = engine.getConversationsByTypes(conversationTypes);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
            return null;
        }

        if (result == null || result.size() == 0) {
            return null;
        }

        return result;
    }

    @Override
    public void pauseTransfer(String uid, final OperationCallback callback) {

        // Same as attachOperationCallback, but keyed directly by a uid string. callback must be
        // non-null, and remote failures are only printed.
        TransferManager.getInstance().pause(uid, new TransferListener() {

            @Override
            public void onError(int errorCode) {

                try {

                    callback.onError(errorCode);
                } catch (RemoteException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object arg) {

                try {

                    callback.onSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateSetting(String key, String value) {

        try {
            // key and value pass straight to the engine.
            engine.updateSetting(key, value);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        // Sets the DebugConfig flag only, with no engine call and no exception handling.
        DebugConfig.setEnabled(enabled);
    }

    @Override
    public boolean markConversationRead(int conversationType, String targetId) {
        try {
            // The type code is converted before the engine marks the conversation read.
            return engine.markConversationRead(Conversation.ConversationType.fromValue(conversationType), targetId);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public int getUnreadCount(Conversation conversation) {
        try {
            // Returns the unread count for the conversation's type and target id.
            return engine.getUnreadCount(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return 0;
    }

    @Override
    public Message2 getMessageByTarget(int conversationType, String targetId) {
        // No try here, so runtime exceptions pass through without the crash log.
        return engine.getMessageByTarget(conversationType, targetId);
    }

    @Override
    public Message2 insertMessage(Message2 message) {
        try {
            // Only type, target id, sender id, content and sent time are taken from message; other
            // fields are not passed. The engine's returned Message2 is the result.
            return engine.insertMessage(message.getConversationType(), message.getTargetId(),
                    message.getSenderUserId(), message.getContent(), message.getSentTime());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public void sendRtcPing(String roomId, OperationCallback callback) {

        try {

            // Pings roomId. Any Exception is warned under SendRTCPing and swallowed.
            engine.sendRtcPing(roomId, new CallbackAdapter(callback));
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "SendRTCPing - " + e.toString());
        }
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        try {
            // True calls enableSync and false calls disableSync, so exactly one of the two runs
            // per call.
            if (enabled) {
                engine.enableSync();
            } else {
                engine.disableSync();
            }
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public boolean isTransferring(String uid) {
        // Asks TransferManager, passing the stored context, whether uid is in transfer.
        return TransferManager.getInstance().isTransferring(context, uid);
    }

    @Override
    public boolean clearConversations(int[] conversationTypes) {
        // Unlike countUnread, the int codes pass to the engine unconverted. Null or empty input
        // gives false.
        if (conversationTypes != null && conversationTypes.length != 0) {
            try {
                return engine.clearConversations(conversationTypes);
            } catch (RuntimeException e) {
                handleRuntimeException(e);
            }
        }
        return false;
    }

    @Override
    public int getUnreadCountByTarget(int conversationType, String targetId) {
        try {
            // Returns 0 when the code maps to null or targetId is null, without asking the engine.
            // For example, a valid code with a null targetId gives 0.
            Conversation.ConversationType type = Conversation.ConversationType.fromValue(conversationType);
            if (type != null && targetId != null) {
                return engine.getUnreadCount(type, targetId);
            }
            return 0;
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return 0;
    }

    @Override
    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {

        // Logs L-quit_chatroom-T before the call. Each outcome then writes an -R entry with code 0
        // or the error code.
        FileLogger.write(4, 64, "L-quit_chatroom-T", "room_id", chatRoomId);
        try {
            engine.quitChatRoom(chatRoomId, new ClientEngine.OperationListener() {

                @Override
                public void onSuccess() {
                    FileLogger.write(4, 64, "L-quit_chatroom-R", "code|room_id", 0, chatRoomId);
                    if (callback != null) {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    FileLogger.write(2, 64, "L-quit_chatroom-R", "code|room_id", errorCode, chatRoomId);
                    if (callback != null) {
                        try {
                            callback.onError(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
    }

    @Override
    public boolean isConnected() {
        // Direct engine query with no try.
        return engine.isConnected();
    }

    @Override
    public boolean clearMessages(Conversation conversation) {
        try {
            // Clears the messages of the conversation's type and target id and returns the
            // engine's result.
            return engine.clearMessages(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean deleteUserInfo(String userId) {
        // No exception handling; the engine's boolean is returned as is.
        return engine.deleteUserInfo(userId);
    }

    @Override
    public long getSendTime(int messageId) {
        try {
            // Returns 0 as the fallback only in shape, since the catch always rethrows.
            return engine.getSendTime(messageId);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return 0;
    }

    @Override
    public String getConversationDraft(Conversation conversation) {
        try {
            // Same engine call as getConversationTitle.
            return engine.getDraft(conversation.getConversationType(), conversation.getTargetId());
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public void clearHistory(String channelId) {

        try {

            // channelId goes straight to engine.clearHistory.
            engine.clearHistory(channelId);
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public void addLoginListener(String token, OperationCallback callback) {

        try {

            // Logs in through engine.login with the token. Any exception is warned only and not
            // rethrown.
            engine.login(token, new CallbackAdapter(callback));
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", e.toString());
        }
    }

    @Override
    public boolean isSubscribed(int conversationType, String channelId) {
        try {

            // fromValue may give null. That case returns false with an info log, and otherwise the
            // result of engine.removeConversation for channelId is returned.
            Conversation.ConversationType type = Conversation.ConversationType.fromValue(conversationType);

            if (type == null) {

                LibLog.info("LibHandlerStub", "removeConversation the conversation type is null");
                return false;
            } else {

                return engine.removeConversation(type, channelId);
            }
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public UserInfo getUserInfo(String token) {
        // No try, so runtime exceptions pass through without the crash log.
        return engine.getUserInfo(token);
    }

    @Override
    public String getCurrentUser() {

        try {
            // Reads the current user id from the engine, not from the userId field set in
            // setMessageAutoDelete.
            return engine.getCurrentUserId();
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public void addUserListener(String token, OperationCallback callback) {

        try {

            // Subscribes through engine.subscribeUser with token. The outcome reaches the callback
            // through CallbackAdapter.
            engine.subscribeUser(token, new CallbackAdapter(callback));
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }

    }

    @Override
    public long getServerTime() {

        try {
            // The fallback return sits inside the catch here. It is still never reached, since the
            // handler throws.
            return engine.getServerTime();
        } catch (RuntimeException e) {

            handleRuntimeException(e);
            return 0;
        }
    }

    @Override
    public String getTargetName(int amount) {
        try {
            // amount is passed as the engine's int argument.
            return engine.getTargetName(amount);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public boolean isUserOnline(String userId) {

        // Answers from TransferManager.contains for the given id, not from the engine.
        return TransferManager.contains(userId);
    }

    @Override
    public Message2 getMessageByIndex(int position) {

        try {

            // position is passed to engine.getMessageById as a message id.
            return engine.getMessageById(position);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public Message2 getMessageByUid(String uid) {
        try {
            // uid goes straight to engine.getMessageByUid.
            return engine.getMessageByUid(uid);
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public String getToken() {
        try {
            // Returns the engine's token, or rethrows after logging.
            return engine.getToken();
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public int getStatus() {

        try {
            // Returns the engine's status code; 0 is the compiler-required fallback only.
            return engine.getStatus();
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }
        return 0;
    }

    @Override
    public boolean isCurrentOnline() {

        try {
            // Returns engine.isRtcOnly. Any exception logs a warning and gives false instead of
            // rethrowing.
            return engine.isRtcOnly();
        } catch (Exception e) {
            LibLog.warn("LibHandlerStub", "UseRTCOnly - " + e.toString());
        }
        return false;
    }

    @Override
    public String getVersion() {

        try {

            // Returns the engine's version string.
            return engine.getVersion();
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
        return null;
    }

    @Override
    public long getStartTime() {

        try {
            // Reads the start time from AppState rather than the engine.
            return AppState.getStartTime();
        } catch (RuntimeException e) {
            handleRuntimeException(e);
        }

        return 0;
    }

    @Override
    public List<Conversation> getAllConversations() {
        List<Conversation> result;

        try {
            // An empty or null list becomes null, as in getConversationsByTypes.
            result = engine.getAllConversations();
        } catch (RuntimeException e) {
            handleRuntimeException(e);
            return null;
        }

        if (result == null || result.size() == 0) {
            return null;
        }

        return result;
    }

    @Override
    public int getPendingCount() {

        // No try here; the engine's count is returned directly.
        return engine.getPendingCount();
    }

    @Override
    public boolean isInitialized() {
        try {
            // Asks AppState, with the stored context, whether initialisation has happened.
            return AppState.isInitialized(context);
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
        return false;
    }

    @Override
    public void disconnect() {
        try {
            // Hands the stored context to engine.disconnect. Only shutdown and a failed connect
            // stop ConnectionKeeper.
            engine.disconnect(context);
        } catch (RuntimeException e) {

            handleRuntimeException(e);
        }
    }

    @Override
    public List<UserInfo> getAllUsers() {
        // No try, so runtime exceptions from the engine reach the caller directly.
        return engine.getAllUsers();
    }
}
