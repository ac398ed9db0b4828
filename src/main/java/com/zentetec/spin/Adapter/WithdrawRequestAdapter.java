/*
 * Lists withdrawal requests from four parallel lists. mobile gives the row count, and each
 * position shows its date, mobile number, amount and a status label. Rows are inflated once and
 * recycled through a MyViewHolder in the view's tag, and the status code picks both the label text
 * and its colour.
 */
package com.zentetec.spin.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentetec.spin.R;

import java.util.ArrayList;

public class WithdrawRequestAdapter extends BaseAdapter {
    ArrayList<String> mobile,amount,status,pay_datetime;
    Context context;
    LayoutInflater inflater;
    /**
     * The parameter order is mobile, amount, status, pay_datetime. The lists are kept by
     * reference, so a caller that later changes them changes what the rows show.
     */
    public WithdrawRequestAdapter(ArrayList<String> mobile, ArrayList<String> amount,ArrayList<String> status, ArrayList<String> pay_datetime, Context context)
    {
        this.mobile=mobile;
        this.amount=amount;
        this.status=status;
        this.pay_datetime=pay_datetime;
        this.context=context;
        inflater= LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mobile.size();
    }

    @Override
    public Object getItem(int position) {
        return mobile.get(position);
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
            convertView=inflater.inflate(R.layout.item_withdraw_request,parent,false);
            holder=new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder= (MyViewHolder) convertView.getTag();
        }
        holder.tvDate.setText(pay_datetime.get(position));
        holder.tvMob.setText(mobile.get(position));
        holder.tvAmount.setText(amount.get(position));


        // "0" maps to red Decline, "1" to green Success and "2" to yellow Pending, so a code of
        // "1" gives a green "Success". Any other value leaves tvStatus untouched, so a recycled
        // row keeps the previous row's label and colour. A null code throws NullPointerException.
        if (status.get(position).equals("0"))
        {
            holder.tvStatus.setText("Decline");
            holder.tvStatus.setTextColor(Color.RED);
        }
        else if (status.get(position).equals("1"))
        {
            holder.tvStatus.setText("Success");
            holder.tvStatus.setTextColor(Color.GREEN);
        }
        else if (status.get(position).equals("2"))
        {
            holder.tvStatus.setText("Pending");
            holder.tvStatus.setTextColor(Color.YELLOW);
        }


        return convertView;
    }
    /**
     * Holds the four TextViews, found once per inflated row.
     */
    public class MyViewHolder
    {
        TextView tvDate,tvMob,tvAmount,tvStatus;


        public MyViewHolder(View v) {
            tvDate=v.findViewById(R.id.tvDate);
            tvMob=v.findViewById(R.id.tvMob);
            tvAmount=v.findViewById(R.id.tvAmount);
            tvStatus=v.findViewById(R.id.tvStatus);



        }
    }
}
