/*
 * Drives the syllabus screen from two server calls: one loads the classes, sections, subjects and
 * chapters of the teacher's branch into drop, the other loads the topics of the chosen class,
 * section and chapter into list, which the adapter shares. The pickers are chained: sections and
 * subjects are filtered by the chosen class and chapters by the chosen subject, and each pick
 * clears the choices below it and reloads the topics. The topic and video-link dialogs receive the
 * chosen ids as JSON, and a positive result triggers a reload. A teacher update refetches both
 * calls.
 */
package com.app.ui.main.teacher.sylabus_update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.ChapterListModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.SyllabusTeacherRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.app.model.teacher.webresponsemodel.SyllabusTeacherResponseModel;
import com.app.model.teacher.webresponsemodel.TeacherDropResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ChapterSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SyllabusUpdateDialog;
import com.app.ui.dialogs.teacher.VideoLinkDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.sylabus_update.adapter.SyllabusUpdateAdapter;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's syllabus: class, section, subject and chapter pick the chapter whose topics are
 * listed; a tap on a topic opens it to update or delete, and a button adds a video link to the
 * chapter. Each choice keeps its model in its view's tag.
 */
public class SyllabusUpdateActivity extends TeacherBaseActivity {

    private TextView tv_class_name, tv_section_name, tv_subject_name, tv_chapter_name;
    private SyllabusUpdateAdapter adapter;
    /**
     * Shared by reference with the adapter and the item click listener, so it is cleared and
     * filled in place and never replaced.
     */
    private final List<SyllabusUpdateTeacher> list = new ArrayList<>();
    /**
     * Starts as an empty model so drop is never null before the first reply; a successful reply
     * replaces it whole.
     */
    private TeacherDropResponseModel.DataModel drop = new TeacherDropResponseModel.DataModel();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_syllabus_update_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        addHeaderFragment();
        tv_class_name = findViewById(R.id.tv_class_name);
        tv_section_name = findViewById(R.id.tv_section_name);
        tv_subject_name = findViewById(R.id.tv_subject_name);
        tv_chapter_name = findViewById(R.id.tv_chapter_name);
        tv_class_name.setOnClickListener(this);
        tv_section_name.setOnClickListener(this);
        tv_subject_name.setOnClickListener(this);
        tv_chapter_name.setOnClickListener(this);
        findViewById(R.id.tv_add_video_link).setOnClickListener(this);

        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new SyllabusUpdateAdapter(list);
        recycler_view.setAdapter(adapter);
        // The position indexes list directly, which matches the rows because the adapter draws
        // from the same list.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener((recyclerView, position, v) -> openTopic(list.get(position)));

        // Topics are not fetched here, because getTopics needs a chosen chapter and none is chosen
        // yet.
        getSyllabusDrop();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Both calls read the teacher's current branch and session; getTopics does nothing until
        // the pickers are filled.
        getSyllabusDrop();
        getTopics();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_class_name:
                // Picking a class clears section, subject and chapter, since each of those lists
                // was filtered by the old class.
                choose(new ClassSelectionDialog(), drop.getClassList(), tv_class_name, tv_section_name, tv_subject_name, tv_chapter_name);
                break;
            case R.id.tv_section_name:
                List<SectionListModel> sections = new ArrayList<>();
                // Only sections of the chosen class are offered; with no class chosen the list
                // stays empty, so a section can never be picked before a class.
                for (SectionListModel model : drop.getSectionList())
                    if (tv_class_name.getTag() != null && model.getClassId().equals(((ClassListModel) tv_class_name.getTag()).getId()))
                        sections.add(model);
                choose(new SectionSelectionDialog(), sections, tv_section_name);
                break;
            case R.id.tv_subject_name:
                List<SubjectListModel> subjects = new ArrayList<>();
                for (SubjectListModel model : drop.getSubjectList())
                    if (tv_class_name.getTag() != null && model.getClassId().equals(((ClassListModel) tv_class_name.getTag()).getId()))
                        subjects.add(model);
                DataDialog<SubjectListModel> subjectDialog = new DataDialog<>();
                subjectDialog.setTitle("Select subject");
                // A new subject clears the chapter, whose list depends on the subject; the section
                // does not depend on the subject and stays.
                choose(subjectDialog, subjects, tv_subject_name, tv_chapter_name);
                break;
            case R.id.tv_chapter_name:
                List<ChapterListModel> chapters = new ArrayList<>();
                // Keeps only chapters of the chosen subject; with no subject chosen the list is
                // empty.
                for (ChapterListModel model : drop.getChepterList())
                    if (tv_subject_name.getTag() != null && model.getSubjectId().equals(((SubjectListModel) tv_subject_name.getTag()).getId()))
                        chapters.add(model);
                choose(new ChapterSelectionDialog(), chapters, tv_chapter_name);
                break;
            case R.id.tv_add_video_link:
                addVideoLink();
                break;
        }
    }

    /**
     * Shows the choices in the dialog; a pick is kept in the view's tag and clears the choices
     * that depend on it, then the topics load if all is chosen.
     */
    private <T> void choose(DataDialog<T> dialog, List<T> items, TextView textView, TextView... cleared) {
        dialog.setDataList(items);
        // items is the same filtered list shown in the dialog, so position indexes it directly.
        dialog.setOnItemSelectedListeners(position -> {
            dialog.dismiss();
            // Clears both tag and text, so getChapterTemplate treats these choices as missing
            // until they are picked again.
            for (TextView view : cleared) {
                view.setTag(null);
                view.setText("");
            }
            textView.setTag(items.get(position));
            textView.setText(items.get(position).toString());
            // The old topics are emptied at once so stale rows never show under a new choice;
            // getTopics refills them only when class, section and chapter are all set.
            list.clear();
            adapter.notifyDataSetChanged();
            getTopics();
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /** The chosen chapter's ids for the dialogs, or null while a choice is missing. */
    private UpdateSyllabusRequestModel getChapterTemplate() {
        // The class tag is not checked: a section can only come from the chosen class's list, and
        // a new class clears the section, so a section tag implies a class tag. For example, with
        // class and section picked but no chapter, this returns null.
        if (tv_section_name.getTag() == null || tv_chapter_name.getTag() == null) return null;
        UpdateSyllabusRequestModel template = new UpdateSyllabusRequestModel();
        template.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        template.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        template.ChepterId = ((ChapterListModel) tv_chapter_name.getTag()).getId();
        return template;
    }

    private void openTopic(SyllabusUpdateTeacher topic) {
        UpdateSyllabusRequestModel template = getChapterTemplate();
        // The topic's own id goes into the template so the dialog acts on that topic.
        template.Id = topic.getId();
        Bundle bundle = new Bundle();
        // "DATA" carries the topic and "DATA1" the chosen ids, both as JSON for the dialog to read
        // back.
        bundle.putString("DATA", new Gson().toJson(topic));
        bundle.putString("DATA1", new Gson().toJson(template));
        SyllabusUpdateDialog dialog = SyllabusUpdateDialog.getInstance(bundle);
        dialog.setOnClickListener((d, code) -> {
            dialog.dismiss();
            // Only the positive button reloads the topics; any other code just closes the dialog.
            if (code == DialogInterface.BUTTON_POSITIVE) getTopics();
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addVideoLink() {
        UpdateSyllabusRequestModel template = getChapterTemplate();
        if (template == null) {
            showErrorMsg("Please select chapter.");
            return;
        }
        Bundle bundle = new Bundle();
        // Only the ids are passed; this dialog receives no topic.
        bundle.putString("DATA1", new Gson().toJson(template));
        VideoLinkDialog dialog = VideoLinkDialog.getInstance(bundle);
        dialog.setOnClickListener((d, code) -> {
            dialog.dismiss();
            if (code == DialogInterface.BUTTON_POSITIVE) getTopics();
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void getSyllabusDrop() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) return;
        TeacherDashboardRequestModel requestModel = new TeacherDashboardRequestModel();
        requestModel.branchid = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        // The activity is the callback, so the reply arrives in onWebRequestResponse under
        // ID_SYLLABUS_DROP; the progress shown above is hidden there first.
        getWebRequestHelper().getSyllabusDropTeacher(requestModel, this);
    }

    private void getTopics() {
        TeacherModel teacherModel = getTeacherModel();
        UpdateSyllabusRequestModel template = getChapterTemplate();
        // Returns without a request while no teacher is stored or while class, section or chapter
        // is unchosen, as right after a class change.
        if (teacherModel == null || template == null) return;
        SyllabusTeacherRequestModel requestModel = new SyllabusTeacherRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.SessionId = teacherModel.getDefaultSessionId();
        requestModel.ClassId = template.ClassId;
        requestModel.SectionId = template.SectionId;
        // No subject id is sent: the chapter was picked from the chosen subject's chapters.
        requestModel.ChepterId = template.ChepterId;
        displayProgressBar(false);
        getWebRequestHelper().getSyllabusTeacher(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        dismissProgressBar();
        // The application handles an unauthorised reply, and nothing else runs here, not even the
        // base class handler.
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);
        switch (request.getWebRequestId()) {
            case ID_SYLLABUS_DROP:
                TeacherDropResponseModel dropResponse = request.getResponsePojo(TeacherDropResponseModel.class);
                if (dropResponse != null && !dropResponse.isError() && dropResponse.getData() != null) {
                    // Picks already made stay in the views' tags even though drop is replaced; the
                    // next filtering uses the new lists.
                    drop = dropResponse.getData();
                } else if (dropResponse != null) {
                    showErrorMsg(dropResponse.getMessage());
                }
                break;
            case ID_SYLLABUS:
                SyllabusTeacherResponseModel topics = request.getResponsePojo(SyllabusTeacherResponseModel.class);
                // After a null or error reply, the current rows stay as they are.
                if (topics == null) return;
                if (topics.isError()) {
                    showErrorMsg(topics.getMessage());
                    return;
                }
                list.clear();
                // A successful reply with no data leaves an empty list.
                if (topics.getData() != null) list.addAll(topics.getData());
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
