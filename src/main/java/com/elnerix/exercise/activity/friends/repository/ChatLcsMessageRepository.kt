/*
 * Narrows realtime chat messages to one conversation and, for each match, fetches the full
 * conversation message over the network and hands it to the caller as a list item.
 * observeConvMessage wraps the caller's convId, scope and callback in a ConvMessageConsumer and
 * passes it to the message data source through registerConsumer. Each incoming message is checked
 * against the convId, and a match launches a coroutine in the caller's scope that requests by
 * msgId and convId. A successful non-null response goes through toChatListItem before the
 * callback, while failures are only logged.
 */
package com.elnerix.exercise.activity.friends.repository

import chat.ChatMessageItem
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.ListMessage
import com.baidu.homework.common.net.model.v1.Qingsongxue_im_getConvMessage
import com.elnerix.exercise.activity.friends.datasource.ChatLcsMessageDataSource
import com.elnerix.exercise.common.lcs.model.ChatLcsMessage
import com.elnerix.exercise.common.utils.LogUtils2 as LogUtil
import com.dradenor.base.data.ext.requestResult
import app.net.PostRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatLcsMessageRepository(
    private val mCommonDataSource: PostRequester = PostRequester(),
    private val mChatLcsMessageDataSource: ChatLcsMessageDataSource = ChatLcsMessageDataSource()
) {
    companion object {
        private const val TAG = "ChatLcsMessageRepository"
    }

    /**
     * Being an inner class lets the consumer reach the enclosing repository's mCommonDataSource
     * and toChatListItem.
     */
    private inner class ConvMessageConsumer(
        private val convId: String,
        private val coroutineScope: CoroutineScope,
        private val callback: (ChatMessageItem) -> Unit
    ) : (ChatLcsMessage) -> Unit {
        override fun invoke(message: ChatLcsMessage) = onChatMessageReceived(message)

        private fun onChatMessageReceived(message: ChatLcsMessage) {
            // Messages for other conversations are dropped without a request; for example,
            // watching "a" and receiving convId "b" does nothing.
            if (message.convId == convId) {
                LogUtil.debug(TAG, "registerConsumerAndRequest chatLcsMessage=$message")
                // Each matching message starts its own coroutine in the caller's scope, so several
                // requests can be in flight at once and all are tied to that scope's lifetime.
                coroutineScope.launch {
                    val input = Qingsongxue_im_getConvMessage.Input.buildInput(message.msgId, message.convId)
                    val result: Result<Qingsongxue_im_getConvMessage?> = mCommonDataSource.requestResult(input)
                    // On success with a null body nothing happens, so the callback runs only for a
                    // non-null response.
                    result.onSuccess { conversationMessage ->
                        if (conversationMessage != null) {
                            LogUtil.debug(TAG, "getConvMessage success")
                            // The callback runs inside the launched coroutine, on whatever
                            // dispatcher the caller's scope uses.
                            callback(conversationMessage.toChatListItem())
                        }
                    }.onFailure { throwable ->
                        LogUtil.debug(TAG, "getConvMessage failure:${throwable as? NetException}")
                    }
                }
            }
        }

    }

    /**
     * Resets the requester and prepares the message data source again.
     */
    fun clear() {
        mCommonDataSource.reset()
        mChatLcsMessageDataSource.prepare()
    }

    /**
     * Suspends for as long as fetch does, handing it the consumer unchanged.
     */
    suspend fun registerConsumer(consumer: (ChatLcsMessage) -> Unit) {
        mChatLcsMessageDataSource.fetch(consumer)
    }

    suspend fun observeConvMessage(
        coroutineScope: CoroutineScope, convId: String, callback: (ChatMessageItem) -> Unit
    ) {
        registerConsumer(ConvMessageConsumer(convId, coroutineScope, callback))
    }

    /**
     * Builds a new ListItem that copies msgId, sendTime, notRead and four content fields from the
     * response; the two leading ChatMessageItem arguments are fixed.
     */
    private fun Qingsongxue_im_getConvMessage.toChatListItem() = ChatMessageItem(
        0, 2, ListMessage.ListItem().apply {
            this.msgId = this@toChatListItem.msgId
            // The response's friendUid is stored as the item's fromUid.
            this.fromUid = this@toChatListItem.friendUid
            this.sendTime = this@toChatListItem.sendTime
            // A fresh Content object is filled field by field instead of reusing the response's
            // content object.
            this.content = ListMessage.ListItem.Content().apply {
                this.audioPid = this@toChatListItem.content.audioPid
                this.english = this@toChatListItem.content.english
                this.chinese = this@toChatListItem.content.chinese
                this.audioTime = this@toChatListItem.content.audioTime
            }
            this.notRead = this@toChatListItem.notRead
        })

}
