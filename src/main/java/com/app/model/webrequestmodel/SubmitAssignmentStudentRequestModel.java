/*
 * Declares no fields, and AppBaseRequestModel declares none.
 */
package com.app.model.webrequestmodel;

public class SubmitAssignmentStudentRequestModel extends AppBaseRequestModel {
}
