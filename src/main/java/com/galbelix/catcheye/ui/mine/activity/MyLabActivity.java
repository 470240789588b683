/*
 * Lets the user edit a personal label list of up to 20 entries and save it to the server. The
 * starting labels come from a serialized UserInfoBean taken from the intent or the saved state.
 * initTagFlow copies them into the mutable tags list, which is shared by the flow layout of chosen
 * labels and by the label adapter that shows the server's label groups fetched in loadUserTags.
 * Labels are added through an input popup and removed by tapping them, and a placeholder string
 * stands in the list as an open slot while fewer than 20 labels exist. Back and save both check
 * hasUnsavedChanges, then ask for confirmation, post the comma-joined labels through
 * updateUserInfo, or simply close.
 */
package com.galbelix.catcheye.ui.mine.activity;

import util.PrefsManager;
import util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.LabBean;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.model.UserTagsBean;
import com.galbelix.catcheye.ui.mine.adapter.LabelAdapter;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.popup.EditHintPop;
import com.galbelix.catcheye.widget.popup.InputPop;
import com.galbelix.catcheye.widget.popup.LeftAndRightPop;
import com.zhy.view.flowlayout.FlowLayout;

import views.TextViewUtils;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import observer.ResultObserver;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

import app.moving.StringTagAdapter;

import io.reactivex.disposables.Disposable;

import loading.LoadingDialog;

public class MyLabActivity extends BaseCustomActivity implements EditHintPop.EditHintListener, LeftAndRightPop.LeftAndRightListener {

    @BindView(R.id.iv_headerview_left_logo)
    public ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.fl_headerview_left_logo_container)
    public FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.tv_headerview_sub_title)
    public TextView tvHeaderviewSubTitle;
    @BindView(R.id.tv_headerview_left_txt)
    public TextView tvHeaderviewLeftTxt;
    @BindView(R.id.tv_headerview_center_txt)
    public TextView tvHeaderviewCenterTxt;
    @BindView(R.id.iv_headerview_center_icon)
    public ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.iv_headerview_right_logo)
    public ImageView ivHeaderviewRightLogo;
    @BindView(R.id.fl_headerview_right_logo_container)
    public FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    public TextView tvHeaderviewRightTxt;
    @BindView(R.id.view_header_comment_root)
    public ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.tv_mine_mylable_mytitle)
    public TextView tvMineMylableMytitle;
    @BindView(R.id.tv_mine_mylable_num)
    public TextView tvMineMylableNum;
    @BindView(R.id.flow_mine_mylable_seleted)
    public CustomTagFlowLayout flowMineMylableSeleted;
    @BindView(R.id.rl_mine_mylabel)
    public RecyclerView rlMineMylabel;
    @BindView(R.id.tv_mine_mylabel_add)
    public TextView tvMineMylabelAdd;

    private Intent intent;

    /**
     * userInfo holds the bean read in restoreUserInfo and is the source of the original labels;
     * tempUserInfo is only created there.
     */
    private UserInfoBean userInfo,tempUserInfo;

    private EditHintPop editHintPop;


    private List<LabBean> labBeans;
    private LabelAdapter labelAdapter;

    /**
     * tags is the working list that is shown and edited, and it may hold the placeholder entry;
     * originalTags is the list returned by userInfo and is kept apart from tags for change
     * detection.
     */
    private List<String> tags,originalTags;
    /**
     * Flow adapter over the tags list itself, so changes to tags show after notifyDataChanged.
     */
    private StringTagAdapter tagAdapter;//流动标签
    private LinearLayoutManager layoutManager;

    private LeftAndRightPop leftAndRightPop;


    @Override
    public void initExtra() {

    }

    @Override
    public void readBundle(Bundle bundle) {
        restoreUserInfo(bundle);
    }

    /**
     * Without saved state the bean comes from the intent extra "userinfo"; otherwise it comes from
     * the bundle under the same key. Anything that is not a UserInfoBean, including null, finishes
     * the activity and leaves userInfo null, and initTagFlow and loadUserTags then return without
     * doing any work.
     */
    private void restoreUserInfo(Bundle savedInstanceState) {
        Serializable serializable = savedInstanceState == null ?
                (intent = getIntent()).getSerializableExtra("userinfo") :
                savedInstanceState.getSerializable("userinfo");
        if (!(serializable instanceof UserInfoBean)) {
            finish();
        } else {
            userInfo = (UserInfoBean) serializable;
            tempUserInfo = new UserInfoBean();

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same key that restoreUserInfo reads, so a recreated activity gets the bean
        // back from the bundle instead of the intent.
        outState.putSerializable("userinfo", userInfo);
    }

    @Override
    public void initView() {
        // initTagFlow must run before loadUserTags, because the tag response calls
        // labelAdapter.setNewData and labelAdapter is created only in initTagFlow.
        initHeader();
        initTagFlow();
        loadUserTags();
    }

    private void initHeader() {
        setCenterTitle(R.string.select_lab);
        setLeftIcon(R.mipmap.ic_back_left_black, this::onBackClick);
        TextViewUtils.expandTouchArea(tvHeaderviewRightTxt, 40);
        setRightText(R.string.save_label, this::onSaveClick);
    }

    /**
     * 初始化标签流体布局
     */
    private void initTagFlow() {
        // tags is a new list filled by addAll, so edits to it never change originalTags.
        tags = new ArrayList<>();
        if(userInfo != null){
            originalTags = userInfo.getPersonalLabel();
            if(originalTags != null){
                tags.addAll(originalTags);
            }
            // The placeholder is appended only while there are under 20 labels. For example, 19
            // original labels give 20 entries, the last being the placeholder, while 20 originals
            // get no placeholder.
            if(tags.size() < 20){
                tags.add("FlowTagAdapter.TAG.Edit.input");
            }
            // isSelected returns true for every position, so every entry in the flow is drawn as
            // selected.
            tagAdapter = new StringTagAdapter(this,tags,2) {
                @Override
                public boolean isSelected(int position, String data) {
                    return true;
                }
            };
            flowMineMylableSeleted.setAdapter(tagAdapter);
            flowMineMylableSeleted.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A tap on a real label removes it and returns true. A tap on the placeholder
                    // returns false, so that tap is not handled here.
                    String label = tagAdapter.getItem(position);
                    if(!TextUtils.equals(label,"FlowTagAdapter.TAG.Edit.input")){
                        removeTag(position,label);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
            labelAdapter = new LabelAdapter(null);
            // The label adapter receives the same tags list, tag adapter and flow layout, so it
            // works on the shared list rather than on a copy.
            labelAdapter.bindSelectedTags(tagAdapter,flowMineMylableSeleted,tags);


            // Vertical scrolling is turned off for the group list.
            layoutManager = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    //禁止recyclerview垂直滚动
                    return false;
                }
            };
            rlMineMylabel.setLayoutManager(layoutManager);
            rlMineMylabel.setAdapter(labelAdapter);
            labelAdapter.setOnLabelSelectListener(new LabelAdapter.LabelSelectListener() {
                @Override
                public void onSelectCountChanged(int selectNum) {
                    // The count display follows the adapter's reported number of selected labels.
                    tvMineMylableNum.setText(String.valueOf(selectNum));
                }
            });
        }
    }

    private void onBackClick(View view) {
        // With changes, the give-up popup is created once, reused on later taps, and its answer
        // comes back through onConfirm or onCancel.
        if (hasUnsavedChanges()) {
            if (leftAndRightPop == null) {
                leftAndRightPop = new LeftAndRightPop(this);
                leftAndRightPop.setContentText(getString(R.string.give_up));
                leftAndRightPop.setListener(this);
            }
            leftAndRightPop.showPopupWindow();
        } else {
            finish();
        }

    }

    private void onSaveClick(View view) {
        if (hasUnsavedChanges()) {
           // With no changes, save only closes the screen and sends no request.
           saveLabels();
        }else {
            finish();
        }

    }

    @Override
    public void initListeners() {
        tvMineMylabelAdd.setOnClickListener(this::showAddLabelDialog);
    }

    private void showAddLabelDialog(View view) {
        InputPop inputPop = new InputPop(this);
        inputPop.showPopupWindow();
        inputPop.setInputListener(new InputPop.InputListener() {
            @Override
            public void onInput(String inputStr) {
                // The count leaves out the placeholder. Input is ignored once 20 real labels
                // exist, and a duplicate or empty string is appended as given. The new label goes
                // after the placeholder. For example, 19 labels plus the placeholder give count
                // 19; adding one makes it 20, so the placeholder is removed and 20 real labels
                // remain.
                int count = tags.contains("FlowTagAdapter.TAG.Edit.input") ? tags.size() - 1 : tags.size();
                if (count >= 20) {
                    return;
                }
                tags.add(inputStr);
                count++;
                if (count >= 20) {
                    tags.remove("FlowTagAdapter.TAG.Edit.input");
                }
                tagAdapter.notifyDataChanged();
                tvMineMylableNum.setText(String.valueOf(count));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void saveLabels(){
        HashMap<String, String> formMap = new HashMap<>();
        /**
         * 这里处理由新增的按钮上传到标签的数据多描述的问题
         */

        StringBuilder labels = new StringBuilder();
        // Joins every entry except the placeholder, each followed by a comma. The trailing comma
        // is then removed, so ["a", "b", placeholder] gives "a,b" and a list holding only the
        // placeholder gives "".
        for (int i = 0; i < tags.size(); i++) {
            String label = tags.get(i);
            if(!TextUtils.equals(label,"FlowTagAdapter.TAG.Edit.input")){
                labels.append(label).append(",");
            }
        }
        String labels_new = "";
        if (labels.length() > 0){
            labels.deleteCharAt(labels.length() -1);
            labels_new = String.valueOf(labels);
        }

        formMap.put("personalLabel",labels_new);
        String userId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // accountId and sessionId from preferences are sent only when they are non-empty.
        if (!StringUtils.isEmpty(userId)) {
            formMap.put("accountId",userId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            formMap.put("sessionId",sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(formMap);
        LoadingDialog.show(this);
        // The request runs on the io scheduler and its result is handled on the main thread.
        // Response code 100 sets RESULT_OK and closes the screen. Any other code goes to
        // ExceptionUtils.serviceException and the screen stays open, and the loading dialog is
        // dismissed on both paths.
        ApiClient.getService().updateUserInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultResponse<JsonElement>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultResponse<JsonElement> response) {
                LoadingDialog.dismiss();
                if (response.code != 100) {
                    ExceptionUtils.serviceException(response.code, response.msg, true);
                    return;
                }
                setResult(RESULT_OK);
                MyLabActivity.this.finish();
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.dismiss();
                ExceptionUtils.handleException(t);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_mylab;
    }

    /**
     * 显示用户已选标签数量，并请求后台获取标签列表
     */
    private void loadUserTags() {
        if (userInfo == null) {
            return;
        }
        // The count is written only for a non-empty label list; otherwise the layout's own text
        // stays.
        if(userInfo != null && userInfo.getPersonalLabel() !=null &&
                userInfo.getPersonalLabel().size() != 0){
            tvMineMylableNum.setText(String.valueOf(userInfo.getPersonalLabel().size()));
        }
        /**
         * 获取后台返回的标签
         */
        HashMap<String, String> formMap = new HashMap<>();
        String userId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(userId)) {
            formMap.put("accountId", userId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            formMap.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(formMap);
        // Each UserTagsBean becomes one LabBean, with the tag type as group name and its tags as
        // labels. The whole list then replaces the adapter's data.
        ApiClient.getService().getUserTags(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<List<UserTagsBean>>>() {

            @Override
            public void onNext(ResultResponse<List<UserTagsBean>> userTagsBeans) {
                labBeans = new ArrayList<>();
                for (UserTagsBean bean: userTagsBeans.data
                     ) {
                    LabBean labBean = new LabBean();
                    labBean.setGroupName(bean.getTagType());
                    labBean.setLabels(bean.getTags());
                    labBeans.add(labBean);
                }

                labelAdapter.setNewData(labBeans);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ExceptionUtils.handleException(e, false);
            }
        });

    }


    /**
     * Returns true when the sizes differ or any pair of elements differs after both lists are
     * sorted, so order is ignored: [b, a] against [a, b] gives false. Both arguments are sorted in
     * place.
     */
    public synchronized <T extends Comparable<T>> boolean isListChanged(List<T> list1, List<T> list2) {
        if (list1.size() != list2.size()) {
            return true;
        }
        Collections.sort(list1);
        Collections.sort(list2);
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return true;
            }
        }
        return false;
    }


    private boolean hasUnsavedChanges() {
        boolean tempResult = false;
        boolean tempResult_2 = false;
        boolean tempResult_3 = false;
        // Three cases count as changed. With originals present and more than one entry in tags,
        // the originals are compared with tags minus the placeholder. With no originals, any
        // second entry in tags counts. With originals present and only the placeholder left, all
        // labels were removed. For example, originals [a] and tags [placeholder] make the third
        // case true.
        if (originalTags != null && tags.size() > 1 && originalTags.size() != 0) {
            // 比较前先移除输入占位标签
            List<String> currentTags = new ArrayList<>(tags);
            currentTags.remove("FlowTagAdapter.TAG.Edit.input");
            // isListChanged sorts its arguments in place, so it is given copies.
            tempResult =isListChanged(new ArrayList<>(originalTags), currentTags);
        }
        // With null or empty originals, tags hold at least the placeholder, so a size above one
        // means a label was added.
        if ( originalTags == null || originalTags.size() == 0) {
            tempResult_2 = tags.size() > 1;
        }

        if (tags.size() == 1 && tags.get(0).equals("FlowTagAdapter.TAG.Edit.input") && (originalTags != null && originalTags.size() != 0)){
            tempResult_3 = true;
        } else {
            tempResult_3 = false;
        }
        return tempResult || tempResult_2 || tempResult_3;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when there are changes. The popup is built
        // once, and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                if (editHintPop == null) {
                    editHintPop = new EditHintPop(this);
                    editHintPop.setListener(this);
                }
                editHintPop.showPopupWindow();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Both popups use this activity as listener: confirm saves and stays open until the request
     * succeeds, while cancel closes without saving.
     */
    @Override
    public void onConfirm() {
        saveLabels();
    }

    @Override
    public void onCancel() {
        finish();
    }


    /**
     * 移除标签，注意通过view获取的position和实际上recycleview列表的数据并不对应
     */
    private void removeTag(int position, String label) {
        // indexOf runs before the removal and only tells whether the label is in tags. The entry
        // actually removed is the tapped position.
        int innerPosition = tags.indexOf(label);
        tags.remove(position);
        // After a removal there are always under 20 entries, so the placeholder is re-added at the
        // end if it is missing.
        if(tags.size() < 20 && !tags.contains("FlowTagAdapter.TAG.Edit.input")){
            tags.add("FlowTagAdapter.TAG.Edit.input");
        }
        tagAdapter.notifyDataChanged();
        if (innerPosition != -1) {
            int outerSize = labelAdapter.getItemCount();
            int indexOuter = -1, indexInner = -1;
            // Scans every group for the label. When it appears more than once, the last match sets
            // indexOuter and indexInner.
            for (int i = 0; i < outerSize; i++) {
                for (int j = 0; j <labelAdapter.getItem(i).getLabels().size(); j++) {
                    if (labelAdapter.getItem(i).getLabels().get(j).equals(label)) {
                        indexOuter = i;
                        indexInner = j;
                    }
                }
            }
            if (indexOuter != -1) {
                labelAdapter.unselectLabel(indexOuter, indexInner, layoutManager);
            }
            // The placeholder is always present at this point, so size minus one is the real
            // count. For example, 20 labels minus one leaves 19, the placeholder makes 20 entries,
            // and 19 is shown.
            tvMineMylableNum.setText(String.valueOf(tags.size()-1));
        }

    }
}
