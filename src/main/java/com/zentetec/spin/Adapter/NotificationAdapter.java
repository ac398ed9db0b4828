/*
 * Backs a list view of notifications from two parallel string lists, one row per entry showing its
 * text and its date. getView inflates item_notification only when no row can be reused, keeps the
 * row's two text views in a MyViewHolder stored as the row's tag, and then fills both views from
 * the lists at the row's position.
 */
package com.zentetec.spin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentetec.spin.R;

import java.util.ArrayList;

/**
 * Row count follows notification. notificationDate is read at the same position and must be at
 * least as long.
 */
public class NotificationAdapter extends BaseAdapter {
    /**
     * These are the caller's own list objects, not copies, and getView reads them again for every
     * row it binds.
     */
    ArrayList<String> notification,notificationDate;
    Context context;
    LayoutInflater inflater;
    public NotificationAdapter(ArrayList<String> notification, ArrayList<String> notificationDate, Context context)
    {
        this.notification=notification;
        this.notificationDate=notificationDate;
        this.context=context;
        inflater= LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return notification.size();
    }

    @Override
    public Object getItem(int position) {
        return notification.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A null convertView means no row is available to reuse, so a new row is inflated and its
        // holder is attached as the tag. A recycled row already carries its holder, which saves
        // the two findViewById lookups.
        if (convertView==null)
        {
            convertView=inflater.inflate(R.layout.item_notification,parent,false);
            holder=new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder= (MyViewHolder) convertView.getTag();
        }
        holder.tvNotification.setText(notification.get(position));
        holder.tvDate.setText(notificationDate.get(position));

        return convertView;
    }
    public class MyViewHolder
    {
        TextView tvNotification,tvDate;

        public MyViewHolder(View v) {
            tvNotification=v.findViewById(R.id.tvNotification);
            tvDate=v.findViewById(R.id.tvDate);
        }
    }
}
