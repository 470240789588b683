/*
 * Generic RecyclerView holder whose subclasses fill their row from one data item of type T.
 */
package com.galbelix.catcheye.widget.popup.vip_trans_chat_adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypeAbstractViewHolder<T> extends RecyclerView.ViewHolder {

    public TypeAbstractViewHolder(View itemView) {
        super(itemView);

    }

    public abstract void bind(T data);
}
