/*
 * One adapter serving two lists, with the mode fixed by the constructor. The activity constructor
 * builds a channel list: coming-soon channels become logo-only rows, and the others become radio
 * rows with an inline player that only the current index may run. The no-argument constructor
 * builds payment tiles from QuizItem entries, sized to the screen width. items and holder are
 * public fields that must be assigned from outside before rows appear or clicks can be reported.
 */
package app.payment;

import base.RadioSelectionListener;

import callback.SelectionListener;

import app.json.QuizItem;


import app.channels.ChannelItem;

import player.RadioService;

import radio.ItemClickListener;
import radio.RadioViewHolder;
import radio.ChannelViewHolder;

import app.ui.helpers.BaseActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public final class PaymentListAdapter extends RecyclerAdapter {
    /**
     * Listener handed to every created holder. In channel mode it is cast to
     * RadioSelectionListener, so it must implement that interface there.
     */
    public SelectionListener holder;
    public BaseActivity activity;
    /**
     * 1 selects channel mode and 0 selects payment mode; set once in the constructors.
     */
    public final int viewType;
    /**
     * Holds ChannelItem objects in channel mode and an ArrayList of QuizItem in payment mode.
     */
    public List items;

    @Override
    public int getItemViewType(int pos) {
        // Codes 705 and 704 are read back by onCreateViewHolder, where 705 inflates the
        // coming-soon row.
        if(viewType == 1) {
            ChannelItem channel = (ChannelItem) items.get(pos);
            // Special channels get their own row layout.
            if(channel.comingSoon) {
                return 705;
            } else {
                return 704;
            }
        }
        // Payment mode uses a single row type, whatever the base class reports.
        return super.getItemViewType(pos);
    }

    @Override
    public final int getItemCount() {
        if(viewType == 1) {
            // A null list counts as zero rows, so the adapter can be attached before items is
            // assigned.
            return items == null ? 0 : items.size();
        }
        // The cast requires the payment list to be an ArrayList; a null list still gives 0.
        List list = (ArrayList) items;
        return list != null ? list.size() : 0;
    }

    public PaymentListAdapter(BaseActivity activity) {
        viewType = 1;
        this.activity = activity;
        // Channel mode starts empty until a list is assigned.
        items = null;
    }

    public PaymentListAdapter() {
        viewType = 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder1, int i) {
        if(viewType == 1) {
            if(holder1 instanceof RadioViewHolder) {
                RadioViewHolder viewHolder = (RadioViewHolder) holder1;
                ChannelItem channel = (ChannelItem) items.get(i);
                View itemView = viewHolder.itemView;

                // Views are looked up on every bind and stored into the holder's fields.
                CircleImageView item_image = itemView.findViewById(R.id.item_image);
                viewHolder.title = itemView.findViewById(R.id.item_text);
                viewHolder.time = itemView.findViewById(R.id.time);
                LinearLayout linearLayout = itemView.findViewById(R.id.item_layout);
                viewHolder.logo = itemView.findViewById(R.id.radio_logo);
                viewHolder.playerLayout = itemView.findViewById(R.id.controllerView);
                Context context = viewHolder.context;

                com.bumptech.glide.Glide.with(context).load(channel.logoUrl).circleCrop().into(item_image);
                if(channel.program != null) {
                    viewHolder.title.setText(channel.program.title);
                    // Only the first five characters of start and end are shown, so "08:30:00" and
                    // "09:15:00" become "08:30 - 09:15". Both strings need at least five
                    // characters.
                    viewHolder.time.setText(channel.program.start.substring(0,5) + " - " + channel.program.end.substring(0,5));
                    viewHolder.time.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the time's space, so rows with and without
                    // a program line up.
                    viewHolder.time.setVisibility(View.INVISIBLE);
                }

                // The last argument tells the three tap targets apart: 0 for the logo, 1 for the
                // layout and 2 for the whole row.
                viewHolder.logo.setOnClickListener(new ItemClickListener(viewHolder, i, 0));
                linearLayout.setOnClickListener(new ItemClickListener(viewHolder, i, 1));
                itemView.setOnClickListener(new ItemClickListener(viewHolder, i,2));

                // Only the row at RadioService.currentIndex may show its player; every other row
                // pauses.
                if(RadioService.currentIndex != i) {
                    viewHolder.playerLayout.setVisibility(View.GONE);
                    viewHolder.getPlayer().pause();
                } else {
                    // Play state comes from the "isPlaying" flag in the private "isPlayingRadio"
                    // preferences, and reads as false when it has never been stored.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("isPlayingRadio", Context.MODE_PRIVATE);
                    boolean isPlaying = sharedPreferences.getBoolean("isPlaying", false);

                    if(isPlaying) {
                        // start is called only when the player was hidden, so rebinding an already
                        // showing row does not call start again.
                        if (viewHolder.playerLayout.getVisibility() != View.VISIBLE) {
                            viewHolder.playerLayout.setVisibility(View.VISIBLE);
                            viewHolder.getPlayer().start();
                        }
                    } else {
                        viewHolder.playerLayout.setVisibility(View.GONE);
                        viewHolder.getPlayer().pause();
                    }
                }
            }

            // Coming-soon rows only get their logo loaded, with no click listeners or player.
            if(holder1 instanceof ChannelViewHolder) {
                ChannelViewHolder viewHolder = (ChannelViewHolder) holder1;
                ChannelItem channel = (ChannelItem) items.get(i);
                View itemView = viewHolder.itemView;

                CircleImageView item_image = itemView.findViewById(R.id.item_image);
                RelativeLayout linearLayout = itemView.findViewById(R.id.controllerView);

                com.bumptech.glide.Glide.with(viewHolder.context).load(channel.logoUrl).circleCrop().into(item_image);
            }
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width in dp is pixels divided by density. For example, 1080 px at density 3.0 gives
            // 360 dp, which is under 600, so each side becomes 1080 / 3.35, about 322 px.
            int widthDp = (int) (metrics.widthPixels / metrics.density);
            View itemView = holder1.itemView;
            // On narrow screens each payment tile takes a fixed share of the width.
            if (widthDp < 600) {
                // Height and width get the same value, making the tile square; at 600 dp or more
                // the layout's own size is kept.
                itemView.getLayoutParams().height = (int) (metrics.widthPixels / 3.35);
                itemView.getLayoutParams().width = (int) (metrics.widthPixels / 3.35);
            }

            ImageView imageView = itemView.findViewById(R.id.payment_image);
            TextView textView = itemView.findViewById(R.id.payment_text);
            CardView cardView = itemView.findViewById(2131362524);
            // The label text is chosen by the app's current language.
            textView.setText(((QuizItem) ((ArrayList) items).get(i)).name.getText(AppDelegate.getInstance().getLanguage()));
            String type = ((QuizItem) ((ArrayList) items).get(i)).code;
            // The item's code picks the icon; any other code leaves the image view as it was.
            switch (type) {
                case "OTHER_PAYMENT":
                    imageView.setImageResource(2131231182);
                    break;
                case "CARD_PAYMENT":
                    imageView.setImageResource(2131231210);
                    break;
                case "SELF_PAYMENT":
                    imageView.setImageResource(2131231246);
                    break;
                case "VISA_PAYMENT":
                    imageView.setImageResource(2131231280);
                    break;
                default:
                    break;
            }

            ((PaymentViewHolder) holder1).position = i;
        }
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup view, int i) {
        if(viewType == 1) {
            BaseActivity activity1 = activity;
            // Channel rows are inflated with the activity as context, so that constructor must
            // have been used.
            LayoutInflater inflater = LayoutInflater.from(activity1);

            RecyclerHolder viewHolder;
            // 705 gets the coming-soon layout, and any other type gets the radio row with the
            // shared listener.
            if (i == 705) {
                final View view1 = inflater.inflate(2131558650, view, false);
                viewHolder = new ChannelViewHolder(view1, activity1);
            } else {
                final View view1 = inflater.inflate(2131558649, view, false);
                viewHolder = new RadioViewHolder(view1, activity1, (RadioSelectionListener) holder);
            }

            return viewHolder;
        } else {
            // Payment rows inflate from the parent's context and share the one listener.
            View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.payment_row_items, view, false);
            PaymentViewHolder viewHolder = new PaymentViewHolder(itemView, holder);
            return viewHolder;
        }
    }
}
