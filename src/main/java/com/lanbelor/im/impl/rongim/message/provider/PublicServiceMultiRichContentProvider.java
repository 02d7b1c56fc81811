/*
 * Renders a public-service message that carries several rich items. The first item fills a header
 * title and image, and each later item becomes a row in an embedded ListView. Each bind installs a
 * fresh adapter over a copy of the items and wires row taps to open the matching item's URL
 * through a web view intent action. It then sets the item view's height to the header height,
 * measured once on first bind, plus the summed measured heights of all rows.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.RichContentItem;

import java.util.ArrayList;

@ProviderTag(messageContent = PublicServiceMultiRichContentMessage.class,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showPortrait = false)
public class PublicServiceMultiRichContentProvider extends BaseMessageProvider<PublicServiceMultiRichContentMessage> {

    /**
     * Empty override, so this provider does no work in the bindView hook.
     */
    @Override
    public void bindView(ViewGroup parent, RMessageModel model) {
    }

    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_item_public_service_multi_rich_content_message;
    }

    @Override
    protected void bindContent(View view, PublicServiceMultiRichContentMessage content) {
        MultiRichContentViewHolder holder = (MultiRichContentViewHolder) view.getTag();

        if (holder == null) {
            holder = new MultiRichContentViewHolder();
            holder.listView = (ListView) view.findViewById(R.id.rc_list);
            holder.imageView = (AsyncImageView) view.findViewById(R.id.rc_img);
            holder.titleView = (TextView) view.findViewById(R.id.rc_txt);
            // Both measure specs are 0, which means UNSPECIFIED with no size hint, so the view
            // reports its natural height before this bind sets any adapter; that value is cached
            // as contentHeight and reused on every later bind of this view.
            view.measure(0, 0);
            holder.contentHeight = view.getMeasuredHeight();
            view.setTag(holder);
        }

        final ArrayList<RichContentItem> messages = content.getMessages();

        // With no items the header keeps whatever title and image the view already had.
        if (messages.size() > 0) {
            holder.titleView.setText(messages.get(0).getTitle());
            holder.imageView.setResource(messages.get(0).getImageUrl(), 0);
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Row 0 of the adapter is item 1 of messages, because item 0 is shown in the header.
        holder.listView.setAdapter(new RichContentListAdapter(view.getContext(), messages));

        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The row position is shifted by one for the same reason, so tapping row 0 opens
                // the URL of messages item 1.
                String url = messages.get(position + 1).getUrl();

                Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                // setPackage limits resolution of the action to components in this app's own
                // package.
                intent.setPackage(view.getContext().getPackageName());
                intent.putExtra("url", url);
                view.getContext().startActivity(intent);
            }
        });

        // Example: a message with 3 items shows 2 rows; if each row measures 100 px, listHeight is
        // 204 and the item height becomes contentHeight + 204.
        int listHeight = measureListHeight(holder.listView);
        params.height = holder.contentHeight + listHeight;
        view.setLayoutParams(params);
        view.requestLayout();
    }

    private int measureListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;

        // Each row is inflated anew with a null convertView and measured unconstrained, and 2 px
        // is added per row on top of its measured height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight() + 2; // Get Height
        }

        return totalHeight;
    }

    private static class MultiRichContentViewHolder {
        TextView titleView;
        AsyncImageView imageView;
        ListView listView;
        int contentHeight;
    }

    /**
     * Exposes items 1 to n-1 as rows: count is the size minus one and every lookup adds one to the
     * position.
     */
    private static class RichContentListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        ArrayList<RichContentItem> items;
        int count;

        public RichContentListAdapter(Context context, ArrayList<RichContentItem> mItems) {
            inflater = LayoutInflater.from(context);
            items = new ArrayList<>();
            // The list is copied, so later changes to the message's own list do not reach this
            // adapter.
            items.addAll(mItems);
            count = mItems.size() - 1;
        }

        @Override
        public int getCount() {
            return count;
        }

        public RichContentItem getItemAt(int position) {
            return items.size() == 0 ? null : items.get(position + 1);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            // A new row view is inflated on every call; convertView is never reused.
            View itemView = inflater.inflate(R.layout.rc_item_public_service_message, null);
            AsyncImageView imageView = (AsyncImageView) itemView.findViewById(R.id.rc_img);
            TextView textView = (TextView) itemView.findViewById(R.id.rc_txt);

            if (items.size() != 0) {
                String title = items.get(position + 1).getTitle();
                // A null title leaves the text view as the layout inflated it.
                if (title != null) {
                    textView.setText(title);
                }
                imageView.setResource(items.get(position + 1).getImageUrl(), 0);
                v = itemView;
            }

            return v;

        }
    }
}
