package app.config3;

import androidx.databinding.BindingBuildInfo;

/**
 * <p>This class is used by data binding, to provide useful build information via annotation.</p>
 */
@BindingBuildInfo
public class DataBindingInfo {
}
