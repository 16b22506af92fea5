package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import app.json.QuizItem;
import callback.SelectionListener;
import fragments.Fragment;

/**
 * One page of a banner pager: the banner's name on a solid shape of the theme's colour, under the
 * banner's image where the item gives one (its value's text-value in the app language; the value's
 * text is the link's target), both with rounded corners; a tap reports the page's view and item to the listener.
 */
public final class BannerPage extends Fragment {
    public Object item;
    public SelectionListener listener;
    public float cornerRadius;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Context context = inflater.getContext();
        String language = AppDelegate.getInstance().getLanguage().substring(0, 2);
        QuizItem banner = item instanceof QuizItem ? (QuizItem) item : new QuizItem();
        FrameLayout page = new FrameLayout(context);
        TextView name = new TextView(context);
        name.setId(R.id.banner_name);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(com.bumptech.glide.c_2.q(context, R.attr.colorPrimary));
        shape.setCornerRadius(cornerRadius);
        name.setBackground(shape);
        name.setGravity(Gravity.CENTER);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        name.setText(banner.name == null ? null : banner.name.getText(language));
        page.addView(name, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String url = banner.value == null || banner.value.textValues == null ? null : (String) banner.value.textValues.get(language);
        if (url != null) {
            ImageView image = new ImageView(context);
            image.setId(R.id.banner_image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(name.getText());
            Glide.with(image).load(url).transform(new RoundedCorners(Math.max(1, (int) cornerRadius))).into(image);
            page.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        page.setOnClickListener(v -> {
            if (listener != null) listener.onItemClicked(v, item);
        });
        return page;
    }
}
