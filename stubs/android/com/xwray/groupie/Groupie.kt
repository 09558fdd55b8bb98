// Stand-in for Groupie (not served by Maven Central): the members the screens call. The adapter
// shows a flat list of items, each inflating its own layout, and reports clicks on a row.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

abstract class Item<VH : GroupieViewHolder> {
    abstract fun getLayout(): Int
    abstract fun bind(viewHolder: VH, position: Int)
    abstract fun createViewHolder(itemView: View): VH
}

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}

class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<*>>()
    private var onItemClickListener: OnItemClickListener? = null

    fun addAll(groups: Collection<Item<*>>) {
        val start = items.size
        items.addAll(groups)
        notifyItemRangeInserted(start, groups.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return items.first { it.getLayout() == viewType }.createViewHolder(view) as VH
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position] as Item<VH>
        item.bind(holder, position)
        // This stub sets a row click handler on every bind, even with no listener registered.
        // Groupie sets one only when a listener exists and the item is clickable.
        holder.itemView.setOnClickListener { view -> onItemClickListener?.onItemClick(item, view) }
    }
}
