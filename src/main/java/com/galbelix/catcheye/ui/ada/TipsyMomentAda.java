/*
 * Shows one card per option entry in a RecyclerView and writes the user's choices back into those
 * entries. A card whose entry has a non-empty sub-option list gets a nested, non-scrolling list. A
 * tap there checks exactly one sub-option, may open a dialog to collect text, and then calls the
 * listener's onDataChanged. Any other card shows a text field, a remaining-character counter
 * counting down from 100 and a save button. Text-field focus is handled by FocusChangeListener,
 * which keeps the current keyboard height provider on this adapter through its getter and setter.
 */
package com.galbelix.catcheye.ui.ada;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PopupDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.TipsyViewBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import java.util.List;

import click.ClickCallback;

import keyboard.KeyboardHeightProvider;

public class TipsyMomentAda extends RecyclerView.Adapter<TipsyMomentAda.ViewHolder> {

    private Context context;
    private List<TipsyViewBean.TipsyOptionListBean> options;
    /**
     * Receives onDataChanged after each selection or dialog submit; it may stay null, in which
     * case changes are only kept in the entries.
     */
    private OptionActionListener listener;
    /**
     * Set by FocusChangeListener each time a row's text field gains focus, and read when the field
     * loses focus so the keyboard can be dismissed.
     */
    private KeyboardHeightProvider keyboardHelper;

    private SharedViewModel sharedViewModel;
    private LayoutInflater inflater;

    public TipsyMomentAda(Context context, List<TipsyViewBean.TipsyOptionListBean> options) {
        this.context = context;
        this.options = options;

        // The view model is obtained through the application object, so this cast assumes the
        // running app is a MyApplication.
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        this.inflater = LayoutInflater.from(this.context);
    }

    public Context getContext() {
        return context;
    }

    public KeyboardHeightProvider getKeyboardHelper() {
        return keyboardHelper;
    }

    public void setKeyboardHelper(KeyboardHeightProvider keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return this.options != null ? this.options.size() : 0;
    }

    /**
     * Fills a recycled row from the entry at position and rewires its listeners; both input areas
     * are hidden first so a row reused from the other kind of card never shows stale content.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        //更新数据
        holder.ivSkin3Icon.setImageResource(this.options.get(position).getImg());
        holder.ivSkin3Title.setText(this.options.get(position).getTitle());
        holder.ivSkin3SubTitle.setText(this.options.get(position).getSubTitle());

        holder.cdInputView.setVisibility(View.GONE);
        holder.rlSkin3DescRecyclerView.setVisibility(View.GONE);

        // A non-empty sub-option list makes this a choice card; a null or empty list falls through
        // to the free-text card.
        if(this.options.get(position).getOptionList()!=null && this.options.get(position).getOptionList().size()>0){
            //说明是选项

            holder.rlSkin3DescRecyclerView.setVisibility(View.VISIBLE);

            //生成选项
            TipsyMomentOptionAda optionAda = new TipsyMomentOptionAda(context, this.options.get(position).getOptionList(),this.options.get(position).getType());
            // Returning false keeps the nested list from scrolling vertically on its own inside
            // the card.
            holder.rlSkin3DescRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    // 禁止 RecyclerView 垂直滚动
                    return false;
                }
            });
            holder.rlSkin3DescRecyclerView.setAdapter(optionAda);
            optionAda.setListener(new TipsyMomentOptionAda.OptionClickListener() {
                @Override
                public void onOptionClick(View view, int optionIndex) {

                    int id = view.getId();

                    // Taps on the select button are handled by the entry's type: 0 and 1 share one
                    // path, 2 takes another, and any other type changes nothing.
                    if(id == R.id.cdSelectBtn){

                        int type = options.get(position).getType();

                        switch (type){
                            case 0:
                            case 1:

                                //先全部置false
                                for (int i=0;i<options.get(position).getOptionList().size();i++){
                                    options.get(position).getOptionList().get(i).setChecked(false);
                                }

                                options.get(position).getOptionList().get(optionIndex).setChecked(true);
                                // Redraw the nested list so the cleared and newly checked states
                                // show at once.
                                optionAda.notifyDataSetChanged();

                                // Only the item whose text is exactly "Customized Question" opens
                                // a dialog, seeded with its current question; onDataChanged then
                                // waits for the submit and is not called if the dialog is never
                                // submitted.
                                if(options.get(position).getOptionList().get(optionIndex).getOption().equals("Customized Question")){
                                    //弹出输入框
                                    PopupDialogs.getInstance().showCustomizedQuestionDialog((Activity) context,options.get(position).getOptionList().get(optionIndex).getOption(),options.get(position).getOptionList().get(optionIndex).getQuestion(), false, new PopupDialogs.OnTextSubmitListener() {
                                        @Override
                                        public void onSubmit(String text) {
                                            //提交新的列表
                                            options.get(position).getOptionList().get(optionIndex).setQuestion(text);

                                            if(listener!=null){
                                                listener.onDataChanged();
                                            }

                                        }
                                    });
                                }else {
                                    if(listener!=null){
                                        listener.onDataChanged();
                                    }
                                }

                                break;
                            case 2:
                                //全部置false
                                for (int i=0;i<options.get(position).getOptionList().size();i++){
                                    options.get(position).getOptionList().get(i).setChecked(false);
                                }

                                options.get(position).getOptionList().get(optionIndex).setChecked(true);
                                optionAda.notifyDataSetChanged();

                                // An item with empty or null option text is a blank contact slot:
                                // the dialog for its contact type starts empty, and the submitted
                                // text becomes the item's option before the nested list is redrawn
                                // and the listener told.
                                if(TextUtils.isEmpty(options.get(position).getOptionList().get(optionIndex).getOption())){
                                    //弹出输入框
                                    PopupDialogs.getInstance().showAddContactDialog((Activity) context, options.get(position).getOptionList().get(optionIndex).getContactType(), "", false, new PopupDialogs.OnTextSubmitListener() {
                                        @Override
                                        public void onSubmit(String text) {

                                            //提交新的列表
                                            options.get(position).getOptionList().get(optionIndex).setOption(text);
                                            optionAda.notifyDataSetChanged();

                                            if(listener!=null){
                                                listener.onDataChanged();
                                            }

                                        }
                                    });
                                }else {
                                    if(listener!=null){
                                        listener.onDataChanged();
                                    }
                                }

                                break;
                        }

                    }else if(id == R.id.tvContent){

                        //全部置false
                        for (int i=0;i<options.get(position).getOptionList().size();i++){
                            options.get(position).getOptionList().get(i).setChecked(false);
                        }

                        options.get(position).getOptionList().get(optionIndex).setChecked(true);
                        optionAda.notifyDataSetChanged();

                        if(TextUtils.isEmpty(options.get(position).getOptionList().get(optionIndex).getOption())){
                            //弹出输入框
                            PopupDialogs.getInstance().showAddContactDialog((Activity) context, options.get(position).getOptionList().get(optionIndex).getContactType(), "", false, new PopupDialogs.OnTextSubmitListener() {
                                @Override
                                public void onSubmit(String text) {

                                    //提交新的列表
                                    options.get(position).getOptionList().get(optionIndex).setOption(text);
                                    optionAda.notifyDataSetChanged();

                                    if (listener!=null){
                                        listener.onDataChanged();
                                    }

                                }
                            });
                        }else {
                            if (listener!=null){
                                listener.onDataChanged();
                            }
                        }

                    }
                }

                @Override
                public void onOptionAltClick(View view, int optionIndex) {

                }
            });

        }else {
            //输入框
            holder.cdInputView.setVisibility(View.VISIBLE);

            //操作输入框
            String input = this.options.get(position).getTipsyLocation();
            // The previous watcher must come off before setText below, or restoring this entry's
            // text would fire the watcher left from an earlier binding and write that text back
            // into the data.
            if(holder.inputWatcher!=null){
                holder.etInputTxt.removeTextChangedListener(holder.inputWatcher);
            }
            // Existing text is restored when non-empty. Otherwise the field is cleared and the
            // counter reset.
            if(!TextUtils.isEmpty(input)){
                holder.etInputTxt.setText(input);
                // Putting the cursor after the restored text lets typing continue at its end.
                holder.etInputTxt.setSelection(holder.etInputTxt.getText().toString().length());

                if(!TextUtils.isEmpty(input)){
                    holder.etInputNum.setText(String.valueOf(100 - input.length()));
                }else {
                    holder.etInputNum.setText(String.valueOf(100));
                }
            }else {
                holder.etInputTxt.setText("");
                holder.etInputNum.setText(String.valueOf(100));
            }

            holder.tvTipsyMomentSaveBtn.setEnabled(true);

            // A new focus listener per bind replaces any set earlier, so it always refers to this
            // holder and adapter.
            holder.etInputTxt.setOnFocusChangeListener(new FocusChangeListener(this,holder));

            // The watcher is stored on the holder so the next bind of this holder can detach it.
            holder.inputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String input = holder.etInputTxt.getText().toString();
                    if(options.size()>=4){
                        options.get(3).setTipsyLocation(input);
                    }


                    if(!TextUtils.isEmpty(input)){
                        // The counter shows characters left out of 100: typing "hello" leaves 100
                        // - 5 = 95, and clearing the field shows 100.
                        holder.etInputNum.setText(String.valueOf(100 - input.length()));
                    }else {
                        holder.etInputNum.setText(String.valueOf(100));
                    }
                }
            };
            holder.etInputTxt.addTextChangedListener(holder.inputWatcher);

            holder.tvTipsyMomentSaveBtn.setOnClickListener(new ClickCallback() {
                @Override
                public void onConfirm() {

                    // Saving does not write the text anywhere itself; it only hides the banner
                    // through the shared view model, guarded against a missing model.
                    if(sharedViewModel!=null){
                        sharedViewModel.setBannerVisible(false);
                    }

                }

                @Override
                public void onCancel() {

                }
            });

        }

    }

    @NonNull
    @Override
    public TipsyMomentAda.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself when it lays it
        // out.
        View view = inflater.inflate(R.layout.skin3_card_tipsy_items_view, parent, false);
        return new TipsyMomentAda.ViewHolder(view);
    }

    public void setListener(OptionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views of one card; the same holder serves both card kinds, and the bind decides
     * which input area is visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llSubView)
        public LinearLayout llSubView;


        @BindView(R.id.ivSkin3Icon)
        public ImageView ivSkin3Icon;

        @BindView(R.id.ivSkin3Title)
        public TextView ivSkin3Title;

        @BindView(R.id.ivSkin3SubTitle)
        public TextView ivSkin3SubTitle;

        @BindView(R.id.rlSkin3DescRecyclerView)
        public RecyclerView rlSkin3DescRecyclerView;


        @BindView(R.id.cdInputView)
        public LinearLayout cdInputView;

        @BindView(R.id.etInputTxt)
        public EditText etInputTxt;

        @BindView(R.id.etInputNum)
        public TextView etInputNum;

        @BindView(R.id.tvTipsyMomentSaveBtn)
        public Button tvTipsyMomentSaveBtn;

        TextWatcher inputWatcher;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field from itemView here, so the fields are
            // non-null once the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Of these callbacks, only onDataChanged is called by this adapter.
     */
    public interface OptionActionListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void onDataChanged();
    }

}
