/*
 * Turns each request model a caller builds into a POST WebRequest and sends it, with one public
 * method per server endpoint, the student calls first and the teacher calls after. Each request
 * method resolves its URL from the web-services object that the MyApplication singleton returns at
 * call time. It pairs that URL with a fixed id constant inherited from WebRequestConstants,
 * attaches the model, and in some cases stores a second object under the DATA extra key. It then
 * sends the request with the stored Context and the caller's listener. The only shared state is
 * that Context, so the methods need no particular call order and one helper can serve any number
 * of requests. Every request method is void, and results come back only through the listener.
 */
package com.rest;

import android.content.Context;

import com.app.model.ChatModel;
import com.app.model.LibrarySearchModel;
import com.app.model.SessionModel;
import com.app.model.teacher.ChatClassModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.ApplyLeaveRequestModel;
import com.app.model.teacher.webrequestmodel.ChangeSessionRequestModel;
import com.app.model.teacher.webrequestmodel.ChapterRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestAttendanceDropRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.DeleteSyllabusRequestModel;
import com.app.model.teacher.webrequestmodel.HomeWorkSaveRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveDropRequestModel;
import com.app.model.teacher.webrequestmodel.PasswordUpdateRequestModel;
import com.app.model.teacher.webrequestmodel.SaveChapterRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamAttendanceRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamRollNoRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNotificationRequestModel;
import com.app.model.teacher.webrequestmodel.SaveScheduleClassRequestModel;
import com.app.model.teacher.webrequestmodel.SaveTopicRequestModel;
import com.app.model.teacher.webrequestmodel.StudentLeaveRequestModel;
import com.app.model.teacher.webrequestmodel.StudentListRequestModel;
import com.app.model.teacher.webrequestmodel.SubmittedHomeworkRequestModel;
import com.app.model.teacher.webrequestmodel.SyllabusTeacherRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateAssignmentStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateHomeWorkStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateLeaveStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.app.model.webrequestmodel.AppWebLinkRequestModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webrequestmodel.ChatDeleteRequestModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.model.webrequestmodel.ChatSaveRequestModel;
import com.app.model.webrequestmodel.ClassAttendanceRequestModel;
import com.app.model.webrequestmodel.ForgotPasswordRequestModel;
import com.app.model.webrequestmodel.ForgotPasswordVerifyRequestModel;
import com.app.model.webrequestmodel.HomeworkCountRequestModel;
import com.app.model.webrequestmodel.HomeworkDropRequestModel;
import com.app.model.webrequestmodel.LibraryBookCartAddRequestModel;
import com.app.model.webrequestmodel.LibraryBookCartRemoveRequestModel;
import com.app.model.webrequestmodel.LibrarySearchRequestModel;
import com.app.model.webrequestmodel.LogOutRequestModel;
import com.app.model.webrequestmodel.SaveImageRequestModel;
import com.app.model.webrequestmodel.StudentApplyLeaveRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webrequestmodel.StudentDiaryRequestModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webrequestmodel.SubmitAssignmentStudentRequestModel;
import com.app.model.webrequestmodel.SubmittedAssignmentRequestModel;
import com.app.model.webrequestmodel.SyllabusRequestModel;
import com.app.model.webrequestmodel.TeacherLoginRequestModel;
import com.app.ui.MyApplication;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

/**
 * Builds one request per server call. Each method sends a POST to a URL taken from MyApplication's
 * web-service list and passes the listener along. The request id given to WebRequest labels the
 * call. It is not unique: several methods share a number, and student and teacher methods reuse
 * the same range. A listener that handles more than one of these requests cannot tell them apart
 * by that number alone.
 */
public class WebRequestHelper implements WebRequestConstants {

    /**
     * Resolved once when the class loads, from the runtime class name, so it follows the class if
     * it is renamed.
     */
    private static final String TAG = WebRequestHelper.class.getSimpleName();
    /**
     * The helper's only state, fixed at construction and handed unchanged to every send call, so
     * all requests made through one helper share this Context.
     */
    private final Context context;

    /**
     * Stores the context exactly as given and does nothing else, so the helper is ready for any
     * request right away and can be reused for any number of calls.
     */
    public WebRequestHelper(final Context context) {
        this.context = context;

    }

    /**
     * True only when input is non-null and something is left after trim() strips the leading and
     * trailing characters at or below U+0020. For example, null and "   " give false and " a "
     * gives true. A string made only of non-breaking spaces (U+00A0) gives true, because trim does
     * not remove that character.
     */
    public boolean isValidString(final String input) {
        return (input != null && !input.trim().isEmpty());
    }

      //Student Section...

    public void studentLogin(final StudentLoginRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The URL comes from whatever getWebServices returns at the moment of the call and is not
        // cached here, so each request sees the current web-services object.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LOGIN,
                MyApplication.getInstance().getWebServices().StudentLogin(), "POST");
        webRequest.setRequestModel(requestModel);
        // The same login object is attached twice, as the request model and under the DATA extra
        // key. This method makes no copy, so both slots refer to the one instance the caller
        // passed.
        webRequest.addExtra(DATA, requestModel);
        // Nothing is returned to the caller; success or failure can reach it only through the
        // listener handed to send.
        webRequest.send(context, listener);
    }

    public void studentLoginWithOtp(final StudentLoginOTPRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Pairs ID_LOGIN_WITH_OTP with the GetOtp URL and, like studentLogin, also stores the
        // request model under DATA.
        WebRequest webRequest = new WebRequest(ID_LOGIN_WITH_OTP,
                MyApplication.getInstance().getWebServices().GetOtp(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.addExtra(DATA, requestModel);
        webRequest.send(context, listener);
    }

    public void forgotPassword(final ForgotPasswordRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_FORGOT_PASSWORD,
                MyApplication.getInstance().getWebServices().ForgotPassword(), "POST");
        // Unlike the two login calls, no DATA extra is set, so only the request model is attached
        // to this request.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void forgotPasswordVerify(final ForgotPasswordVerifyRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The helper keeps nothing from an earlier forgotPassword call, so every value this
        // request needs must already be inside requestModel.
        WebRequest webRequest = new WebRequest(ID_FORGOT_PASSWORD_VERIFY,
                MyApplication.getInstance().getWebServices().ForgotPasswordVerify(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getStudentDashboardData(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // StudentDashBoardRequestModel is the input type for most student fetches that follow;
        // between those methods only the URL accessor and the id constant change.
        WebRequest webRequest = new WebRequest(ID_STUDENT_DASHBOARD,
                MyApplication.getInstance().getWebServices().GetDashBoard(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getStudentActivity(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The same model type as the dashboard call, sent to the GetActivity URL under its own id,
        // ID_STUDENT_ACTIVITY.
        WebRequest webRequest = new WebRequest(ID_STUDENT_ACTIVITY,
                MyApplication.getInstance().getWebServices().GetActivity(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getTimetable(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Same shape as the other dashboard-model fetches: the GetTimetable URL with
        // ID_STUDENT_TIME_TABLE and no DATA extra.
        WebRequest webRequest = new WebRequest(ID_STUDENT_TIME_TABLE,
                MyApplication.getInstance().getWebServices().GetTimetable(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getFaculty(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The student faculty list from GetFaculty. The chat faculty fetch further down uses a
        // separate URL and the id ID_GetChatFaculty.
        WebRequest webRequest = new WebRequest(ID_STUDENT_FACULTY,
                MyApplication.getInstance().getWebServices().GetFaculty(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getHostel(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Sends the dashboard model to GetHostel under ID_STUDENT_HOSTEL; no extra is attached.
        WebRequest webRequest = new WebRequest(ID_STUDENT_HOSTEL,
                MyApplication.getInstance().getWebServices().GetHostel(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getTransport(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Sends the dashboard model to GetTransport under ID_STUDENT_TRANSPORT; no extra is
        // attached.
        WebRequest webRequest = new WebRequest(ID_STUDENT_TRANSPORT,
                MyApplication.getInstance().getWebServices().GetTransport(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getExamination(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Sends the dashboard model to GetExamination under ID_STUDENT_EXAMINATION; no extra is
        // attached.
        WebRequest webRequest = new WebRequest(ID_STUDENT_EXAMINATION,
                MyApplication.getInstance().getWebServices().GetExamination(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getAlert(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Fetches alerts from GetAlert. Saving an alert happens on the teacher side through
        // saveAlert, with a different model type.
        WebRequest webRequest = new WebRequest(ID_STUDENT_ALERT,
                MyApplication.getInstance().getWebServices().GetAlert(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getNotification(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Fetches notifications from GetNotification. The count for the dashboard badge comes from
        // getDashboardNotificationCount, which has its own id.
        WebRequest webRequest = new WebRequest(ID_STUDENT_NOTIFICATION,
                MyApplication.getInstance().getWebServices().GetNotification(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getStudentProfile(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Sends the dashboard model to GetStudentProfile. The teacher profile uses
        // TeacherDashboardRequestModel and ID_TEACHER_PROFILE instead.
        WebRequest webRequest = new WebRequest(ID_STUDENT_PROFILE,
                MyApplication.getInstance().getWebServices().GetStudentProfile(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getGetAttendance(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // ID_STUDENT_ATTENDANCE is also the id of getAttendanceTeacher, which sends the same model
        // type to GetAttendanceTeacher, so both responses arrive under one id.
        WebRequest webRequest = new WebRequest(ID_STUDENT_ATTENDANCE,
                MyApplication.getInstance().getWebServices().GetAttendance(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void applyLeave(final StudentApplyLeaveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // ID_STUDENT_LEAVE_APPLY is shared with applyLeaveTeacher and getStudentLeave. A listener
        // serving more than one of them gets the same id for a leave submission and for a leave
        // list fetch.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LEAVE_APPLY,
                MyApplication.getInstance().getWebServices().GetApplyLeave(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getFeeDetail(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Sends the dashboard model to GetFee under ID_STUDENT_FEE; no extra is attached.
        WebRequest webRequest = new WebRequest(ID_STUDENT_FEE,
                MyApplication.getInstance().getWebServices().GetFee(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getLibrary(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // ID_STUDENT_LIBRARY is reused by getLibraryTeacher, which takes the same model type but
        // calls GetLibraryTeacher.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY,
                MyApplication.getInstance().getWebServices().GetLibrary(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getLibraryBookSearch(final int searchType, final LibrarySearchRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // String.format places searchType into the format specifier of the URL template. For
        // example, a template ending in /%d with searchType 3 ends in /3. A template with no
        // specifier comes back unchanged, because Formatter ignores extra arguments. A literal
        // percent sign in the template must be written as %% or formatting throws.
        String url = String.format(MyApplication.getInstance().getWebServices().GetLibraryBookSearch(),searchType);
        // The formatted URL is passed in directly. ID_STUDENT_LIBRARY_Book_Search is also used by
        // getLibraryBookSearchTeacher, whose URL is not formatted.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_Book_Search, url, "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void addToCart(final LibraryBookCartAddRequestModel requestModel,final LibrarySearchModel libraryModel, final WebServiceResponseListener
            listener) {
        // Pairs ID_STUDENT_LIBRARY_Add_To_Cart with the AddToCart URL; the same id serves
        // addToCartTeacher.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_Add_To_Cart,
                MyApplication.getInstance().getWebServices().AddToCart(), "POST");
        webRequest.setRequestModel(requestModel);
        // The DATA extra here is libraryModel, the separate book object passed in, not the cart
        // request model. removeToCart, by contrast, stores its own request model under DATA.
        webRequest.addExtra(DATA, libraryModel);
        webRequest.send(context, listener);
    }

    public void removeToCart(final LibraryBookCartRemoveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Student cart removal; ID_STUDENT_LIBRARY_Remove_To_Cart also labels removeToCartTeacher.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_Remove_To_Cart,
                MyApplication.getInstance().getWebServices().RemoveToCart(), "POST");
        webRequest.setRequestModel(requestModel);
        // The remove request model itself goes under DATA, so whatever the listener finds there is
        // the object that was posted.
        webRequest.addExtra(DATA, requestModel);
        webRequest.send(context, listener);
    }

    public void getLibraryCartList(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // ID_STUDENT_LIBRARY_CART is shared with getLibraryCartListTeacher; only the URL accessor
        // differs.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_CART,
                MyApplication.getInstance().getWebServices().GetCartList(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getDiary(final StudentDiaryRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Takes StudentDiaryRequestModel, the same type that getTodayVideo sends to the TodayVideo
        // URL.
        WebRequest webRequest = new WebRequest(ID_STUDENT_DIARY,
                MyApplication.getInstance().getWebServices().GetDiary(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getGallery(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // ID_STUDENT_GALLERY is shared with getGalleryTeacher, which sends the same model type to
        // GetGalleryTeacher.
        WebRequest webRequest = new WebRequest(ID_STUDENT_GALLERY,
                MyApplication.getInstance().getWebServices().GetGallery(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void logout(final LogOutRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Only posts the logout model. Any local sign-out work is left to whoever handles the
        // listener callback.
        WebRequest webRequest = new WebRequest(ID_LOG_OUT,
                MyApplication.getInstance().getWebServices().Logout(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void changePasswordStudent(final PasswordUpdateRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // ID_Update_Password is also the id of the teacher changePassword, which differs only in
        // calling ChangePasswordTeacher. Both take PasswordUpdateRequestModel, which is imported
        // from the teacher model package.
        WebRequest webRequest = new WebRequest(ID_Update_Password,
                MyApplication.getInstance().getWebServices().ChangePassword(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getSubjects(final HomeworkDropRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The method name says subjects, but the URL comes from HomeWorkDrop.
        WebRequest webRequest = new WebRequest(ID_HOMEWORK_DROP,
                MyApplication.getInstance().getWebServices().HomeWorkDrop(), "POST");
        // ID_HOMEWORK_DROP also labels getHomeWorkDropTeacher, so the student and teacher drop
        // responses cannot be told apart by id.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void submitAssignment(final SubmitAssignmentStudentRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The id constant speaks of an assignment while the URL accessor speaks of homework; this
        // one call joins the two names.
        WebRequest webRequest = new WebRequest(ID_SUBMIT_ASSIGNMENT,
                MyApplication.getInstance().getWebServices().SaveHomeWorkStudent(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getScheduleClass(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener listener) {
        // Student schedule fetch with the dashboard model. The teacher side has separate upcoming,
        // drop and save schedule calls, each with its own id.
        WebRequest webRequest = new WebRequest(ID_SCHEDULE_CLASS,
                MyApplication.getInstance().getWebServices().ScheduleClass(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getSyllabusDrop(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener listener) {
        // ID_SYLLABUS_DROP is shared with getSyllabusDropTeacher, which takes
        // TeacherDashboardRequestModel instead.
        WebRequest webRequest = new WebRequest(ID_SYLLABUS_DROP,
                MyApplication.getInstance().getWebServices().SyllabusDrop(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getSyllabus(final SyllabusRequestModel requestModel, final WebServiceResponseListener listener) {
        // ID_SYLLABUS is shared with getSyllabusTeacher, which posts SyllabusTeacherRequestModel
        // to SyllabusTeacher.
        WebRequest webRequest = new WebRequest(ID_SYLLABUS,
                MyApplication.getInstance().getWebServices().Syllabus(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getHomeWorkCount(final HomeworkCountRequestModel requestModel, final WebServiceResponseListener listener) {
        // HomeworkCountRequestModel is also the input of getChapterCount. ID_HOMEWORK_COUNT is
        // what tells this response apart from the chapter count.
        WebRequest webRequest = new WebRequest(ID_HOMEWORK_COUNT,
                MyApplication.getInstance().getWebServices().HomeWorkCount(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getSubmittedAssignmentDiary(final SubmittedAssignmentRequestModel requestModel, final WebServiceResponseListener listener) {
        // Posts SubmittedAssignmentRequestModel to GetSubmittedAssignmentDiary under its own id,
        // ID_SUBMITTED_ASSIGNMENT_DIARY.
        WebRequest webRequest = new WebRequest(ID_SUBMITTED_ASSIGNMENT_DIARY,
                MyApplication.getInstance().getWebServices().GetSubmittedAssignmentDiary(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getChapterCount(final HomeworkCountRequestModel requestModel, final WebServiceResponseListener listener) {
        // This takes the same HomeworkCountRequestModel type as getHomeWorkCount but calls
        // ChapterCount.
        WebRequest webRequest = new WebRequest(ID_CHAPTER_COUNT,
                MyApplication.getInstance().getWebServices().ChapterCount(), "POST");
        // ID_CHAPTER_COUNT differs from ID_HOMEWORK_COUNT, so a listener receiving both counts can
        // route them by id even though the model type is the same.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getAws(final AwsRequestModel requestModel, final WebServiceResponseListener listener) {
        // Posts AwsRequestModel to the AWS URL under ID_AWS; the two user variants below share a
        // separate URL.
        WebRequest webRequest = new WebRequest(ID_AWS,
                MyApplication.getInstance().getWebServices().AWS(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getAwsUser(final AwsRequestModel requestModel, final WebServiceResponseListener listener) {
        // getAwsUser and getAwsUser2 post to the same AwsUser URL, so a caller that picks the
        // method chooses only which id the response carries.
        WebRequest webRequest = new WebRequest(ID_AWS_USER,
                MyApplication.getInstance().getWebServices().AwsUser(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    /**
     * Same URL and model type as getAwsUser. The only difference is the request id.
     */
    public void getAwsUser2(final AwsRequestModel requestModel, final WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_AWS_USER2,
                MyApplication.getInstance().getWebServices().AwsUser(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getAppWebLink(final AppWebLinkRequestModel requestModel, final WebServiceResponseListener listener) {
        // Posts AppWebLinkRequestModel to the AppWebLink URL; no extra is attached.
        WebRequest webRequest = new WebRequest(ID_AppWebLink,
                MyApplication.getInstance().getWebServices().AppWebLink(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getChatIndividual(final ChatRequestModel requestModel, final WebServiceResponseListener listener) {
        // getChatIndividual and getChatGroup take the same ChatRequestModel. The URL accessor and
        // the id alone decide whether ChatIndividual or ChatGroup is called.
        WebRequest webRequest = new WebRequest(ID_CHAT,
                MyApplication.getInstance().getWebServices().ChatIndividual(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getChatGroup(final ChatRequestModel requestModel, final WebServiceResponseListener listener) {
        // Same model as the individual fetch, sent to ChatGroup under ID_CHAT_GROUP.
        WebRequest webRequest = new WebRequest(ID_CHAT_GROUP,
                MyApplication.getInstance().getWebServices().ChatGroup(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void chatSave(final ChatSaveRequestModel requestModel, final WebServiceResponseListener listener) {
        // ChatSaveRequestModel is also the input of sendNotification, which goes to a different
        // URL under ID_SEND_NOTIFICATION.
        WebRequest webRequest = new WebRequest(ID_SAVE_CHAT,
                MyApplication.getInstance().getWebServices().ChatSave(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    //TEACHER SECTION...


    public void teacherLogin(final TeacherLoginRequestModel requestModel, final WebServiceResponseListener listener) {
        // Mirrors studentLogin for the teacher side: the TeacherLogin URL and ID_TEACHER_LOGIN,
        // with the login model stored under DATA as well.
        WebRequest webRequest = new WebRequest(ID_TEACHER_LOGIN,
                MyApplication.getInstance().getWebServices().TeacherLogin(),
                "POST");

        webRequest.setRequestModel(requestModel);
        webRequest.addExtra(DATA, requestModel);

        webRequest.send(context, listener);

    }

    public void getTeacherDashBoard(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener listener) {
        // TeacherDashboardRequestModel feeds this call and the profile, upcoming schedule,
        // syllabus drop, schedule drop, homework drop and chapter drop calls below.
        WebRequest webRequest = new WebRequest(ID_TEACHER_DASHBOARD,
                MyApplication.getInstance().getWebServices().GetTeacherDashBoard(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getTeacherProfile(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener listener) {
        // Posts the teacher dashboard model to GetTeacherProfile under ID_TEACHER_PROFILE.
        WebRequest webRequest = new WebRequest(ID_TEACHER_PROFILE,
                MyApplication.getInstance().getWebServices().GetTeacherProfile(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getClassTest(final ClassTestRequestModel requestModel, final WebServiceResponseListener listener) {
        // ClassTestRequestModel also serves the leave detail, notification drop, class attendance
        // drop, exam mark drop and chat class section calls, each with its own URL.
        WebRequest webRequest = new WebRequest(ID_Class_Test,
                MyApplication.getInstance().getWebServices().ClassTest(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getClassTestList(final SaveExamMarkRequestModel requestModel, final WebServiceResponseListener listener) {
        // Takes SaveExamMarkRequestModel, the same type used for saving, to fetch the list.
        WebRequest webRequest = new WebRequest(ID_Class_Test_List,
                MyApplication.getInstance().getWebServices().ClassTestList(), "POST");
        // Reading the class test list and saving it through saveClassTest send the same model type
        // to different URLs under different ids.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveClassTest(final SaveExamMarkRequestModel requestModel, final WebServiceResponseListener listener) {
        // Writes class test marks; ID_Save_Class_Test separates this response from the list fetch
        // above.
        WebRequest webRequest = new WebRequest(ID_Save_Class_Test,
                MyApplication.getInstance().getWebServices().SaveClassTest(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void changePassword(final PasswordUpdateRequestModel requestModel, final WebServiceResponseListener listener) {
        // Shares ID_Update_Password with changePasswordStudent, so a listener for both sees one id
        // and must rely on which screen made the call.
        WebRequest webRequest = new WebRequest(ID_Update_Password,
                MyApplication.getInstance().getWebServices().ChangePasswordTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getLibraryTeacher(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The teacher library calls here and below reuse the student model types and the student
        // id constants; only the Teacher URL accessors differ.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY,
                MyApplication.getInstance().getWebServices().GetLibraryTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getLibraryBookSearchTeacher(final LibrarySearchRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Unlike the student search, there is no searchType parameter and the URL is used as
        // returned, with no String.format step.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_Book_Search,
                MyApplication.getInstance().getWebServices().GetLibraryBookSearchTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void addToCartTeacher(final LibraryBookCartAddRequestModel requestModel,final LibrarySearchModel library, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_Add_To_Cart,
                MyApplication.getInstance().getWebServices().AddToCartTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        // Stores the book object passed as library under DATA, matching what addToCart does for
        // students.
        webRequest.addExtra(DATA, library);
        webRequest.send(context, listener);
    }

    public void removeToCartTeacher(final LibraryBookCartRemoveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_Remove_To_Cart,
                MyApplication.getInstance().getWebServices().RemoveToCartTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        // The remove request model is stored under DATA, as in the student removeToCart.
        webRequest.addExtra(DATA, requestModel);
        webRequest.send(context, listener);
    }

    public void getLibraryCartListTeacher(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Teacher cart list, with the same ID_STUDENT_LIBRARY_CART id as the student cart list.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIBRARY_CART,
                MyApplication.getInstance().getWebServices().GetCartListTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getLeaveDropTeacher(final LeaveDropRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts LeaveDropRequestModel to GetApplyLeaveDropTeacher under ID_GET_LEAVE_DROP.
        WebRequest webRequest = new WebRequest(ID_GET_LEAVE_DROP,
                MyApplication.getInstance().getWebServices().GetApplyLeaveDropTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void applyLeaveTeacher(final ApplyLeaveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts ApplyLeaveRequestModel under ID_STUDENT_LEAVE_APPLY, the same id as the student
        // leave submission and getStudentLeave.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LEAVE_APPLY,
                MyApplication.getInstance().getWebServices().GetApplyLeaveTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getLeaveTeacher(final StudentApplyLeaveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Takes the student leave model type with the teacher leave URL.
        WebRequest webRequest = new WebRequest(ID_GET_LEAVE,
                MyApplication.getInstance().getWebServices().GetLeaveTeacher(), "POST");
        // ID_GET_LEAVE is used only here among the methods of this class.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getStudentLeave(final StudentLeaveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // A fetch labelled ID_STUDENT_LEAVE_APPLY, the id the two leave submissions also use, so
        // its response cannot be told from theirs by id.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LEAVE_APPLY,
                MyApplication.getInstance().getWebServices().GetStudentLeave(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getStudentLeaveDetail(final ClassTestRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts ClassTestRequestModel to GetStudentLeaveDetail under ID_STUDENT_LEAVE_Detail.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LEAVE_Detail,
                MyApplication.getInstance().getWebServices().GetStudentLeaveDetail(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void updateLeaveUpdate(final UpdateLeaveStatusRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_STUDENT_LEAVE_Update,
                MyApplication.getInstance().getWebServices().GetStudentLeaveUpdate(), "POST");
        webRequest.setRequestModel(requestModel);
        // The status update model is also stored under DATA, so the object that was posted can be
        // read back from the request's extras.
        webRequest.addExtra(DATA, requestModel);
        webRequest.send(context, listener);
    }



    public void getAttendanceTeacher(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Teacher attendance fetch that reuses ID_STUDENT_ATTENDANCE from the student
        // getGetAttendance.
        WebRequest webRequest = new WebRequest(ID_STUDENT_ATTENDANCE,
                MyApplication.getInstance().getWebServices().GetAttendanceTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getGalleryTeacher(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Teacher gallery fetch that reuses ID_STUDENT_GALLERY from the student getGallery.
        WebRequest webRequest = new WebRequest(ID_STUDENT_GALLERY,
                MyApplication.getInstance().getWebServices().GetGalleryTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getStudentList(final StudentListRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // StudentListRequestModel is also the input of getStudentListForChat, which uses its own
        // URL and id and adds the class under DATA.
        WebRequest webRequest = new WebRequest(ID_STUDENT_LIST,
                MyApplication.getInstance().getWebServices().GetStudentList(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void getNotificationDropTeacher(final ClassTestRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts ClassTestRequestModel to GetNotificationDropTeacher under ID_NOTIFICATION_DROP.
        WebRequest webRequest = new WebRequest(ID_NOTIFICATION_DROP,
                MyApplication.getInstance().getWebServices().GetNotificationDropTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveNotification(final SaveNotificationRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // saveNotification and saveAlert take the same model type and differ in URL and request id.
        WebRequest webRequest = new WebRequest(ID_NOTIFICATION_SAVE,
                MyApplication.getInstance().getWebServices().SaveNotification(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveAlert(final SaveNotificationRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_ALERT_SAVE,
                MyApplication.getInstance().getWebServices().SaveAlert(), "POST");
        // ID_ALERT_SAVE is the only thing besides the URL that separates this response from
        // saveNotification.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getClassTestAttendanceDrop(final ClassTestRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Attendance drop fetch; it takes ClassTestRequestModel, while the save call below takes
        // the type named ClassTestAttendanceDropRequestModel.
        WebRequest webRequest = new WebRequest(ID_CLASS_ATTENDANCE_DROP,
                MyApplication.getInstance().getWebServices().ClassTestAttendanceDrop(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getClassTestAttendance(final ClassAttendanceRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts ClassAttendanceRequestModel to ClassTestAttendance under ID_CLASS_ATTENDANCE_LIST.
        WebRequest webRequest = new WebRequest(ID_CLASS_ATTENDANCE_LIST,
                MyApplication.getInstance().getWebServices().ClassTestAttendance(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveClassTestAttendance(final ClassTestAttendanceDropRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_CLASS_ATTENDANCE_SAVE,
                MyApplication.getInstance().getWebServices().SaveClassTestAttendance(), "POST");
        // Save call whose model type name says drop; the type, not its name, decides what this
        // method accepts.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getExamMarkDrop(final ClassTestRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Exam mark drop, which takes ClassTestRequestModel like the other teacher drop calls that
        // use it.
        WebRequest webRequest = new WebRequest(ID_EXAM_MARK_DROP,
                MyApplication.getInstance().getWebServices().ExamMarkDrop(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getExamMarkList(final SaveExamMarkRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_EXAM_MARK_LIST,
                MyApplication.getInstance().getWebServices().ExamMarkList(), "POST");
        // The exam mark list and save calls take the same SaveExamMarkRequestModel, as do
        // getClassTestList, saveClassTest and getExamAttendanceList; the URL alone picks read or
        // write.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveExamMark(final SaveExamMarkRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_EXAM_MARK_SAVE,
                MyApplication.getInstance().getWebServices().SaveExamMark(), "POST");
        // Writes exam marks under ID_EXAM_MARK_SAVE, separate from the list id ID_EXAM_MARK_LIST.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getExamAttendanceList(final SaveExamMarkRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_EXAM_ATTENDANCE_LIST,
                MyApplication.getInstance().getWebServices().GetExamAttendanceList(), "POST");
        // Reads exam attendance with SaveExamMarkRequestModel. The matching save below takes
        // SaveExamAttendanceRequestModel instead.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveExamAttendance(final SaveExamAttendanceRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_EXAM_ATTENDANCE_SAVE,
                MyApplication.getInstance().getWebServices().SaveExamAttendance(), "POST");
        // Posts SaveExamAttendanceRequestModel to SaveExamAttendance under
        // ID_EXAM_ATTENDANCE_SAVE.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveExamRollNo(final SaveExamRollNoRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_EXAM_ROLL_NO_SAVE,
                MyApplication.getInstance().getWebServices().SaveExamRollNo(), "POST");
        // Posts SaveExamRollNoRequestModel to SaveExamRollNo under ID_EXAM_ROLL_NO_SAVE.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveHomeWork(final HomeWorkSaveRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_HOME_WORK_SAVE,
                MyApplication.getInstance().getWebServices().SaveHomeWork(), "POST");
        // Teacher homework save under ID_HOME_WORK_SAVE; the student submission goes through
        // submitAssignment.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getUpcomingScheduleClass(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_UPCOMING_SCHEDULE,
                MyApplication.getInstance().getWebServices().UpcomingScheduleClass(), "POST");
        // Teacher upcoming schedule, labelled ID_UPCOMING_SCHEDULE, which differs from the student
        // ID_SCHEDULE_CLASS.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getSyllabusDropTeacher(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SYLLABUS_DROP,
                MyApplication.getInstance().getWebServices().SyllabusDropTeacher(), "POST");
        // Shares ID_SYLLABUS_DROP with the student getSyllabusDrop although the model type and URL
        // differ.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getSyllabusTeacher(final SyllabusTeacherRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SYLLABUS,
                MyApplication.getInstance().getWebServices().SyllabusTeacher(), "POST");
        // Shares ID_SYLLABUS with the student getSyllabus; posts SyllabusTeacherRequestModel to
        // SyllabusTeacher.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getScheduleClassDrop(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SCHEDULE_DROP,
                MyApplication.getInstance().getWebServices().ScheduleClassDrop(), "POST");
        // Posts the teacher dashboard model to ScheduleClassDrop under ID_SCHEDULE_DROP.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveScheduleClass(final SaveScheduleClassRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SAVE_SCHEDULE,
                MyApplication.getInstance().getWebServices().SaveScheduleClass(), "POST");
        // Posts SaveScheduleClassRequestModel to SaveScheduleClass under ID_SAVE_SCHEDULE.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getHomeWorkDropTeacher(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_HOMEWORK_DROP,
                MyApplication.getInstance().getWebServices().HomeWorkDropTeacher(), "POST");
        // This URL is also used by getCreateChapterDrop, and this id by the student getSubjects,
        // so neither the URL nor the id alone identifies the call.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getSubmittedHomeWorkTeacher(final SubmittedHomeworkRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SUBMITTED_HOME_WORK,
                MyApplication.getInstance().getWebServices().SubmittedHomeWorkTeacher(), "POST");
        // Posts SubmittedHomeworkRequestModel to SubmittedHomeWorkTeacher under
        // ID_SUBMITTED_HOME_WORK.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getSubmittedHomeWorkDetailTeacher(final UpdateAssignmentStatusRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SUBMITTED_HOME_WORK_DETAIL,
                MyApplication.getInstance().getWebServices().SubmittedHomeWorkDetailTeacher(), "POST");
        // The detail fetch takes UpdateAssignmentStatusRequestModel, the same type that
        // assignmentUpdateStatusTeacher posts.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void assignmentUpdateStatusTeacher(final UpdateAssignmentStatusRequestModel requestModel, final String path, final WebServiceResponseListener
            listener) {
        // Plain string concatenation inserts no separator, so path must bring any slash the base
        // lacks. A null path appends the text "null".
        String baseUrl = MyApplication.getInstance().getWebServices().TeacherBaseUrl() + path;
        // The id stays ID_ASSIGNMENT_STATUS_UPDATE whatever path is given, so the response does
        // not show which path was called.
        WebRequest webRequest = new WebRequest(ID_ASSIGNMENT_STATUS_UPDATE,
                baseUrl, "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void updateSyllabusTeacher(final UpdateSyllabusRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // The URL accessor is UpdateTopicTeacher, the topic endpoint, although the method and id
        // speak of syllabus.
        String url = MyApplication.getInstance().getWebServices().UpdateTopicTeacher();
        WebRequest webRequest = new WebRequest(ID_UPDATE_SYLLABUS,
                url, "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void deleteSyllabusTeacher(final DeleteSyllabusRequestModel requestModel, final SyllabusUpdateTeacher syllabusUpdateTeacher, final WebServiceResponseListener
            listener) {
        // The DeleteTopicTeacher URL is read into a local first; this id is used by no other
        // method here.
        String url = MyApplication.getInstance().getWebServices().DeleteTopicTeacher();
        WebRequest webRequest = new WebRequest(ID_DELETE_SYLLABUS,
                url, "POST");
        webRequest.setRequestModel(requestModel);
        // The DATA extra is the separate syllabusUpdateTeacher entry, not the delete request
        // model.
        webRequest.addExtra(DATA, syllabusUpdateTeacher);
        webRequest.send(context, listener);
    }


    public void updateChapterTeacher(final UpdateSyllabusRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Takes the same UpdateSyllabusRequestModel as updateSyllabusTeacher but posts to
        // UpdateChapterTeacher under ID_UPDATE_CHAPTER.
        String url = MyApplication.getInstance().getWebServices().UpdateChapterTeacher();
        WebRequest webRequest = new WebRequest(ID_UPDATE_CHAPTER,
                url, "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void updateStatus(final UpdateHomeWorkStatusRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts UpdateHomeWorkStatusRequestModel to UpdateStatusTeacher under ID_UPDATE_STATUS.
        String url = MyApplication.getInstance().getWebServices().UpdateStatusTeacher();
        WebRequest webRequest = new WebRequest(ID_UPDATE_STATUS,
                url, "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    /**
     * The same URL as getHomeWorkDropTeacher. Only the request id distinguishes the two calls.
     */
    public void getCreateChapterDrop(final TeacherDashboardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_CREATE_CHAPTER_DROP,
                MyApplication.getInstance().getWebServices().HomeWorkDropTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getChapterTeacher(final ChapterRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // getChapterTeacher and getTopicTeacher take the same ChapterRequestModel and differ only
        // in URL and id.
        WebRequest webRequest = new WebRequest(ID_GET_CHAPTER,
                MyApplication.getInstance().getWebServices().GetChapterTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void SaveChapterTeacher(final SaveChapterRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SAVE_CHAPTER,
                MyApplication.getInstance().getWebServices().SaveChapterTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        // The save model is also stored under DATA, so the listener side can reach the chapter
        // that was sent.
        webRequest.addExtra(DATA, requestModel);
        webRequest.send(context, listener);
    }

    public void getTopicTeacher(final ChapterRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts ChapterRequestModel to GetTopicTeacher under ID_GET_TOPIC.
        WebRequest webRequest = new WebRequest(ID_GET_TOPIC,
                MyApplication.getInstance().getWebServices().GetTopicTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void saveTopicTeacher(final SaveTopicRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SAVE_TOPIC,
                MyApplication.getInstance().getWebServices().SaveTopicTeacher(), "POST");
        webRequest.setRequestModel(requestModel);
        // As with SaveChapterTeacher, the posted topic model is also kept under DATA.
        webRequest.addExtra(DATA, requestModel);
        webRequest.send(context, listener);
    }

    public void getStudentListForChat(final StudentListRequestModel requestModel,final ChatClassModel classModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_GetChatStudentList,
                MyApplication.getInstance().getWebServices().GetChatStudentList(), "POST");
        webRequest.setRequestModel(requestModel);
        // The class object goes under DATA and is separate from the student list request model
        // that is posted.
        webRequest.addExtra(DATA, classModel);
        webRequest.send(context, listener);
    }

    public void getChatClassSection(final ClassTestRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts ClassTestRequestModel to GetChatClassSection under ID_GetChatClassSection.
        WebRequest webRequest = new WebRequest(ID_GetChatClassSection,
                MyApplication.getInstance().getWebServices().GetChatClassSection(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }


    public void chatDelete(final ChatDeleteRequestModel requestModel, final ChatModel chatModel, final WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_CHAT_DELETE,
                MyApplication.getInstance().getWebServices().ChatDelete(), "POST");
        webRequest.setRequestModel(requestModel);
        // Stores the chatModel message object under DATA rather than the delete request model.
        webRequest.addExtra(DATA, chatModel);
        webRequest.send(context, listener);
    }

    public void sendNotification(final ChatSaveRequestModel requestModel, final WebServiceResponseListener listener) {
        // Takes the same model type as chatSave but calls the SendNotification URL.
        WebRequest webRequest = new WebRequest(ID_SEND_NOTIFICATION,
                MyApplication.getInstance().getWebServices().SendNotification(), "POST");
        webRequest.setRequestModel(requestModel);
        // The request is labelled ID_SEND_NOTIFICATION, which sets it apart from chatSave although
        // the model type is the same.
        webRequest.send(context, listener);
    }


    public void getChatFaculty(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Takes the student dashboard model, unlike getFaculty, and posts it to GetChatFaculty
        // under ID_GetChatFaculty.
        WebRequest webRequest = new WebRequest(ID_GetChatFaculty,
                MyApplication.getInstance().getWebServices().GetChatFaculty(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getTodayVideo(final StudentDiaryRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Takes StudentDiaryRequestModel, the diary's model type, and posts it to TodayVideo.
        WebRequest webRequest = new WebRequest(ID_TodayVideo,
                MyApplication.getInstance().getWebServices().TodayVideo(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void getDashboardNotificationCount(final StudentDashBoardRequestModel requestModel, final WebServiceResponseListener
            listener) {
        // Posts the dashboard model to DashboardNotificationCount under
        // ID_Dashboard_Notification_Count.
        WebRequest webRequest = new WebRequest(ID_Dashboard_Notification_Count,
                MyApplication.getInstance().getWebServices().DashboardNotificationCount(), "POST");
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void saveSubmittedHomeworkDetail(final SaveImageRequestModel requestModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_SaveSubmittedHomeworkDetail,
                MyApplication.getInstance().getWebServices().SaveSubmittedHomeworkDetail(), "POST");
        // Posts SaveImageRequestModel to SaveSubmittedHomeworkDetail under
        // ID_SaveSubmittedHomeworkDetail.
        webRequest.setRequestModel(requestModel);
        webRequest.send(context, listener);
    }

    public void changeSession(final ChangeSessionRequestModel requestModel,final SessionModel sessionModel, final WebServiceResponseListener
            listener) {
        WebRequest webRequest = new WebRequest(ID_ChangeSession,
                MyApplication.getInstance().getWebServices().ChangeSession(), "POST");
        webRequest.setRequestModel(requestModel);
        // The chosen sessionModel goes under DATA, apart from the ChangeSessionRequestModel that
        // is posted.
        webRequest.addExtra(DATA, sessionModel);
        webRequest.send(context, listener);
    }


}
