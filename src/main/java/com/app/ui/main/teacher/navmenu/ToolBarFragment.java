package com.app.ui.main.teacher.navmenu;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;

/**
 * The bar on top of each teacher screen: the menu button, the screen's title (its label until the
 * screen sets one), the cart count and, on a screen with the student drawer, the button that opens
 * it; taps on the buttons go to the screen.
 */
public class ToolBarFragment extends AppBaseFragment {

    private TextView tv_header_name, tv_cart_count;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_toolbar_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_header_name = getView().findViewById(R.id.tv_header_name);
        tv_cart_count = getView().findViewById(R.id.tv_cart_count);
        View rl_student_selection = getView().findViewById(R.id.rl_student_selection);
        getView().findViewById(R.id.iv_menu).setOnClickListener(this);
        rl_student_selection.setOnClickListener(this);
        // The student button shows only when the host layout has the student selection container.
        boolean hasStudentDrawer = getActivity().findViewById(R.id.fragment_student_selection) != null;
        updateViewVisibility(rl_student_selection, hasStudentDrawer ? View.VISIBLE : View.GONE);
        // The title starts as the activity's label; a screen can replace it later through
        // setHeader_name.
        setHeader_name(String.valueOf(getActivity().getTitle()));
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped when the host does not implement ToolbarFragmentInterFace.
        if (getActivity() instanceof ToolbarFragmentInterFace)
            ((ToolbarFragmentInterFace) getActivity()).onToolbarItemClick(view);
    }

    /**
     * Call only after initializeComponent; until then the text view is null.
     */
    public void setHeader_name(String name) {
        tv_header_name.setText(name);
    }

    public void setCartTotal(int cartTotal) {
        tv_cart_count.setText(String.valueOf(cartTotal));
        // The count is hidden at zero or below, so an empty cart shows no badge.
        updateViewVisibility(tv_cart_count, cartTotal > 0 ? View.VISIBLE : View.GONE);
    }

    public interface ToolbarFragmentInterFace {
        void onToolbarItemClick(View view);
    }
}
