/*
 * Shows a list of mixed objects in a RecyclerView, where only ScrollInfo entries get an inflated
 * row bound through VipTransHolder and any other entry gets an empty placeholder view. A tap on a
 * row is forwarded to the NestedScrollCallback given to setClickListener, passing the row view, a
 * null second argument, the row position and 1. That callback has to be set before any row is
 * tapped, since the click handler calls it without a null check.
 */
package com.galbelix.catcheye.widget.popup.vip_trans_chat_adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;

import java.util.List;

import view.scroll.NestedScrollCallback;
import view.scroll.ScrollInfo;

public class VipTransAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 1;
    private LayoutInflater inflater;
    private Context context;
    private ItemSelectListener itemSelectListener;
    private List<Object> items;
    private NestedScrollCallback clickListener;
    public VipTransAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    public void setClickListener(NestedScrollCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Entries that are not ScrollInfo get the base type, 0 by RecyclerView's default, and so
     * receive the empty holder from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Utilize a separate ViewHolder type for items.
        if (items.get(position) instanceof ScrollInfo) {
            return VIEW_TYPE_ITEM;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_ITEM) {
            ScrollInfo item = (ScrollInfo) items.get(position);
            VipTransHolder realHolder = (VipTransHolder) holder;
            realHolder.bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time through getClickListener, so one set after
                    // binding is still used; position is the value captured when this row was last
                    // bound.
                    getClickListener(VipTransAdapter.this).onNestedScroll(holder.itemView,null,position, 1);
                }
            });
        }

    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context and inflater if none is held yet.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new VipTransHolder(inflater
                        .inflate(R.layout.item_vip_trans_chat, parent, false), context);
            default:
                // Any type other than VIEW_TYPE_ITEM gets a bare View, so such entries take a slot
                // but show nothing and get no click handler.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        return;
    }

    public static NestedScrollCallback getClickListener(VipTransAdapter vipTransAdapter) {
        return vipTransAdapter.clickListener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
