/*
 * Pairs an empty presenter and view that only extend the base page model and page view.
 */
package app.contract;

import app.base.PageModel;
import app.base.PageView;

public interface ExtendedContracts {

    interface ExtendedPresenter extends PageModel {

    }

    interface ExtendedView extends PageView {

    }
}
