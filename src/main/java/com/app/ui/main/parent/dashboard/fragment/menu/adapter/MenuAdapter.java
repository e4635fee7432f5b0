/*
 * Binds a list of web links into a recycler list, one icon-and-name row per entry, with the row
 * layout inflated by the base adapter.
 */
package com.app.ui.main.parent.dashboard.fragment.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.WebLinkModel;

import java.util.List;

/**
 * The institute's web links on the home menu, each with its icon and name.
 */
public class MenuAdapter extends AppBaseRecycleAdapter {

    private final List<WebLinkModel> list;

    public MenuAdapter(List<WebLinkModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_menu_web));
    }

    @Override
    public int getDataCount() {
        // A null list gives a count of zero rather than failing.
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends BaseViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(int position) {
            // The icon loads through the hosting activity, so the adapter must sit in an
            // AppBaseActivity or the cast fails. No progress view is passed, and no_image is the
            // fallback.
            WebLinkModel model = list.get(position);
            tv_name.setText(model.getName());
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_icon, null, model.getIcon(), R.drawable.no_image);
        }
    }
}
