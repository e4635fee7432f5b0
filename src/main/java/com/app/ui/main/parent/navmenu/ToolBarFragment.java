package com.app.ui.main.parent.navmenu;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;

/**
 * The bar on top of each parent screen: the menu button, the title, the current session and the
 * cart count; taps on the menu button and the session go to the screen.
 */
public class ToolBarFragment extends AppBaseFragment {

    private TextView tv_header_name, tv_current_session, tv_cart_count;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_toolbar;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_header_name = getView().findViewById(R.id.tv_header_name);
        tv_current_session = getView().findViewById(R.id.tv_current_session);
        tv_cart_count = getView().findViewById(R.id.tv_cart_count);
        getView().findViewById(R.id.iv_menu).setOnClickListener(this);
        getView().findViewById(R.id.ll_current_session).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hosts that don't implement ToolbarFragmentInterFace get no clicks. The passed view tells
        // the host which item was tapped, iv_menu or ll_current_session.
        if (getActivity() instanceof ToolbarFragmentInterFace)
            ((ToolbarFragmentInterFace) getActivity()).onToolbarItemClick(view);
    }

    public void setHeader_name(String name) {
        tv_header_name.setText(name);
    }

    public void setCurrentSession(String session) {
        tv_current_session.setText(session);
    }

    public void setCartTotal(int cartTotal) {
        tv_cart_count.setText(String.valueOf(cartTotal));
        // The count is hidden at zero or below: 0 hides it, while 3 shows "3".
        updateViewVisibility(tv_cart_count, cartTotal > 0 ? View.VISIBLE : View.GONE);
    }

    public interface ToolbarFragmentInterFace {
        void onToolbarItemClick(View view);
    }
}
