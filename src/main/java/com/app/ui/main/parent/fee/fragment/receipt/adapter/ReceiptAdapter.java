/*
 * Binds payment receipts as rows of number, date and amount. Each bind tags the download area with
 * the row's position and makes the holder its click listener. onClick reads the tag back and
 * reports that position and the view to the item-click handling.
 */
package com.app.ui.main.parent.fee.fragment.receipt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ReceiptModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

/**
 * Payment receipts; a tap on a row's download area goes to the list's click support.
 */
public class ReceiptAdapter extends AppBaseRecycleAdapter {

    private final List<ReceiptModel> list;

    public ReceiptAdapter(List<ReceiptModel> list) {
        this.list = list;
    }

    public ReceiptModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_receipt));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_receipt_no;
        private final TextView tv_receipt_date;
        private final TextView tv_amount;
        private final LinearLayout ll_download;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_receipt_no = itemView.findViewById(R.id.tv_receipt_no);
            tv_receipt_date = itemView.findViewById(R.id.tv_receipt_date);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            ll_download = itemView.findViewById(R.id.ll_download);
        }

        @Override
        public void setData(int position) {
            // Rewritten on every bind, because a reused holder would otherwise report its old
            // position.
            ll_download.setTag(position);
            // Set before the null check, so even a row with no receipt keeps a working download
            // tap.
            ll_download.setOnClickListener(this);

            ReceiptModel data = list.get(position);
            if (data == null) return;

            tv_receipt_no.setText(data.getReceiptNo());
            tv_receipt_date.setText(data.getReceiptDate());
            tv_amount.setText(data.getAmountText());
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in setData, and the clicked view goes along with it.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
