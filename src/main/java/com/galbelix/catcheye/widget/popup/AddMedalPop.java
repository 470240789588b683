/*
 * Shows a popup that slides in from the bottom, lists medal tags grouped by tag type, and reports
 * the chosen tag when it closes. The constructor builds the groups in setupList and hands them to
 * AddMedalAdapter. The adapter's select callback records the last chosen label, and onDismiss
 * passes that label to the listener set through setSelectListener. The listener must be set before
 * the popup is dismissed if it is to receive the choice.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.LabBean;
import com.galbelix.catcheye.model.MedalBean;
import com.galbelix.catcheye.ui.dynamic.adapter.AddMedalAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AddMedalPop extends BasePopupWindow {
    private Context context;
    private List<MedalBean> medals;
    public AddMedalAdapter adapter;
    public interface MedalSelectListener {
        void onMedalSelected(String selectMedal);
    }

    private String selectedName;
    private MedalSelectListener selectListener;
    @BindView(R.id.iv_pop_medal_close)
    public ImageView ivClose;
    @BindView(R.id.rl_pop_medal)
    public RecyclerView rlMedal;

    /**
     * A null list skips the grouping and calls dismiss() straight away; the close listener is
     * still attached afterwards.
     */
    public AddMedalPop(Context context, List<MedalBean> medals) {
        super(context);
        this.context = context;
        this.medals = medals;
        if(medals!= null){
            setupList();
        }else{
            dismiss();
        }
        ivClose.setOnClickListener(view -> onCloseClick(view));
    }

    private void setupList(){
        // The adapter starts empty; the grouped data is supplied later with setNewData.
        adapter = new AddMedalAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rlMedal.setLayoutManager(linearLayoutManager);
        rlMedal.setAdapter(adapter);

        // Group the medals by tag type, keeping the first-seen order
        List<String> lst = new ArrayList<>();
        List<LabBean> labBeanList = new ArrayList<>();
        // The LinkedHashSet drops repeated tag types while keeping the order in which they first
        // appear.
        LinkedHashSet<String> lst2 = new LinkedHashSet<String>(medals.size());
        for (int i = 0; i < medals.size(); i++) {
            lst2.add(medals.get(i).getTagType());
        }
        lst.clear();
        lst.addAll(lst2);
        // Tag types A, B, A give groups A then B; A lists the tags of both A medals and B its own.
        for (int i = 0; i < lst.size(); i++) {
            LabBean labBean = new LabBean();
            List<String> labels = new ArrayList<>();
            labBean.setGroupName(lst.get(i));
            // Scans every medal for each group, so the work grows with the number of groups times
            // the number of medals.
            for (int j = 0; j < medals.size(); j++) {
                if (lst.get(i).equals(medals.get(j).getTagType())) {
                    labels.addAll(medals.get(j).getTags());
                }
            }
            labBean.setLabels(labels);
            labBeanList.add(labBean);
        }
        adapter.setNewData(labBeanList);
        adapter.bindToRecyclerView(rlMedal);
        adapter.setListener(new AddMedalAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(List<String> group, int groupIndex, String label, int labelIndex) {
                // Only the latest selected label is kept. Unselecting does not clear it, so the
                // last selection is what gets reported.
                selectedName = label;
            }

            @Override
            public void onTagUnselected(List<String> group, int groupIndex, int labelIndex) {
            }
        });
    }

    private void onCloseClick(View view){
        dismiss();
    }

    public void setSelectListener(MedalSelectListener selectListener){
        this.selectListener = selectListener;
    }

    @Override
    public View onCreateContentView() {
        View content = createPopupById(R.layout.pop_medal_layout);
        ButterKnife.bind(this, content);
        return content;
    }

    /**
     * Slides in from the bottom; the dismiss animation below slides it back out.
     */
    @Override
    public Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
    }

    /**
     * Runs on every dismissal, including one from the close icon, so the listener receives null
     * when nothing was selected.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (selectListener != null) {
            selectListener.onMedalSelected(selectedName);
        }
    }
}
