/*
 * Binds chat messages to list rows from parallel lists that share one index. msg gives the row
 * count, and each position reads its text, timestamp and sender flag from the same index in the
 * other lists. getView reuses a recycled row through a MyViewHolder kept in the view's tag, then
 * shows one of two containers in that row depending on the sender flag.
 */
package com.zentetec.spin.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetec.spin.R;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> msg;
    ArrayList<String> dateTime;
    ArrayList<String> chatadmin;
    ArrayList<String> chatuser;
    LayoutInflater inflater;

    /**
     * The lists are stored by reference, not copied. dateTime and chatuser must be at least as
     * long as msg, or getView throws IndexOutOfBoundsException.
     */
    public ChatAdapter(Context context, ArrayList<String> msg, ArrayList<String> dateTime,ArrayList<String> chatuser,ArrayList<String> chatadmin)
    {
        this.context=context;
        this.msg=msg;
        this.dateTime=dateTime;
        this.chatadmin=chatadmin;
        this.chatuser=chatuser;
        inflater= LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        Log.e("Size Chat",msg.size()+"*");
        return msg.size();
    }

    @Override
    public Object getItem(int position) {
        return msg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView==null)
        {
            convertView=inflater.inflate(R.layout.list_item_chat_even,parent,false);
            holder=new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder= (MyViewHolder) convertView.getTag();
        }


        // A flag of "1" fills the user container, and any other value, including "", fills the
        // admin one. For example, chatuser = ["1","0"] gives a user row and then an admin row.
        // Both branches set the visibility of both containers because a recycled row may still
        // show the other one. A null flag throws NullPointerException.
        if (chatuser.get(position).equals("1"))
        {
            holder.admin.setVisibility(View.GONE);
            holder.tvmsg.setText(msg.get(position));
            holder.datetime.setText(dateTime.get(position));
            holder.user.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.user.setVisibility(View.GONE);
            holder.tvmsg1.setText(msg.get(position));
            holder.datetime1.setText(dateTime.get(position));
            holder.admin.setVisibility(View.VISIBLE);

        }

        return convertView;
    }
    /**
     * Caches the row's six child views, found once when the row is inflated, so rebinding a
     * recycled row skips findViewById.
     */
    public class MyViewHolder
    {
        TextView tvmsg,datetime,tvmsg1,datetime1;
        LinearLayout user,admin;


        public MyViewHolder(View v) {
            tvmsg = v.findViewById(R.id.text);
            datetime = v.findViewById(R.id.datetime);
            tvmsg1 = v.findViewById(R.id.text1);
            datetime1 = v.findViewById(R.id.datetime1);
            user = v.findViewById(R.id.user);
            admin = v.findViewById(R.id.admin);

        }


    }
}
