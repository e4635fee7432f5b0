/*
 * Has no fields, either its own or from its base.
 */
package com.app.model.webrequestmodel;

public class StudentApplyLeaveRequestModel extends AppBaseRequestModel {
}
