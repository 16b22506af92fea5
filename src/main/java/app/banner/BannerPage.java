package app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brilerix.internet.AppDelegate;

import app.json.QuizItem;
import callback.SelectionListener;
import fragments.Fragment;

/**
 * One page of a banner pager: the banner's image (its value text in the app language is the image
 * address), with rounded corners, described by the banner's name; a tap reports the page's view and item to the listener.
 */
public final class BannerPage extends Fragment {
    public Object item;
    public SelectionListener listener;
    public float cornerRadius;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ImageView image = new ImageView(inflater.getContext());
        image.setId(com.brilerix.internet.R.id.banner_image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item instanceof QuizItem && ((QuizItem) item).value != null) {
            String url = ((QuizItem) item).value.getText(AppDelegate.getInstance().getLanguage());
            Glide.with(image).load(url).transform(new RoundedCorners(Math.max(1, (int) cornerRadius))).into(image);
        }
        if (item instanceof QuizItem && ((QuizItem) item).name != null) {
            image.setContentDescription(((QuizItem) item).name.getText(AppDelegate.getInstance().getLanguage()));
        }
        image.setOnClickListener(v -> {
            if (listener != null) listener.onItemClicked(v, item);
        });
        return image;
    }
}
