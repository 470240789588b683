/*
 * Wires the five @BindView fields of BuyClubSuccessActivity to their views and clears them again.
 * The one-argument constructor uses the window's decor view as the search root. The two-argument
 * one looks up each id under the given root through ViewFinder, passing the expected class and a
 * field label. unbind may run once; a second call throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class BuyClubSuccessActivity_ViewBinding implements Unbinder
{
    private BuyClubSuccessActivity target;

    @UiThread
    public BuyClubSuccessActivity_ViewBinding(BuyClubSuccessActivity target)
    {
        // Using the decor view as the root means every view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyClubSuccessActivity_ViewBinding(BuyClubSuccessActivity target, View source)
    {
        this.target = target;

        // The button field named 3Btn is bound to the _4_btn id; the label passed names the field
        // as declared.
        target.tvPopSuccess4Top =
                ViewFinder.findViewAsType(source, R.id.tv_pop_success_4_top, "field 'tvPopSuccess4Top'",
                        ImageView.class);
        target.tvPopSuccess4Des =
                ViewFinder.findViewAsType(source, R.id.tv_pop_success_4_des, "field 'tvPopSuccess4Des'",
                        TextView.class);
        target.ivPopSuccess4Me =
                ViewFinder.findViewAsType(source, R.id.iv_pop_success_4_me, "field 'ivPopSuccess4Me'",
                        CircleImageView.class);
        target.tvPopSuccess3Btn =
                ViewFinder.findViewAsType(source, R.id.tv_pop_success_4_btn, "field 'tvPopSuccess3Btn'",
                        TextView.class);
        target.ivSuccess4Foguang =
                ViewFinder.findViewAsType(source, R.id.iv_success_4_foguang, "field 'ivSuccess4Foguang'",
                        ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BuyClubSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call hits the exception above.
        this.target = null;

        // Nulling the fields drops the activity's references to the views after unbinding.
        target.tvPopSuccess4Top = null;
        target.tvPopSuccess4Des = null;
        target.ivPopSuccess4Me = null;
        target.tvPopSuccess3Btn = null;
        target.ivSuccess4Foguang = null;
    }
}
