package presenter;

import android.os.Bundle;

import app.contract.CallbackContract;

/**
 * Drives the club purchase success screen from its launch extras (the successaction route's
 * "content", "btn_name" and "btn_url"): the texts are shown at once, and the button leads on to
 * btn_url.
 */
public class BuyClubSuccessPresenter implements CallbackContract.Callback {

    private final CallbackContract.Listener view;
    private final String btnUrl;

    public BuyClubSuccessPresenter(CallbackContract.Listener view, Bundle extras) {
        this.view = view;
        String content = extras == null ? null : extras.getString("content");
        String btnName = extras == null ? null : extras.getString("btn_name");
        String url = extras == null ? null : extras.getString("btn_url");
        this.btnUrl = url == null ? "" : url;
        view.onUpdated(content == null ? "" : content, btnName == null ? "" : btnName);
    }

    @Override
    public void next() {
        view.onRemoved(btnUrl);
    }
}
