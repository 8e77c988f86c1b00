/*
 * Feeds an expandable list of payment channels: each group is a PayChannel and its children are
 * that channel's child channels. Groups and children show a name and, when the channel's payee
 * value is non-zero, a formatted amount tip; groups also show an extra notice for one pay type
 * while the wallet is not activated. A single selection, a group index plus a child index set
 * through setFocusItem, decides which one row gets the highlighted background.
 */
package com.elnerel.yxcz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.AbstractActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.Logger;

import java.util.List;

public final class PaymentAdapter extends BaseExpandableListAdapter {

    private List groups;

    private LayoutInflater inflater;
    private Context context;
    private MyApplication app;

    /**
     * Both start at 0, so until setFocusItem is called the first child of the first group is drawn
     * as selected; a child index of -1 selects the group row itself.
     */
    private int selectedGroup;
    private int selectedChild;

    public PaymentAdapter(Context context, List groups) {
        this.context = context;
        // The context must be an AbstractActivity whose application is a MyApplication; the
        // application is kept so getGroupView can check the wallet state.
        app = (MyApplication) ((AbstractActivity) context).getApplication();
        inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    /**
     * Stores the new selection and redraws, so the old highlight is cleared and the new one drawn;
     * pass childPos -1 to highlight a group.
     */
    public final void setFocusItem(int groupPos, int childPos) {
        Logger.logMessage("setFocusItem groupPos:" + groupPos + " childPos:" + childPos);
        selectedChild = childPos;
        selectedGroup = groupPos;

        notifyDataSetChanged();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        List childs = ((PayChannel) groups.get(groupPosition)).getChildChannel();
        return childs.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        PayChannel child = (PayChannel) getChild(groupPosition, childPosition);
        PaymentChildViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_child, null);
            holder = new PaymentChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            holder.amount = (TextView) convertView.findViewById(R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (PaymentChildViewHolder)convertView.getTag();
        }
        holder.title.setText(child.getChannelName());
        Logger.logMessage("getChildView--payee:" + child.getPayee());
        // Null and 0 both hide the tip. The payee is shown in thousandths: 1500 formats as 1.5
        // into payment_order_tip and -2500 as 2.5 into payment_order_tip_2, so the sign picks the
        // wording and the number shown is positive.
        if (child.getPayee() != null && child.getPayee() != 0) {
            String desc = null;
            if (child.getPayee() > 0) {
                desc = String.format(context.getResources().getString(R.string.payment_order_tip),
                        ((float) child.getPayee()) / 1000);
            } else
                desc = String.format(context.getResources().getString(R.string.payment_order_tip_2),
                        Math.abs(((float) child.getPayee()) / 1000));
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setText(desc);
        } else {
            // GONE removes the tip's space, so a child row without an amount is shorter.
            holder.amount.setVisibility(View.GONE);
        }
        // Each recycled child sets its background again, so a row that was highlighted before
        // turns white when it no longer matches the selection.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            convertView.setBackgroundResource(R.drawable.payment_select_bg);
        } else{
            convertView.setBackgroundColor(Color.WHITE);
        }
        Logger.logMessage("getChildView--");
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((PayChannel) groups.get(groupPosition)).getChildChannel().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        PayChannel group = (PayChannel) groups.get(groupPosition);
        // Group rows are inflated fresh on every call and convertView is not reused, so no holder
        // is needed here.
        convertView = inflater.inflate(R.layout.listitem_group, null);

        TextView txt = (TextView) convertView.findViewById(R.id.text1);
        txt.setText(group.getChannelName());

        txt = (TextView) convertView.findViewById(R.id.text2);
        // Same payee rule as for child rows, except that a missing tip is INVISIBLE and keeps its
        // space in the group row.
        if (group.getPayee() != null && group.getPayee() != 0) {
            String desc = null;
            if (group.getPayee() > 0) {
                desc = String.format(context.getResources().getString(R.string.payment_order_tip),
                        ((float) group.getPayee()) / 1000);
            } else
                desc = String.format(context.getResources().getString(R.string.payment_order_tip_2),
                        Math.abs(((float) group.getPayee()) / 1000));
            txt.setText(desc);
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.INVISIBLE);
        }

        txt = (TextView) convertView.findViewById(R.id.text3);
        // The pay type must equal the whole string "PT001,PT002"; the notice shows only for that
        // value while the wallet is not activated.
        if (group.getPayType() != null && "PT001,PT002".equals(group.getPayType()) && !app.isWalletActivated()) {
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
        
        // A group is highlighted only when it is selected itself, not one of its children
        if(selectedGroup == groupPosition && selectedChild == -1){
            convertView.setBackgroundResource(R.drawable.payment_select_bg);
        }else{
            convertView.setBackgroundResource(R.drawable.payment_group_bg);
        }

        Logger.logMessage("getGroupView--");
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so the list reports clicks on each child row.
        return true;
    }
}
