/*
 * Shows a list of LogItem entries in a RecyclerView, each row giving the recognized text plus
 * optional Chinese and English lines. ListAdapter diffs each submitted list with LogDiffCallback.
 * onCreateViewHolder inflates item_log, and LogViewHolder.bind fills in and wires each row. Clicks
 * on the Chinese or English line go to the single OnLogItemListener set through setListener.
 */
package com.dradenor.voice_tools.test.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.asr.IdRes
import app.asr.LayoutRes
import com.dradenor.voice_tools.test.LogItem

class LogAdapter() : ListAdapter<LogItem, LogAdapter.LogViewHolder>(LogDiffCallback()) {

    class LogDiffCallback : DiffUtil.ItemCallback<LogItem>() {
        /**
         * LogItem equality serves as row identity, so only equal items count as the same row, and
         * DiffUtil calls areContentsTheSame only for such pairs.
         */
        override fun areItemsTheSame(oldItem: LogItem, newItem: LogItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Row content is judged by the three displayed texts alone, compared character by
         * character.
         */
        override fun areContentsTheSame(oldItem: LogItem, newItem: LogItem): Boolean {
            return oldItem.recognizeText.contentEquals(newItem.recognizeText) &&
                    oldItem.chineseText.contentEquals(newItem.chineseText) &&
                    oldItem.englishText.contentEquals(newItem.englishText)
        }
    }

    inner class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recognizeText: TextView = itemView.findViewById(IdRes.recognizeText)
        private val chineseText: TextView = itemView.findViewById(IdRes.chineseText)
        private val englishText: TextView = itemView.findViewById(IdRes.englishText)
        fun bind(logItem: LogItem) {
            android.util.Log.d("LogAdapter", "bind: logItem=$logItem")
            recognizeText.text = logItem.recognizeText
            // An empty Chinese or English text hides its line with GONE, so the line takes no
            // space in the row.
            chineseText.visibility = if(logItem.chineseText.isNotEmpty()) View.VISIBLE else View.GONE
            chineseText.text = logItem.chineseText
            englishText.visibility = if(logItem.englishText.isNotEmpty()) View.VISIBLE else View.GONE
            englishText.text = logItem.englishText
            // The listener and adapterPosition are read when the click happens, not at bind time.
            // A listener set after binding still receives clicks, and the position reflects any
            // later moves of the row.
            chineseText.setOnClickListener {
                listener?.onChineseTextClick(logItem, adapterPosition)
            }
            englishText.setOnClickListener {
                listener?.onEnglishTextClick(logItem, adapterPosition)
            }
        }
    }


    interface OnLogItemListener {
        fun onEnglishTextClick(logItem: LogItem, position: Int)
        fun onChineseTextClick(logItem: LogItem, position: Int)
    }

    private var listener: OnLogItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_log, parent, false)
        return LogViewHolder(view)
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setListener(listener: OnLogItemListener) {
        this.listener = listener
    }
}
