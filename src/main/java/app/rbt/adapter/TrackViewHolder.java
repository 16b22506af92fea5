/*
 * Shows one tone row of the tone list and turns its taps into callbacks. bind fills the texts,
 * icons and selection look from the tone, and it stores the category type and positions that
 * onClick and later payloads reuse. updateFromPayload applies playback changes sent as TaggedValue
 * payloads: updateProgress moves the seek bar, setLoading swaps the action button for a ripple
 * animation, and the collapse and reset states call bind again with the stored values. bind must
 * run before any tap or payload arrives, since both read item.
 */
package app.rbt.adapter;

import app.helpers.EnumConverters;
import app.player.TaggedValue;
import app.tones.Tone;
import app.ui.helpers.BaseActivity;
import app.util.AppUtils;

import callback.SelectionListener;

import time.DateFormatter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.controls.RippleRelativeLayout;

import java.text.DecimalFormat;
import java.util.Date;

import recycler.RecyclerHolder;

/**
 * Viewholder for individual tracks in the library
 *
 */
public final class TrackViewHolder extends RecyclerHolder implements View.OnClickListener {

    /**
     * Track details
     */
    public Tone item;

    /**
     * Host activity
     */
    public final BaseActivity context;

    /**
     * Positions reported to the listener
     */
    public int  groupPosition, childPosition;

    /**
     * Callback interface for click events
     */
    public final Object listener;


    /**
     * Holds the presenation state of an item
     */
    public String presentationState;

    /**
     * The row itself and three optional buttons all route to onClick, which tells them apart by
     * view id; buttons missing from the layout are skipped.
     */
    public TrackViewHolder(BaseActivity context, View view, SelectionListener listener) {
        super(view);

        this.context = context;
        this.listener = listener;

        view.setOnClickListener(this);

        // Add click listeners to action buttons
        if (view.findViewById(R.id.btnAction) != null)
            view.findViewById(R.id.btnAction).setOnClickListener(this);

        if (view.findViewById(R.id.btnPlay) != null)
            view.findViewById(R.id.btnPlay).setOnClickListener(this);

        if (view.findViewById(R.id.btnPlayStop) != null)
            view.findViewById(R.id.btnPlayStop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handle the transport buttons
        if(v.getId()==R.id.btnPlayStop){
            // The three buttons act only for a selected tone with a listener; otherwise the tap is
            // dropped. btnPlayStop sends code 5 for a presented category and 12 otherwise.
            if(item.selected && listener!=null)
            ((SelectionListener)listener).onRangeChanged(groupPosition, childPosition, "presented".equals(presentationState)? 5 : 12 );
        }else
            if(v.getId() == R.id.btnPlay){
                // btnPlay sends 6 for a presented category, else 3 for a downloadable tone and 11
                // for one that is not.
                if(item.selected && listener!=null) {
                    ((SelectionListener) listener).onRangeChanged(groupPosition, childPosition, "presented".equals(presentationState) ? 6 :
                            (item.downloadable? 3 : 11));
                }
            }
        else
            if(v.getId() == R.id.btnAction){
                // btnAction sends 10 whatever the category type. Any other view, such as the row
                // itself, works without selection: groupPosition -1 goes to onItemClicked, and
                // other positions send code 2.
                if(item.selected && listener!=null) {
                    ((SelectionListener) listener).onRangeChanged(groupPosition, childPosition, 10);
                }
            } else if (listener != null) {
                // Process the click
                if(groupPosition == -1){
                    ((SelectionListener)listener).onItemClicked(itemView, item);
                }else{
                    ((SelectionListener)listener).onRangeChanged(groupPosition, childPosition, 2);
                }
            }
    }

    /**
     * Stores the positions and type first, so that clicks and the collapse and reset payloads use
     * the latest values. The type decides the row. Presented rows show the sender number, a
     * presented label and the presentation date. A downloadable tone shows the singer, a credit
     * label and its expiry date. Any other tone shows the singer, the price and the duration.
     */
    public void bind(int headerPosition, int position, String type, Tone item) {
        this.item = item;
        this.presentationState = type;
        this.childPosition = position;
        this.groupPosition = headerPosition;

        // The #.## pattern keeps at most two decimals and drops trailing zeros, using the locale's
        // separator: 3.0 prints as 3 and 1.234 rounds to 1.23.
        DecimalFormat format = new DecimalFormat("#.##");
        String moneyFormat = context.getString(R.string.lbl_price_format);
        // The unit label is used as a format string that receives the formatted duration number.
        String durationFromat = EnumConverters.getValidityUnitLabel(context,item.durationUnit);

        // Get common view references
        View active = itemView.findViewById(R.id.flagSelected);
        TextView txtTitle = itemView.findViewById(R.id.txtTitle);
        TextView txtPrice = itemView.findViewById(R.id.txtPrice);
        TextView txtArtist = itemView.findViewById(R.id.txtArtist);
        TextView txtDuration = itemView.findViewById(R.id.txtDuration);
        // This local btnAction is the btnPlayStop view, not the R.id.btnAction view that
        // updateFromPayload changes.
        AppCompatImageView btnAction = itemView.findViewById(R.id.btnPlayStop);
        AppCompatImageView btnPlay = itemView.findViewById(R.id.btnPlay);

        // *** Text details ***
        // Set the track's title
        if (txtTitle != null) {
            txtTitle.setText(item.name);
        }

        // Set the tone's infos
        if (txtArtist != null) {
            if( "presented".equals(type))
                txtArtist.setText(item.fromNumber);
            else
                txtArtist.setText(item.singerName);
        }

        if (txtPrice != null) {
            if( "presented".equals(type))
                txtPrice.setText(R.string.lbl_presented_state);
            else if(item.downloadable)
                txtPrice.setText(R.string.lbl_credit_state);
            else
                txtPrice.setText(String.format(moneyFormat, format.format(item.price)));
        }

        // Set the date, or the playing time
        if (txtDuration != null) {
            if( "presented".equals(type))
                txtDuration.setText(DateFormatter.format(item.presentInitTime, "yyyy-MM-dd"));
            else if(item.downloadable)
                txtDuration.setText(DateFormatter.format(item.expiryDate, "yyyy-MM-dd"));
            else // Set the playing time
                txtDuration.setText(String.format(durationFromat,format.format((double) item.duration)));
        }

        // Presented rows get action stop and play icons; other rows get the media stop icon, with
        // play for downloadable tones and download otherwise.
        if (btnPlay != null) {
            if ("presented".equals(type)) {
                    btnAction.setImageResource(R.drawable.ic_action_stop);
                    btnPlay.setImageResource(R.drawable.ic_action_play);
            } else {
                    btnAction.setImageResource(R.drawable.ic_media_stop);
                    btnPlay.setImageResource(item.downloadable?R.drawable.ic_action_play:R.drawable.ic_download);
            }
        }


        // *** Indicator view ***
        if (active != null) {
            // Set the proper visibility state
            active.setVisibility(item.selected ? View.VISIBLE : View.GONE);

            // Update the card elevation
            if (itemView instanceof CardView)
                ((CardView) itemView).setCardElevation(item.selected ? com.bumptech.glide.e_2.q(context, 3) : 0f);

            // Set the background color from the selection state, except for the izzy theme
            if (!"izzy".equals(AppUtils.getNightMode(context))) {

                // Selected rows take the colorAccent38 attribute and the others cardHint; the
                // result goes through getColor before it paints the background view.
                int backgroundColor = item.selected ? com.bumptech.glide.c_2.r(context, R.attr.colorAccent38) : com.bumptech.glide.c_2.r(context, R.attr.cardHint);
                itemView.findViewById(R.id.background).setBackgroundColor(context.getColor(backgroundColor));
            }
        }


    }
    
    /**
     * Only TaggedValue payloads act, and only if the row has a btnAction view; unknown tags or
     * value types are ignored. Long values are narrowed to int, so they must fit in int range.
     */
    public void updateFromPayload(Object payload) {
        View view = itemView;
        // Find the action button
        AppCompatImageView btnAction = view.findViewById(R.id.btnAction);

        // Update state changes
        if (btnAction != null && payload instanceof TaggedValue) {
            TaggedValue tagged = (TaggedValue) payload;
            String key = tagged.tag;
            Object value = tagged.value;

            if ("progress".equals(key) && value instanceof Long) {
                // A progress update means playback is running, so the button shows pause.
                updateProgress((int) ((long) value));
                btnAction.setImageResource(R.drawable.ic_action_pause);
            } else if ("duration".equals(key) && value instanceof Long) {
                int duration = (int) ((long) value);
                // The value becomes a Date of that many milliseconds since the epoch, shown as
                // mm:ss; the text and the bar max change only when the duration differs from the
                // bar's current max.
                ProgressBar bar = view.findViewById(R.id.progressSeek);
                TextView txtDuration = view.findViewById(R.id.txtCurrentProgress);

                // Set the tracks playback time
                if (txtDuration != null && bar.getMax() != duration)
                    txtDuration.setText(DateFormatter.format(new Date(duration), "mm:ss"));

                // Set the max seek bar progress
                if (bar != null && bar.getMax() != duration)
                    bar.setMax(duration);
            } else if ("state".equals(key) && value instanceof String) {
                switch (value.toString()) {

                    case "playing": // Hide the loading indicator
                        setLoading(false);
                        btnAction.setImageResource(R.drawable.ic_action_pause);
                        break;

                    case "paused": // Hide the loading indicator
                        setLoading(false);
                        btnAction.setImageResource(R.drawable.ic_media_play);
                        break;

                    case "preparing": // Show a loading indicator
                        setLoading(true);
                        btnAction.setImageResource(R.drawable.ic_media_play);
                        break;

                    case "stopped": // Clears the loading indicator and resets the seek progress
                        // Stopping leaves the button icon as it was.
                        updateProgress(0);
                        setLoading(false);
                        break;

                    case "collapse": // Leave the track collapsed
                        bind(groupPosition, childPosition, presentationState, item);
                        break;

                    case "reset": // Resets the track
                        updateProgress(0);
                        bind(groupPosition, childPosition, presentationState, item);
                        // bind does not touch R.id.btnAction, so the play icon is set here after
                        // the rebind.
                        AppCompatImageView playButton =  itemView.findViewById(R.id.btnAction);
                        playButton.setImageResource(R.drawable.ic_media_play);
                        break;
                }
            }
        }
    }

    /**
     * Updates the progress bar and text views
     */
    public void updateProgress(int progress){
        // Update the seek bar progress and the duration text
        View view = itemView;
        // The seek bar and txtSmallDuration follow the playback position, while txtCurrentProgress
        // holds the total from the duration payload.
        ProgressBar bar = view.findViewById(R.id.progressSeek);
        TextView txtDuration = view.findViewById(R.id.txtSmallDuration);
        if (bar != null) bar.setProgress(progress);
        if (txtDuration != null) txtDuration.setText(DateFormatter.format(new Date(progress), "mm:ss"));
    }

    public void setLoading(boolean isLoading){
        // Switch between the action button and the loading animation
        View view = itemView;
        
        View btnAction = view.findViewById(R.id.btnAction);
        RippleRelativeLayout loadingLayou = view.findViewById(R.id.animationLayout);

        // Acts only when both views exist and the ripple's started flag differs from the request,
        // so asking twice for the same state does nothing.
        if (btnAction != null && loadingLayou != null && loadingLayou.started != isLoading) {
            if (isLoading) {
                // INVISIBLE keeps the button's space, so the row does not shift while the ripple
                // shows.
                btnAction.setVisibility(View.INVISIBLE);
                loadingLayou.setVisibility(View.VISIBLE);
                loadingLayou.startRippling();
            } else {
                btnAction.setVisibility(View.VISIBLE);
                // Hide the loading indicator
                loadingLayou.setVisibility(View.INVISIBLE);
                // Ending the animator set and clearing started lets the next setLoading(true) pass
                // the guard again.
                if (loadingLayou.started) {
                    loadingLayou.animatorSet.end();
                    loadingLayou.started = false;
                }
            }
        }
    }
}
