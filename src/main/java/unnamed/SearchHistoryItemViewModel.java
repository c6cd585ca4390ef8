/*
 * Item view model for one stored search-history entry; a click broadcasts the entry's text through
 * Messenger on the "HistoryTextItemViewModel" token, for whichever subscriber listens on it.
 */
package unnamed;

import android.content.Context;

import com.belviren.recipe.db.Searchhistory;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SearchHistoryItemViewModel extends BaseViewModel {
    public Searchhistory searchHistory;

    //给TextView添加点击事件
    public BindingCommand itemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //通知更新搜索框
            Messenger.getDefault().send(searchHistory.getSearchtext(), "HistoryTextItemViewModel");
        }
    });

    public SearchHistoryItemViewModel(Context context, Searchhistory searchHistory) {
        super(context);
        this.searchHistory = searchHistory;
    }
}
