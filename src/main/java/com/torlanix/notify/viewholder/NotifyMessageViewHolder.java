/*
 * Binds one NotifyMessage to a list row, showing its content and, when it has one, its send time
 * formatted for the device locale.
 */
package com.torlanix.notify.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.module.base.views.adapter.BaseViewHolder;

import java.text.DateFormat;
import java.util.Date;

/**
 * Row of the notification list: the message text and when it was sent.
 */
public final class NotifyMessageViewHolder extends BaseViewHolder<NotifyMessage> {

    private final TextView contentView;
    private final TextView dateView;

    public NotifyMessageViewHolder(View itemView) {
        super(itemView);
        contentView = (TextView) itemView.findViewById(R.id.notify_item_content);
        dateView = (TextView) itemView.findViewById(R.id.notify_item_date);
    }

    @Override
    public void onBind(NotifyMessage message, int position) {
        contentView.setText(message.Content);
        // The else branch clears the date, since a reused row would otherwise still show the
        // previous message's time.
        if (message.DateTime != null) {
            // getTimeLong is handed to new Date as milliseconds; the date part is formatted MEDIUM
            // and the time part SHORT, in the default locale.
            dateView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(new Date(message.DateTime.getTimeLong())));
        } else {
            dateView.setText("");
        }
    }
}
