/*
 * Connects a ShockPop to its inflated layout by finding six views by id and storing them in the
 * popup's fields. It wires no clicks, since ShockPop sets its own listeners in bindListeners, and
 * unbind clears the fields and can run only once.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.WaveView;

import butterknife.internal.Utils;

public class ShockPop_ViewBinding implements Unbinder {
    private ShockPop target;

    @UiThread
    public ShockPop_ViewBinding(ShockPop target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_pop_shock_close, "field 'ivClose'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_pop_shock_head, "field 'ivHead'", ImageView.class);
        target.waveHead = Utils.findRequiredViewAsType(source, R.id.wave_pop_shock_head, "field 'waveHead'", WaveView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_shock_content, "field 'tvContent'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_pop_shock_btn, "field 'tvBtn'", TextView.class);
        target.ctlContent = Utils.findRequiredViewAsType(source, R.id.ctl_pop_shock_content, "field 'ctlContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShockPop target = this.target;
        // A second call throws, and the target reference is dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivHead = null;
        target.waveHead = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.ctlContent = null;
    }
}
