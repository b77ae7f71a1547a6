package app.ui.view;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.Nullable;

/**
 * 基类 Fragment: a presenter hook and a data-loading hook, both empty by default.
 */
public class BaseFragment extends Fragment {

    @Nullable
    public BaseView<?> getPresenter() {
        // Null unless a subclass overrides it with its own presenter.
        return null;
    }

    public void loadData() {
    }
}
