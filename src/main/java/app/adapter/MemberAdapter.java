/*
 * Binds each Subscription in members to a row that lists its shared usages as lines, each line
 * with two buttons, plus one add button for the row. Every button goes through bind. bind captures
 * three ints: the row's position, the line's index in the shared usages (-1 for add) and an action
 * code. It passes them to the listener on a tap. Whether the subscription belongs to the provider
 * decides which number a line shows and which actions its buttons carry.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.json.Package;
import app.ui.helpers.BaseActivity;
import app.usage.Subscription;
import app.usage.UsageRecord;

import callback.SelectionListener;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import text.TextUtils2;

/**
 * The family-sharing subscriptions (FamilySharingFragment): one row a subscription with its shared
 * product and its members. Each button reports to the listener as onRangeChanged(subscription,
 * member, action): 1 add, 3 delete, 4 update (the provider's members), 5 accept, 6 decline (a
 * share offered to this number).
 */
public final class MemberAdapter extends RecyclerAdapter {
    public final BaseActivity context;
    public List members;
    public SelectionListener listener;

    public MemberAdapter(BaseActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(R.layout.member_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        Subscription subscription = (Subscription) members.get(position);
        Package product = subscription.getSharedProduct();
        TextView title = holder.itemView.findViewById(R.id.member_title);
        title.setText(product.name != null ? product.name.getText(AppDelegate.getInstance().getLanguage()) : product.getCode());

        List usages = subscription.getSharedUsages();
        LinearLayout list = holder.itemView.findViewById(R.id.member_list);
        // Holders are reused, so the lines of an earlier binding are cleared first. Without this,
        // a recycled row would keep its old lines and add the new ones after them.
        list.removeAllViews();
        for (int i = 0; i < usages.size(); i++) {
            UsageRecord usage = (UsageRecord) usages.get(i);
            View line = LayoutInflater.from(context).inflate(R.layout.member_line, list, false);
            TextView number = line.findViewById(R.id.member_number);
            Button edit = line.findViewById(R.id.member_edit);
            Button remove = line.findViewById(R.id.member_remove);
            // The provider sees each member's number (usageMsisdn) with update and delete. A
            // member sees the provider's number (providerMsisdn) with accept and decline.
            if (subscription.provider) {
                number.setText(TextUtils2.formatPhoneNumber(usage.usageMsisdn));
                bind(edit, R.string.update_member, position, i, 4);
                bind(remove, R.string.delete_member, position, i, 3);
            } else {
                number.setText(TextUtils2.formatPhoneNumber(usage.providerMsisdn));
                bind(edit, R.string.validate_member, position, i, 5);
                bind(remove, R.string.decline, position, i, 6);
            }
            list.addView(line);
        }

        // Members can be added by the provider while the subscription has room for them.
        Button add = holder.itemView.findViewById(R.id.member_add);
        // Example: with maxFamilyMembers 4 and 3 lines, the button shows. With 4 lines, or for a
        // subscription that is not the provider's, it is hidden.
        add.setVisibility(subscription.provider && usages.size() < subscription.maxFamilyMembers ? View.VISIBLE : View.GONE);
        // The click listener is set even when the button is hidden. Its member index is -1 because
        // adding concerns no existing line.
        bind(add, R.string.add_member, position, -1, 1);
    }

    public final void bind(Button button, int text, final int position, final int member, final int action) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so whichever listener is set then gets
                // the call.
                if (listener != null) listener.onRangeChanged(position, member, action);
            }
        });
    }
}
