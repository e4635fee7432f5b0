/*
 * Wires the views of its layout to a single Properties listener: each child of ll_colors and both
 * seek bars report to it. Nothing is sent until setPropertiesChangeListener has been called.
 */
package com.app.imageEditer;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.R;
import com.app.appbase.AppBaseBottomSheetDialogFragment;

/**
 * The brush's properties as a bottom sheet: a tap on a colour picks it, and the two bars set the
 * opacity and the size (0 to 100); each change goes to the listener.
 */
public class PropertiesBSFragment extends AppBaseBottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Null until set; every callback checks it first.
     */
    private Properties properties;

    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    public void setPropertiesChangeListener(Properties properties) {
        this.properties = properties;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_bottom_properties_dialog;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Needs the view to exist already; every child of ll_colors becomes a colour button
        // handled by onClick.
        ViewGroup ll_colors = getView().findViewById(R.id.ll_colors);
        for (int i = 0; i < ll_colors.getChildCount(); i++) ll_colors.getChildAt(i).setOnClickListener(this);
        ((SeekBar) getView().findViewById(R.id.sb_opacity)).setOnSeekBarChangeListener(this);
        ((SeekBar) getView().findViewById(R.id.sb_size)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only children whose background is a ColorDrawable report a colour; all others are
        // ignored.
        if (properties != null && view.getBackground() instanceof ColorDrawable)
            properties.onColorChanged(((ColorDrawable) view.getBackground()).getColor());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (properties == null) return;
        // Any bar other than sb_opacity counts as the size bar. fromUser is not checked, so
        // progress set in code is reported too.
        if (seekBar.getId() == R.id.sb_opacity) properties.onOpacityChanged(progress);
        else properties.onBrushSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
