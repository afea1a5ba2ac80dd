/*
 * Declares the contracts for a chat screen split into presenter and view, the message list behind
 * it, and the callbacks passed between them. The presenter receives its view through attachView
 * and drives it with calls such as showProgress, notifyDataChanged and scrollToBottom. The message
 * list reports each change to its registered listener along with an update type.
 */
package com.welreza.feature.chat;

import android.content.Intent;

import com.welreza.enums.MessageStatus;
import com.welreza.feature.chat.features.ChatMediaType;
import com.welreza.model.Bagel;
import com.welreza.model.CmbMessage;
import com.welreza.model.MessageBase;
import com.welreza.model.MessageToSend;
import com.welreza.model.Sticker;

import java.util.List;

public interface ChatContract {

    /**
     * attachView hands the presenter its view; the other methods relay lifecycle events such as
     * onStart, onResume and onPause, and user actions such as choosing a sticker, pressing back or
     * selecting a bagel.
     */
    interface ChatPresenter {
        void attachView(ChatView view);
        void onAttach();
        void onRefresh();
        void onStickerSelected(Sticker sticker);
        boolean hasUnreadMessages();
        boolean canSendMessage();
        void onBackPressed();
        void onResume();
        void onPause();
        void onDestroy();
        void loadMessages();
        void handleIntent(Intent intent);
        void onBagelSelected(Bagel bagel);
        void onDetach();
        void onStart();
    }

    interface ChatView {
        void setTitle(String title);
        void showEmptyState();
        void notifyDataChanged();
        void hideEmptyState();
        void scrollToPosition(int position);
        void scrollToBottom();
        void hideKeyboard();
        void showKeyboard();
        void clearInput();
        void finishView();
        void showToast(String message);
        void showBlockedDialog();
        void showReportDialog();
        void refreshMessages();
        void hideProgress();
        void showProgress();
        void sendMessage(String msg, String imagePath);
        void showStickers(List<Sticker> stickers);
    }

    /**
     * Store of chat messages that takes received and pending outgoing messages, loads further
     * pages, removes messages by position or id, and updates a message's status by id.
     */
    interface ChatMessagesList {
        void addMessage(CmbMessage message);
        void clearMessages();
        CmbMessage getLastMessage();
        List<CmbMessage> getMessages();
        void setUpdateListener(ChatMessagesListUpdateListener updateListener);
        void addPendingMessage(MessageToSend message);
        void loadNextPage();
        String getLastMessageId();
        void removeMessageAt(int position);
        void removeMessage(String id);
        void updateMessageStatus(String messageId, MessageStatus status);

        /**
         * Kind of change passed to the update listener: paged history, a new message, an edit, a
         * reorder, a read receipt or removal of a failed send.
         */
        enum ChatMessagesListUpdateType {
            ADDED_PAGED_MESSAGE,
            ADDED_NEW_MESSAGE,
            MODIFIED_MESSAGE,
            MODIFIED_MESSAGE_ORDER,
            UPDATED_READ_RECEIPT,
            REMOVED_FAILED_MESSAGE
        }

        interface ChatMessagesListUpdateListener {
            void onMessagesUpdated(ChatMessagesListUpdateType updateType);
        }
    }

    /**
     * Receives messages one at a time through onMessage, then onComplete when they are done.
     */
    interface MessageCallback {
        void onMessage(CmbMessage message);
        void onComplete();
    }

    interface ChatCompletionCallback {
        void onDone();
    }

    interface LoadingListener {
        void setLoading(boolean isLoading);
    }


    /**
     * View over a list of bagels that shows or removes them, marks their online state and sends
     * text or media messages to a bagel, reporting taps on messages, links and media through a
     * MessageActionListener.
     */
    interface ChatFragmentView {
        void showError(String error);
        void showBagels(List<Bagel> bagels);
        void showEmptyView();
        void removeBagel(Bagel bagel);

        void setLoadingListener(LoadingListener loadingListener);

        void setBagelOnline(boolean online, Bagel bagel);

        void sendMediaMessage(
                String filePath,
                Bagel bagel,
                MessageActionListener listener,
                ChatMediaType type
        );

        void sendBagelMessage(String msgText, Bagel bagel, MessageActionListener messageActionListener);

        void showBagel(Bagel bagel);
        void addLoadingListener(LoadingListener loadingListener);
        void dismiss();
    }

    interface MessageActionListener {
        void onMessageClicked(MessageBase messageBase);

        void onUrlClicked(String url);

        void onMediaClicked(String url);
    }

    interface TextFormatter {
        String formatText(String text);
    }
}
