/*
 * Draws an examination's per-subject percents as a polyline on a custom view. The fragment keeps
 * the model it is given and hands it to the view on creation and on later setData calls, so either
 * order works. The view copies the results, redraws on each change and places each point through
 * point().
 */
package com.app.ui.main.parent.line_graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.model.ExaminationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A line graph of the percent scored in each subject of the examination it is given.
 */
public class GraphFragment extends Fragment {

    private LineGraphView graphView;
    private ExaminationModel examinationModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        graphView = new LineGraphView(inflater.getContext());
        graphView.setData(examinationModel);
        return graphView;
    }

    public void setData(ExaminationModel examinationModel) {
        this.examinationModel = examinationModel;
        if (graphView != null) graphView.setData(examinationModel);
    }

    static class LineGraphView extends View {

        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<ExaminationModel.ResultModel> results = new ArrayList<>();
        private String title = "";

        LineGraphView(Context context) {
            super(context);
            // Sizes are in dp multiplied by density; the view asks for at least 120 dp of height.
            float density = getResources().getDisplayMetrics().density;
            linePaint.setColor(Color.parseColor("#1565C0"));
            linePaint.setStrokeWidth(2 * density);
            textPaint.setColor(Color.parseColor("#212121"));
            textPaint.setTextSize(11 * density);
            setMinimumHeight(Math.round(120 * density));
        }

        void setData(ExaminationModel model) {
            results.clear();
            // A null model clears both the graph and the title.
            title = model == null ? "" : model.getName();
            if (model != null && model.getResult() != null) results.addAll(model.getResult());
            invalidate();
        }

        /**
         * The point of result i: subjects spread evenly across, 0 to 100 percent from bottom to top.
         */
        float[] point(int i, float left, float top, float width, float height) {
            // With one result the point sits in the middle; otherwise the first is at the left
            // edge and the last at the right. For example, with 3 results, left 22 and width 300,
            // x is 22, 172 and 322.
            float x = results.size() == 1 ? left + width / 2 : left + width * i / (results.size() - 1);
            // Clamped so out-of-range values stay inside the plot. For example, with top 22 and
            // height 200, 75 percent gives y = 22 + 200 × 0.25 = 72.
            double per = Math.max(0, Math.min(100, results.get(i).getPer()));
            return new float[]{x, (float) (top + height * (1 - per / 100))};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The padding is twice the text size, and the plot height also leaves one text line at
            // the bottom for subject labels.
            float pad = textPaint.getTextSize() * 2;
            float left = pad, top = pad, width = getWidth() - 2 * pad, height = getHeight() - 2 * pad - textPaint.getTextSize();
            canvas.drawText(title, left, textPaint.getTextSize(), textPaint);
            float[] last = null;
            for (int i = 0; i < results.size(); i++) {
                float[] p = point(i, left, top, width, height);
                if (last != null) canvas.drawLine(last[0], last[1], p[0], p[1], linePaint);
                canvas.drawCircle(p[0], p[1], linePaint.getStrokeWidth() * 2, linePaint);
                String label = results.get(i).getSubject();
                // Each label is centred under its point, on a baseline half a text size above the
                // bottom edge.
                canvas.drawText(label, p[0] - textPaint.measureText(label) / 2, getHeight() - textPaint.getTextSize() / 2, textPaint);
                last = p;
            }
        }
    }
}
