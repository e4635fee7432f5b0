/*
 * Shows chapter-by-chapter syllabus progress and videos for the current student. The flow narrows
 * a choice down and then fetches. getSyllabusDrop loads every subject, paper and chapter for the
 * student's default institute, branch and session, and runs again when the student or session
 * changes. Picking a subject filters papers and chapters by subject id. Picking a chapter calls
 * getSyllabus, which also sends the optional paper. The chosen models live in the tags of the
 * three name TextViews. The syllabus response refills the list bound to the adapter, the chapter
 * video list and the overall percentage.
 */
package com.app.ui.main.parent.syllabus_progress;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.ChapterListModel;
import com.app.model.ChapterModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.SyllabusModel;
import com.app.model.UserModel;
import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.HomeworkCountRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webrequestmodel.SyllabusRequestModel;
import com.app.model.webresponsemodel.SyllabusDropResponseModel;
import com.app.model.webresponsemodel.SyllabusResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ChapterSelectionDialog;
import com.app.ui.dialogs.DescriptionDialog;
import com.app.ui.dialogs.PaperSelectionDialog;
import com.app.ui.dialogs.SubjectSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.syllabus_progress.adapter.SyllabusProgressAdapter;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SyllabusProgressActivity extends ParentBaseActivity {

    private RecyclerView recycler_view;
    private SyllabusProgressAdapter adapter;


    CardView cv_Paper_name;
    CardView cv_topic_name;
    CardView cv_subject_name;

    LinearLayout ll_paper;
    LinearLayout ll_view_chapter_video;
    TextView tv_subject_name;
    TextView tv_Paper_name;
    TextView tv_topic_name;
    TextView tv_over_all_progress;

    /**
     * Full dropdown data from the last getSyllabusDrop response. The two Filter lists hold only
     * the entries whose subject id matches the chosen subject, and the paper and chapter dialogs
     * show those.
     */
    List<SubjectModel> subjectList = new ArrayList<>();
    List<ChapterListModel> paperList = new ArrayList<>();
    List<ChapterListModel> chapterList = new ArrayList<>();

    List<ChapterListModel> paperListFilter = new ArrayList<>();
    List<ChapterListModel> chapterListFilter = new ArrayList<>();

    /**
     * Chapter-level videos from the last syllabus response. The view-video button plays only the
     * first entry.
     */
    List<VideoLinkModel> videoList = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so clearing or refilling it followed by
     * notifyDataSetChanged changes what the rows show.
     */
    List<ChapterModel> list = new ArrayList<>();
    private FloatingActionButton iv_add_dialog;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_subject_name = findViewById(R.id.cv_subject_name);
        tv_subject_name = findViewById(R.id.tv_subject_name);

        ll_paper = findViewById(R.id.ll_paper);
        cv_Paper_name = findViewById(R.id.cv_Paper_name);
        tv_Paper_name = findViewById(R.id.tv_Paper_name);

        cv_topic_name = findViewById(R.id.cv_topic_name);
        tv_topic_name = findViewById(R.id.tv_topic_name);
        tv_over_all_progress = findViewById(R.id.tv_over_all_progress);

        ll_view_chapter_video = findViewById(R.id.ll_view_chapter_video);
        // Hidden until a drop response contains at least one paper.
        updateViewVisibility(ll_paper, View.GONE);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);

        cv_topic_name.setOnClickListener(this);
        cv_Paper_name.setOnClickListener(this);
        cv_subject_name.setOnClickListener(this);

        ll_view_chapter_video.setOnClickListener(this);


        initRecyclerView();
        // Loads the dropdown data right away, so subject choices exist before the first dialog
        // opens.
        getSyllabusDrop();

    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new SyllabusProgressAdapter(list);
        recycler_view.setAdapter(adapter);

        // Lets the list scroll together with its parent instead of on its own.
        recycler_view.setNestedScrollingEnabled(false);


        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, int position, View v) {
                ChapterModel model = adapter.getItem(position);
                if (model == null) return;

                // One listener serves both tappable parts of a row, and the id of the tapped view
                // picks the action. The details part opens a dialog only when the chapter has a
                // description.
                if (v.getId() == R.id.rl_details) {

                    if (isValidString(model.getDescription())) {
                        addDescriptionDialog(model);
                    }

                } else if (v.getId() == R.id.rl_play_video) {
                    List<VideoLinkModel> models = model.getVideoLinks();
                    if (models == null || models.size() <= 0) return;

                    // Only the first link is played even when the chapter has several.
                    VideoLinkModel modelLink = models.get(0);

                    if (modelLink == null) return;

                    Bundle bundle = new Bundle();
                    String link = modelLink.getLink();
                    if (isValidString(link)) {
                        if (URLUtil.isValidUrl(link)) {
                            // The chapter count request goes out just before the player starts,
                            // and only for a link that passes both checks.
                            getChapterCount(model);
                            bundle.putString("DATA", link);
                            // YouTube links open the YouTube player, and any other valid URL opens
                            // the web view player, both under the key "DATA".
                            if (modelLink.isYouTube()) {
                                bundle.putString("DATA", link);
                                goToYoutubePlayerActivity(bundle);

                            } else {
                                goToWebViewPlayer(bundle);
                            }
                        } else {
                            showErrorMsg("Invalid Video url");
                        }
                    } else {
                        showErrorMsg("Invalid Video url");
                    }
                }
            }
        });
    }

    private void goToWebViewPlayer(Bundle bundle) {
        Intent intent = new Intent(this, WebViewPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    private void getChapterCount(ChapterModel model) {

        UserModel userModel = getUserModel();
        if (userModel == null) return;

        HomeworkCountRequestModel requestModel = new HomeworkCountRequestModel();
        // Carries the chapter id along with the user's default institute, branch, student and
        // session ids.
        requestModel.Id = model.getId();

        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        getWebRequestHelper().getChapterCount(requestModel, this);
    }

    private void addDescriptionDialog(ChapterModel model) {
        if (model == null) return;
        Bundle bundle = new Bundle();
        // The whole chapter is passed to the dialog as a JSON string under "DATA".
        bundle.putString("DATA", new Gson().toJson(model));
        DescriptionDialog descriptionDialog = DescriptionDialog.getInstance(bundle);
        descriptionDialog.setOnClickListener(new DescriptionDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int index) {
                dialog.dismiss();
            }
        });
        descriptionDialog.show(getFm(), descriptionDialog.getClass().getSimpleName());
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cv_Paper_name:
                addPaperSelectionDialog();
                break;

            case R.id.cv_subject_name:
                addSubjectSelectionDialog();
                break;
            case R.id.cv_topic_name:
                addChapterSelectionDialog();
                break;

            case R.id.ll_view_chapter_video:

                // An empty video list, which is the case before any chapter has been loaded, makes
                // the button do nothing.
                if (videoList != null && videoList.size() > 0) {
                    VideoLinkModel modelLink = videoList.get(0);
                    if (modelLink == null) return;

                    String link = modelLink.getLink();
                    if (isValidString(link)) {
                        if (URLUtil.isValidUrl(link)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", link);

                            if (modelLink.isYouTube()) {
                                goToYoutubePlayerActivity(bundle);
                            } else {
                                goToWebViewPlayer(bundle);
                            }
                        } else {
                            showErrorMsg("Invalid Video url");
                        }
                    } else {
                        showErrorMsg("Invalid Video url");
                    }

                }

                break;


        }
    }

    private void goToYoutubePlayerActivity(Bundle bundle) {

        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    public void addSubjectSelectionDialog() {
        SubjectSelectionDialog subjectSelectionDialog = new SubjectSelectionDialog();
        subjectSelectionDialog.setDataList(subjectList);
        subjectSelectionDialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                SubjectModel subjectModel = subjectList.get(position);
                if (subjectModel != null) {
                    tv_subject_name.setText(subjectModel.getName());
                    tv_subject_name.setTag(subjectModel);
                }

                // The paper and chapter choices belong to the previous subject, so their text and
                // tags are cleared.
                tv_Paper_name.setText("");
                tv_Paper_name.setTag(null);
                tv_topic_name.setText("");
                tv_topic_name.setTag(null);

                chapterListFilter.clear();
                // Subject ids match without regard to case. For example, a chapter with subject id
                // "s1" is kept when the chosen subject's id is "S1".
                for (ChapterListModel model : chapterList) {
                    if (model.getSubjectId().equalsIgnoreCase(subjectModel.getId())) {
                        chapterListFilter.add(model);
                    }
                }


                paperListFilter.clear();
                for (ChapterListModel model : paperList) {
                    if (model.getSubjectId().equalsIgnoreCase(subjectModel.getId())) {
                        paperListFilter.add(model);
                    }
                }

                subjectSelectionDialog.dismiss();
            }
        });
        subjectSelectionDialog.show(getFm(), subjectSelectionDialog.getClass().getSimpleName());
    }


    public void addPaperSelectionDialog() {
        PaperSelectionDialog paperSelectionDialog = new PaperSelectionDialog();
        // Lists only the papers for the chosen subject. If no subject has been picked since the
        // last drop response, the list is empty.
        paperSelectionDialog.setDataList(paperListFilter);
        paperSelectionDialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                ChapterListModel paperModel = paperListFilter.get(position);
                if (paperModel != null) {
                    tv_Paper_name.setText(paperModel.getName());
                    tv_Paper_name.setTag(paperModel);

                    // A new paper clears the chapter choice. Chapters are filtered by subject
                    // only, so the paper choice does not narrow that list.
                    tv_topic_name.setText("");
                    tv_topic_name.setTag(null);
                }


                paperSelectionDialog.dismiss();
            }
        });
        paperSelectionDialog.show(getFm(), paperSelectionDialog.getClass().getSimpleName());
    }


    public void addChapterSelectionDialog() {
        ChapterSelectionDialog chapterSelectionDialog = new ChapterSelectionDialog();
        // The choices are the chapters filtered by the current subject.
        chapterSelectionDialog.setDataList(chapterListFilter);
        chapterSelectionDialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                ChapterListModel chapterModel = chapterListFilter.get(position);
                if (chapterModel != null) {
                    tv_topic_name.setText(chapterModel.getName());
                    tv_topic_name.setTag(chapterModel);


                    // Choosing a chapter is the only step that fetches syllabus rows, so the
                    // subject and paper must be picked first for them to be sent.
                    getSyllabus();
                }


                chapterSelectionDialog.dismiss();
            }
        });
        chapterSelectionDialog.show(getFm(), chapterSelectionDialog.getClass().getSimpleName());
    }


    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // A different student has different dropdown data, so everything is reloaded and the drop
        // handler clears the old choices.
        getSyllabusDrop();
    }


    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
        getSyllabusDrop();
    }


    private void getSyllabusDrop() {

        UserModel userModel = getUserModel();
        if (userModel == null) return;

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        displayProgressBar(false);
        // The answer arrives in onWebRequestResponse under ID_SYLLABUS_DROP.
        getWebRequestHelper().getSyllabusDrop(requestModel, this);
    }


    private void getSyllabus() {

        UserModel userModel = getUserModel();
        if (userModel == null) return;

        Object subject = tv_subject_name.getTag();
        // Without a chosen subject or chapter no request is sent and the rows stay as they were.
        if (subject == null) return;
        SubjectModel subjectModel = (SubjectModel) subject;


        // the paper is optional
        Object paper = tv_Paper_name.getTag();
        ChapterListModel paperModel = null;
        if (paper != null) {
            paperModel = (ChapterListModel) paper;
        }

        Object chapter = tv_topic_name.getTag();
        if (chapter == null) return;
        ChapterListModel chapterModel = (ChapterListModel) chapter;

        SyllabusRequestModel requestModel = new SyllabusRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        requestModel.SubjectId = subjectModel.getId();

        if (paperModel != null) {
            // PaperId is left unset when no paper was chosen, which happens when the subject has
            // none.
            requestModel.PaperId = paperModel.getId();
        }

        // The request field is named ChepterId, with that spelling, and it carries the chosen
        // chapter's id.
        requestModel.ChepterId = chapterModel.getId();
        displayProgressBar(false);
        getWebRequestHelper().getSyllabus(requestModel, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            // Drop data and syllabus rows come back through this one callback and are told apart
            // by request id.
            case ID_SYLLABUS_DROP:
                handleSyllabusDropResponse(webRequest);
                break;

            case ID_SYLLABUS:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * Empties the full lists, the choices, the chapter rows and the percentage first, so an error,
     * an empty body or a failed parse leaves nothing from the previous student or session.
     */
    private void handleSyllabusDropResponse(WebRequest webRequest) {
        subjectList.clear();
        paperList.clear();
        chapterList.clear();
        paperListFilter.clear();
        chapterListFilter.clear();
        for (TextView choice : new TextView[]{tv_subject_name, tv_Paper_name, tv_topic_name, tv_over_all_progress}) {
            choice.setText("");
            choice.setTag(null);
        }
        list.clear();
        videoList.clear();
        adapter.notifyDataSetChanged();

        SyllabusDropResponseModel responseModel = webRequest.getResponsePojo(SyllabusDropResponseModel.class);
        if (responseModel != null) {

            if (!responseModel.isError()) {

                SyllabusDropResponseModel.DataModel dataModel = responseModel.getData();
                // An answer without data leaves the lists empty and hides the paper row below.
                if (dataModel == null) dataModel = new SyllabusDropResponseModel.DataModel();

                List<SubjectModel> subjects = dataModel.getSubjectList();
                if (subjects != null) {
                    subjectList.addAll(subjects);
                }

                List<ChapterListModel> papers = dataModel.getPaperList();
                if (papers != null) {
                    paperList.addAll(papers);
                }

                List<ChapterListModel> chapters = dataModel.getChepterList();
                if (chapters != null) {
                    chapterList.addAll(chapters);
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) showErrorMsg(message);
            }
        }

        // This runs after an error or an empty body as well. In those cases paperList is empty, so
        // the paper row is hidden.
        if (paperList.size() > 0) {
            updateViewVisibility(ll_paper, View.VISIBLE);
        } else {
            updateViewVisibility(ll_paper, View.GONE);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        // Rows and videos are cleared before parsing, so an error or an unreadable body leaves the
        // list empty.
        list.clear();
        videoList.clear();
        SyllabusResponseModel responseModel = webRequest.getResponsePojo(SyllabusResponseModel.class);
        if (responseModel != null) {

            if (!responseModel.isError()) {
                SyllabusModel syllabusModel = responseModel.getData();

                if (syllabusModel != null) {
                    // The text is only replaced when data is present, with a percent sign added.
                    // For example, "75" is shown as "75%".
                    tv_over_all_progress.setText(String.format("%s%%", syllabusModel.getOverAllPercentText()));

                    List<ChapterModel> chapterModels = syllabusModel.getChepter();
                    if (chapterModels != null) {
                        list.addAll(chapterModels);
                        if (adapter != null) {
                            adapter.updateData(list);
                        }
                    }

                    List<VideoLinkModel> listVideo = syllabusModel.getVideoLinks();
                    if (listVideo != null) {
                        videoList.addAll(listVideo);
                    }
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) showErrorMsg(message);
            }
        }

        if (adapter != null) {
            // Runs on every path, so the rows emptied at the top are also shown as empty after an
            // error.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // Reports that this activity has no container for fragments.
        return View.NO_ID;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_syllabus_progress;
    }
}
