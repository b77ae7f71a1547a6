/*
 * Reacts to edits in the picker's search field. When the text becomes empty, it hides and empties
 * the search result list. Otherwise it shows the list and runs a key query through DBHelp, whose
 * results reach the screen through showSearchResults on the presenter's view. The watcher reads
 * activity fields directly, so presenter and rcvSearchByKey must be set before the text first
 * changes.
 */
package app.location.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.location.LocationPickActivity;
import com.valnevex.weather.location.model.DBHelp;
import com.valnevex.weather.location.model.UILocation;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SearchTextWatcher implements TextWatcher {
    public final LocationPickActivity activity;

    public SearchTextWatcher(LocationPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // Only the empty case clears: the adapter's data list is emptied in place and the adapter
        // is then notified, so the cells match the emptied list.
        if (s != null && s.length() == 0) {
            activity.rcvSearchByKey.setVisibility(View.GONE);
            BaseQuickAdapter<UILocation, BaseViewHolder> baseAdapter = activity.searchAdapter;
            if (baseAdapter != null) {
                List<UILocation> _data = baseAdapter.getData();
                if (_data != null)
                    _data.clear();
            }
            if (activity.searchAdapter != null) {
                activity.searchAdapter.notifyDataSetChanged();
            }
        } else {
            activity.rcvSearchByKey.setVisibility(View.VISIBLE);
            LocationPickView view = activity.presenter.view;
            // Every non-empty edit runs a fresh query with the whole current text, not just the
            // changed part.
            List<UILocation> list = DBHelp.queryByKey(String.valueOf(s));
            view.showSearchResults(list);
        }
    }
}
