/*
 * Empty request type; neither it nor its base declares a field.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;

public class StudentLeaveRequestModel extends AppBaseRequestModel {
}
