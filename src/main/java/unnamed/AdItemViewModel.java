/*
 * Wraps one Ad as a list row with a default cover drawable; clicking the row opens WebViewActivity
 * with the ad's URL under the "link" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.WebViewActivity;
import com.belviren.recipe.bean.Ad;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class AdItemViewModel extends BaseViewModel {

    public Ad ad;
    public Drawable coverImage;


    public BindingCommand adClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("link",ad.getUrl());
            context.startActivity(intent);
        }
    });

    public AdItemViewModel(Context context, Ad ad) {
        super(context);
        this.ad=ad;
        // Every row starts with the same placeholder cover; nothing here swaps it for an image of
        // the ad.
        this.coverImage = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }
}
