/*
 * Shows one row per entry of four parallel lists. username gives the row count, and each position
 * reads its name, mobile number, count text and picture URL from the same index. Rows are inflated
 * once and recycled through a MyViewHolder stored in the view's tag.
 */
package com.zentetec.spin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.spin.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NetworkLegAdapter extends BaseAdapter {
    ArrayList<String> username,mobileno,profilepic,count;
    Context context;
    LayoutInflater inflater;
    /**
     * All four lists are kept by reference. mobileno, profilepic and count must be at least as
     * long as username, or getView throws IndexOutOfBoundsException.
     */
    public NetworkLegAdapter(ArrayList<String> username, ArrayList<String> mobileno,ArrayList<String> profilepic,ArrayList<String>count,Context context)
    {
        this.username=username;
        this.mobileno=mobileno;
        this.profilepic=profilepic;
        this.count=count;
        this.context=context;
       inflater= LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return username.size();
    }

    @Override
    public Object getItem(int position) {
        return username.get(position);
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
            convertView=inflater.inflate(R.layout.item_list_nework,parent,false);
            holder=new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder= (MyViewHolder) convertView.getTag();
        }

        holder.tvusername.setText(username.get(position));
        holder.tvusermono.setText(mobileno.get(position));
        holder.tvcount.setText(count.get(position));
        // Picasso loads the picture URL asynchronously on every bind. Loading into the recycled
        // ImageView replaces any earlier pending load aimed at that same view.
        Picasso.with(context).load(profilepic.get(position)).into(holder.ivpropic);

        return convertView;
    }
    /**
     * Holds the row's four child views, looked up once per inflated row.
     */
    public class MyViewHolder
    {
        TextView tvusername,tvusermono,tvcount;
        ImageView ivpropic;

        public MyViewHolder(View v) {
            tvusername=v.findViewById(R.id.tvusername);
            tvusermono=v.findViewById(R.id.tvusermono);
            tvcount=v.findViewById(R.id.tvcount);
            ivpropic=v.findViewById(R.id.ivpropic);

        }
    }
}
